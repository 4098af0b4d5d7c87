/*
 * Token callback for JobDetailsFragment: once a token arrives, it rejects the fragment's job
 * through the service coordinator, passing the vacancy id, the tenant id and the fragment's
 * disposable.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO

internal class TokenResponseCallback(private val fragment: JobDetailsFragment) : TokenCallback {

    override fun onTokenReceived(vo: TokenResponseVO) {
        fragment.jobulatorServiceCoordinator.rejectJob(
            vo, fragment.jobListing.vacancyId, fragment.jobListing.tenant.id,
            JobActionConsumer(fragment, 1), JobDetailsResultHandler(fragment, 4),
            fragment.disposable
        )
    }
}
