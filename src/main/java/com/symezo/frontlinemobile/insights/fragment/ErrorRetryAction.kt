/*
 * Error-view retry: hides all state views, then requests a new token to reload the report.
 */
package com.symezo.frontlinemobile.insights.fragment

class ErrorRetryAction(
    private val fragment: ApplicantReferralSourceFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.hideAllStates()
        fragment.mTokenManager.requestAccessToken(TokenLoadCallback(fragment))
    }
}
