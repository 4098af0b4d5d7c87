/*
 * Fills the absence overview with approved past absences taken from appService's cached summary.
 * It loads through a token request that hands off to OverviewTokenListener. Its column heading and
 * spoken header text show days or hours, depending on balanceTrackingType.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.adapter.PastAbsenceAdapter

class AbsencesOverviewSummaryFragment : AbsencesOverviewFragment() {

    override fun hasAbsenceData(): Boolean {
        // Returns true and sets the breakdown adapter only when a full summary is cached. Without
        // one, nothing changes and it returns false.
        val fullSummary = appService.absenceSummary?.fullSummary
        fullSummary?.let {
            absenceBreakdown.setAdapter(
                PastAbsenceAdapter(
                    it,
                    if (balanceTrackingType == 1) {
                        R.string.payable_days_remaining_two_line
                    } else {
                        R.string.payable_hours_remaining_two_line
                    },
                    layoutInflater,
                    theme
                )
            )
            return true
        }
        return false
    }

    override fun loadAbsences(timeframeId: Long) {
        // The timeframe id is handed through the token callback, so the refresh runs only after
        // tokens arrive.
        tokenManager
            .requestAuthTokens(OverviewTokenListener(this, timeframeId))
    }

    override fun setupAdapter() {
        val balanceColumnString =
            if (balanceTrackingType == 1) R.string.payable_days_remaining_two_line else R.string.payable_hours_remaining_two_line
        timeHeading.setText(balanceColumnString)
        // The spoken header lists the column title, then "reasons", then the balance column, with
        // a pause string between each part.
        reasonHeading.contentDescription =
            String.format(
                getString(R.string.leave_balance_widget_headers_content_description_format),
                getString(R.string.headers_of_columns),
                getString(R.string.accessibility_talk_back_pause),
                getString(R.string.reasons),
                getString(R.string.accessibility_talk_back_pause),
                getString(balanceColumnString)
            )
        subtitleView.setText(R.string.approved_absences)
    }
}
