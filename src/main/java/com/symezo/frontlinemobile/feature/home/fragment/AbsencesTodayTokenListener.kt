/*
 * Loads today's absence requests for the admin widget once an access token arrives, then pushes
 * them into the fragment's views. onTokenReceived runs a SingleEmitterAction built from the
 * fragment's absenceService, the token, the selected organization and today's date. The work runs
 * on the io scheduler and delivers its outcome on the main thread. The success handler fills the
 * header bubble, the empty-state view and the list adapter, and the error handler switches the
 * card to its no-data state.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

import android.view.View
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.admin.model.AdminAbsenceRequestsForDay
import com.symezo.frontlinemobile.feature.home.activity.ValueConsumerAdapter
import com.symezo.frontlinemobile.feature.home.activity.ValuePredicateAdapter
import com.symezo.frontlinemobile.service.SingleEmitterAction
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback
import app.util.DateUtils
import org.joda.time.LocalDate

class AbsencesTodayTokenListener(private val fragment: AdminAbsencesTodayWidgetFragment) : TokenCallback {
    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        val disposables = fragment.disposable
        val absenceService = fragment.absenceService
        // The day queried is today's date in the device's default zone, formatted as
        // year-month-day.
        val date = DateUtils.formatDateUs(LocalDate.now(), "yyyy-MM-dd")
        val ownerId = absenceService.userProductsService.getSelectedOrganizationId()
        val action = SingleEmitterAction(absenceService, tokenResponse, ownerId, date, 0)
        // View updates must happen on the main thread, so only the result delivery is moved there.
        val single = Single.create(action).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(
            ValueConsumerAdapter(AbsencesTodaySuccessHandler(fragment), 1),
            ValuePredicateAdapter(AbsencesTodayErrorHandler(fragment), 1)
        )
        single.subscribe(observer)
        // The observer is itself a Disposable, so adding it lets the fragment cancel the request
        // along with its other subscriptions.
        disposables.add(observer)
    }

    class AbsencesTodaySuccessHandler(private val fragment: AdminAbsencesTodayWidgetFragment) : Function1<Any?, Unit> {

        override fun invoke(result: Any?) {
            // The cast throws ClassCastException if the action emits any other type.
            val absencesForDay = result as AdminAbsenceRequestsForDay
            // Views are touched only while the fragment is attached, but showDelayed below runs
            // either way to end the loading state.
            if (fragment.isAdded) {
                val unfilledAbsences = absencesForDay.unfilledAbsences
                val count: Int = unfilledAbsences.size
                // The header label and bubble show only when at least one absence is unfilled: 2
                // unfilled shows the bubble with the text 2, and 0 hides it.
                fragment.widgetHeader.setRightLabelVisible(count >= 1)
                fragment.widgetHeader.setRightBubbleVisible(count >= 1)
                if (!absencesForDay.hasAbsences) {
                    fragment.noAbsencesTodayView.visibility = View.VISIBLE
                } else {
                    fragment.noAbsencesTodayView.visibility = View.GONE
                    fragment.recyclerView.visibility = View.VISIBLE
                    // The view-more link appears only past three requests: 4 shows it, and 3 hides
                    // it.
                    fragment.absencesViewMoreTv.visibility = if (absencesForDay.allAbsenceRequests.size > 3) View.VISIBLE else View.GONE
                    // The adapter gets a fresh mutable copy of the list, is reattached and is
                    // redrawn in full.
                    fragment.listAdapter.absences = absencesForDay.allAbsenceRequests.toMutableList<AbsenceRequestBFF?>()
                    fragment.recyclerView.adapter = fragment.listAdapter
                    fragment.listAdapter.notifyDataSetChanged()
                    fragment.widgetHeader.setRightBubbleText(count.toString())
                }
            }
            fragment.showDelayed(false)
        }
    }

    class AbsencesTodayErrorHandler(private val fragment: AdminAbsencesTodayWidgetFragment) : Function1<Any?, Unit> {

        override fun invoke(error: Any?) {
            // Any failure, whatever its type, shows the no-data state.
            fragment.showNoDataDelayed()
        }
    }
}
