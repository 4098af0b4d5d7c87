/*
 * Configures an insights screen for applicant metrics by overriding the InsightsActivity hooks. It
 * supplies the tracking screen name, three follow-up fragments, no leading fragments (null), the
 * subtitle resource, a hidden left legend and a year picker.
 */
package com.symezo.frontlinemobile.insights.activity

import androidx.fragment.app.Fragment

import com.symezo.frontlinemobile.R

/**
 * Activity class that manages the Applicant Metrics Activity.
 */
class ApplicantMetricsActivity : InsightsActivity() {

    override fun getScreenName(): String = getString(R.string.insights_applicant_metrics_activity_tracking_screen_name)

    /**
     * Each call builds a new list of new fragment instances, in this order: referral source, hired
     * by referral, experience.
     */
    override fun getFollowingFragments(): ArrayList<Fragment> {
        val followUpFragments = ArrayList<Fragment>()
        followUpFragments.add(ApplicantsByReferralSourceLoader())
        followUpFragments.add(HiredApplicantsByReferralMetrics())
        followUpFragments.add(ApplicantsByExperienceLoader())
        return followUpFragments
    }

    override fun getLeadingFragments(): MutableList<Fragment>? = null

    override fun getSubtitleResId(): Int = R.string.applicant_metrics

    override fun isLeftLegendVisible(): Boolean = false

    override fun hasYearPicker(): Boolean {
        return true
    }
}
