/*
 * Shows available leave balances in the shared absences overview screen. setupAdapter picks a day
 * or hour heading pair from balanceTrackingType, sets the heading and subtitle, and builds the
 * accessibility description. loadAbsences refreshes the entitlement summary in the background and
 * then shows either the list or the error state. hasAbsenceData builds a LeaveBalanceAdapter from
 * the cached allBalances.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.events.FinishedLoadingPage
import com.symezo.frontlinemobile.feature.absences.adapter.LeaveBalanceAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LeaveBalancesOverviewFragment : AbsencesOverviewFragment() {

    companion object {
        const val TAG = "LEAVE_BALANCES_OVERVIEW_FRAGMENT"
    }

    override fun setupAdapter() {
        // The pair holds the visible heading id and its spoken version. A balanceTrackingType of 1
        // selects the day strings, and any other value selects the hour strings.
        val (headingId, headingContentDesc) = if (balanceTrackingType == 1) {
            R.string.avail_days to R.string.avail_days_accessility
        } else {
            R.string.avail_hours to R.string.avail_hours_accessibility
        }

        timeHeading.setText(headingId)

        // The last argument is the accessibility string rather than headingId, so the column is
        // read out in its spoken form.
        reasonHeading.contentDescription = String.format(
            getString(R.string.leave_balance_widget_headers_content_description_format),
            getString(R.string.headers_of_columns),
            getString(R.string.accessibility_talk_back_pause), getString(R.string.reasons),
            getString(R.string.accessibility_talk_back_pause), getString(headingContentDesc)
        )

        subtitleView.setText(R.string.available_leave_balances)
    }

    override fun loadAbsences(thresholdInMillis: Long) {
        // The work runs off the main thread, and the callbacks return to it. Success and failure
        // both clear the refresh indicator and post FinishedLoadingPage, so no listener is left
        // waiting.
        disposable.add(appService.refreshEntitlementSummary(thresholdInMillis).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                showAbsenceList()
                swipeRefreshLayout.isRefreshing = false
                eventBus.post(FinishedLoadingPage())
            },
            {
                showErrorState()
                swipeRefreshLayout.isRefreshing = false
                eventBus.post(FinishedLoadingPage())
            }
        ))
    }

    override fun hasAbsenceData(): Boolean {
        return appService.allBalances?.let {
            // This returns false when the fragment has no context, even if balances are cached, so
            // no adapter is set.
            val context = context ?: return false
            val valueText = if (balanceTrackingType == 1) {
            R.string.avail_days_accessility
        } else {
            R.string.avail_hours_accessibility
        }
            // The adapter gets the accessibility string id, not the visible heading used in
            // setupAdapter.
            absenceBreakdown.adapter = LeaveBalanceAdapter(valueText, it)

            true
        } ?: false
    }
}
