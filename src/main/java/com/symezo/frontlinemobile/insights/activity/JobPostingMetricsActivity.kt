/*
 * Declares the job posting metrics screen: two fixed following cards (jobs posted and filled, then
 * average days to fill), no leading cards, a year picker and no left legend.
 */
package com.symezo.frontlinemobile.insights.activity

import androidx.fragment.app.Fragment
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.JobsPostedAndFilledInsightsFragment

class JobPostingMetricsActivity : InsightsActivity() {

    override fun getScreenName(): String =
        getString(R.string.insights_job_posting_metrics_activity_tracking_screen_name)

    override fun getFollowingFragments(): ArrayList<Fragment> =
        arrayListOf(JobsPostedAndFilledInsightsFragment(), AverageDaysToFillMetrics())

    /**
     * Returns null rather than an empty list when there are no leading fragments.
     */
    override fun getLeadingFragments(): List<Fragment>? = null

    override fun getSubtitleResId(): Int = R.string.job_posting_metrics_activity_title

    override fun isLeftLegendVisible(): Boolean = false

    override fun hasYearPicker(): Boolean = true
}
