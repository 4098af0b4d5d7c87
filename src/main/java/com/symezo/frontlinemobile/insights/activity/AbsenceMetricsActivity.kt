package com.symezo.frontlinemobile.insights.activity

import androidx.fragment.app.Fragment

import com.symezo.frontlinemobile.R

/**
 * Activity class that manages the Absence Metrics Activity.
 */
class AbsenceMetricsActivity : InsightsActivity() {

    override fun getScreenName(): String = getString(R.string.insights_absence_metrics_activity_tracking_screen_name)

    /**
     * Each call returns a new list holding three new fragment instances. Read it once per use
     * rather than expecting the same objects back.
     */
    override fun getFollowingFragments(): ArrayList<Fragment> {
        val followUpFragments = ArrayList<Fragment>()
        followUpFragments.add(NumberComparisonFragment())
        followUpFragments.add(AbsencesByReasonFragment())
        followUpFragments.add(AbsencesByDayOfWeekFragment())
        return followUpFragments
    }

    /**
     * Null rather than an empty list. This screen has no leading fragments, and the overridden
     * type allows null.
     */
    override fun getLeadingFragments(): MutableList<Fragment>? = null

    override fun getSubtitleResId(): Int = R.string.absence_metrics

    override fun isLeftLegendVisible(): Boolean = false

    override fun hasYearPicker(): Boolean {
        return true
    }
}
