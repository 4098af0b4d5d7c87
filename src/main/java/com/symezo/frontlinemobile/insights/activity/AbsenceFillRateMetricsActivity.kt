package com.symezo.frontlinemobile.insights.activity

import androidx.fragment.app.Fragment

import com.symezo.frontlinemobile.R

/**
 * Activity class that displays absence fill rate metrics.
 */
class AbsenceFillRateMetricsActivity : InsightsActivity() {
    /**
     * Tracked under its own screen name, separate from the other insights screens.
     */
    override fun getScreenName(): String = getString(R.string.insights_absence_fill_rate_metrics_activity_tracking_screen_name)

    /**
     * Each call builds a new list of new fragment instances. List order: fill rate by day of week,
     * then by lead time.
     */
    override fun getFollowingFragments(): ArrayList<Fragment> {
        val followUpFragments = ArrayList<Fragment>()
        followUpFragments.add(FillRateByDayOfWeekMetrics())
        followUpFragments.add(FillRateByLeadTimeMetrics())
        return followUpFragments
    }

    /**
     * Unlike the other metrics screens, this one has a leading fragment. It is also created anew
     * on every read.
     */
    override fun getLeadingFragments(): MutableList<Fragment> {
        val leadingFragments = ArrayList<Fragment>()
        leadingFragments.add(AbsenceFillRatesFragment())
        return leadingFragments
    }

    override fun getSubtitleResId(): Int = R.string.absence_fill_rate_metrics

    override fun isLeftLegendVisible(): Boolean = false

    override fun hasYearPicker(): Boolean {
        return true
    }
}
