/*
 * Shows approved absences in the shared absences overview screen. setupAdapter sets the column
 * headings and the subtitle. loadAbsences refreshes absence requests away from the main thread and
 * then shows either the list or the error state. hasAbsenceData builds a PastAbsenceAdapter from
 * the cached absence summary and reports whether that summary exists.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.events.FinishedLoadingPage
import com.symezo.frontlinemobile.feature.absences.adapter.PastAbsenceAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ApprovedAbsencesOverviewFragment : AbsencesOverviewFragment() {

    companion object {
        const val TAG = "PAST_ABSENCES_OVERVIEW_FRAGMENT"
    }

    override fun setupAdapter() {
        with(timeHeading) {
            setText(if (balanceTrackingType == 1) R.string.payable_days_remaining_two_line else R.string.payable_hours_remaining_two_line)
        }

        // The format takes five arguments in this order: the columns label, a pause, reasons, a
        // pause and the payable heading, so a screen reader hears both column headings.
        reasonHeading.contentDescription = String.format(
            getString(R.string.leave_balance_widget_headers_content_description_format),
            getString(R.string.headers_of_columns),
            getString(R.string.accessibility_talk_back_pause), getString(R.string.reasons),
            getString(R.string.accessibility_talk_back_pause), getString(if (balanceTrackingType == 1) R.string.payable_days_remaining_two_line else R.string.payable_hours_remaining_two_line))


        subtitleView.setText(R.string.approved_absences)
    }

    override fun loadAbsences(thresholdInMillis: Long) {
        // The refresh runs on the io scheduler, and the callbacks run on the main thread because
        // they touch views. Both branches stop the spinner and post FinishedLoadingPage, so
        // listeners learn the load ended on success or failure.
        disposable.add(appService.refreshAbsenceRequests(thresholdInMillis).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            showAbsenceList()
            swipeRefreshLayout.isRefreshing = false
            eventBus.post(FinishedLoadingPage())
        }, {
            showErrorState()
            swipeRefreshLayout.isRefreshing = false
            eventBus.post(FinishedLoadingPage())
        }))
    }

    override fun hasAbsenceData(): Boolean {
        // When absenceSummary or fullSummary is null, this returns false and leaves the current
        // adapter in place. Otherwise it sets a new adapter and returns true.
        return appService.absenceSummary?.fullSummary?.let {
            val payableHeading = if (balanceTrackingType ==
                1
            ) R.string.payable_days_remaining_two_line
            else R.string.payable_hours_remaining_two_line
            absenceBreakdown.adapter = PastAbsenceAdapter(
                it, payableHeading, layoutInflater, theme
            )
            true
        } ?: false
    }
}
