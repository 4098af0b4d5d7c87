package com.symezo.frontlinemobile.insights.fragment

/**
 * Hides every state first, then requests a new token that refetches the report.
 */
class ErrorRetryAction(
    private val factory: ApplicantReferralSourceFragment,
) : () -> Unit {
    override fun invoke() {
        factory.hideAllStates()
        factory.mTokenManager.requestAccessToken(TokenLoadCallback(factory))
    }
}
