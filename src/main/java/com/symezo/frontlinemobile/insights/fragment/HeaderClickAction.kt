/*
 * Header tap action that asks the host activity, if attached, to open applicant metrics.
 */
package com.symezo.frontlinemobile.insights.fragment

class HeaderClickAction(
    private val fragment: ApplicantReferralSourceFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.hostActivity?.startApplicantMetricsActivity()
    }
}
