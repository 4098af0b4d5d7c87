/*
 * Carries out the lookup behind a tap on a past clock event once a token is available. It loads
 * the week-day data for the event's clock-in time on an IO thread, picks the timesheet whose
 * location name and shift type description match the event's location and role, then the clock
 * event with the same id, and stores both on the holder. On the main thread it reports a match or
 * a miss to the listener and posts a RefreshEvent; an error only reports failure.
 */
package com.symezo.frontlinemobile.feature.timeclock.adapter

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDateTime

class TokenLoadCallback(private val holder: PastTimeClockViewHolder, val startDateTime: LocalDateTime) : TokenCallback {
    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        holder.disposables.add(holder.timeSheetService.observeWeekDay(tokenResponseVO, startDateTime.toDate(), 0L, true)
            .map { weekSummaryDate ->
                val event = holder.event
                // Both find calls take the first match, and a missing timesheet leaves
                // timeClockEvent null, which is reported as a miss.
                holder.timesheet = weekSummaryDate.timesheets?.find { item ->
                    item.locationName == event?.locationName
                            && item.shiftTypeDescription == event?.employeeRole
                }
                holder.timeClockEvent = holder.timesheet?.timeClockEvents?.find { item ->
                    item.id == event?.id?.toInt()
                }
                return@map holder.timeClockEvent != null
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it) {
                    holder.listener?.onClockEventSelected(holder.timesheet, holder.timeClockEvent, holder.event?.actualClockInDateTimeString, holder.event?.actualClockOutDateTimeString)
                } else {
                    holder.listener?.onRequestFailed()
                }
                holder.eventBus.post(PastTimeClockViewHolder.RefreshEvent())
            },{
                holder.listener?.onRequestFailed()
            }))
    }
}
