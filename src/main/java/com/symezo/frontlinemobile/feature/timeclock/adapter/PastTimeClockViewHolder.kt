/*
 * Holds one past clock event row and reacts when its details area is tapped. Services come from
 * the application's main component at construction, and the text views come from the binding. A
 * tap with an invalid token requests a new one, passing a TokenLoadCallback; with a valid token it
 * calls that callback directly. The callback then writes the matched timesheet and clock event
 * into this holder's fields.
 */
package com.symezo.frontlinemobile.feature.timeclock.adapter

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.timeclock.model.PastTimeClockEvent
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.service.WeekSummaryRepository
import com.symezo.frontlinemobile.token.manager.TokenManager
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

class PastTimeClockViewHolder(
    application: Application,
    binding: PastTimeClockEventBinding,
    val listener: Listener?
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Marker posted on the event bus after each lookup that completes, whether or not it found a
     * match.
     */
    class RefreshEvent
    companion object {
        const val DEFAULT_POSITION = 0
    }

    interface Listener {
        fun onClockEventSelected(timesheet: TATimesheet?, timeClockEvent: TimeSheetTimeClockEvent?, clockInTime: String?, clockOutTime: String?)
        fun onRequestFailed()
    }

    lateinit var tokenManager: TokenManager
    /**
     * Collects the lookup subscriptions started by taps on this row.
     */
    val disposables = CompositeDisposable()
    var event: PastTimeClockEvent? = null

    lateinit var timeRange: TextView
    lateinit var shiftType: TextView
    lateinit var location: TextView
    lateinit var role: TextView

    var timesheet: TATimesheet? = null
    var timeClockEvent: TimeSheetTimeClockEvent? = null

    lateinit var timeSheetService: WeekSummaryRepository
    lateinit var eventBus: EventBus

    init {
        (application as FLApplication).mainComponent.also {
            timeSheetService = it.timeEventStateProvider.get()
            eventBus = it.eventBusProvider.get()
            tokenManager = it.tokenManagerProvider.get()
        }

        timeRange = binding.timeRangeText
        shiftType = binding.shiftTypeText
        location = binding.locationText
        role = binding.roleText

        binding.detailsContainer.setOnClickListener {
            // event must already have been set by the adapter's bind and carry a non-null
            // fullClockInDateTime, because both are asserted with !! when the callback is built.
            if (!tokenManager.isTokenValid) {
                tokenManager.requestAccessToken(
                    TokenLoadCallback(
                        this@PastTimeClockViewHolder,
                        event!!.fullClockInDateTime!!
                    )
                )
            } else {
                TokenLoadCallback(
                    this@PastTimeClockViewHolder,
                    event!!.fullClockInDateTime!!
                )
                    .onTokenReceived(tokenManager.tokenResponseVO)
            }
        }
    }
}
