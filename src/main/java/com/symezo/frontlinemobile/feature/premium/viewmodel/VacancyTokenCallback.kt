/*
 * When a token arrives, asks the coordinator to reject the listing's vacancy for its tenant. It
 * passes a CompositeCallback built for the list-removal role, so its accept logs the event and
 * removes the listing at position. The token, disposables and app context are passed along with
 * it.
 */
package com.symezo.frontlinemobile.feature.premium.viewmodel

import app.analytics.AnalyticsLogger
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.internal.disposables.DisposableContainer
import app.tasks.TaskDispatcher
import auth.TokenCallback

class VacancyTokenCallback(private val viewModel: JobFilterViewModel,
                           val listing: JobListing,
                           val disposables: DisposableContainer,
                           val analytics: AnalyticsLogger,
                           val appContext: FLApplication,
                           val position: Int
) : TokenCallback {
    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        viewModel.jobulatorServiceCoordinator.rejectJob2(
            tokenResponseVO,
            listing.vacancyId,
            listing.tenant.id,
            CompositeCallback(analytics,
                appContext, viewModel, position, 0),
            TaskDispatcher(4, viewModel, appContext),
            disposables)
    }
}
