/*
 * Configures an insights screen for application metrics by overriding the InsightsActivity hooks.
 * It supplies a tracking screen name, two follow-up fragments, no leading fragments (null), a
 * subtitle, a hidden left legend and a year picker.
 */
package com.symezo.frontlinemobile.insights.activity

import androidx.fragment.app.Fragment

import com.symezo.frontlinemobile.R

/**
 * Activity class that manages the Application Metrics Activity.
 */
class ApplicationMetricsActivity : InsightsActivity() {

    override fun getScreenName(): String = getString(R.string.insights_application_metrics_activity_tracking_screen_name)

    /**
     * Returns a fresh list with new instances on every call: per-job metrics first, then
     * per-job-posting.
     */
    override fun getFollowingFragments(): ArrayList<Fragment> {
        val followUpFragments = ArrayList<Fragment>()
        followUpFragments.add(ApplicationsPerJobMetrics())
        followUpFragments.add(ApplicationsPerJobPostingLoader())
        return followUpFragments
    }

    override fun getLeadingFragments(): MutableList<Fragment>? = null

    override fun getSubtitleResId(): Int = R.string.application_metrics

    override fun isLeftLegendVisible(): Boolean = false

    override fun hasYearPicker(): Boolean {
        return true
    }
}
