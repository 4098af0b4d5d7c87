package com.symezo.frontlinemobile.feature.admin.fragment

import adapters.ErrorConsumerAdapter
import observers.CallbackObserver
import absence.create.flow.FunctionAdapter
import app.scheduler.MainScheduler
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import schedulers.Schedulers
import auth.TokenCallback

/**
 * Token callback that starts the approvals fetch and sends its result or error to the fragment's
 * handlers.
 */
class ApprovalsFetchCallback(
    private val fragment: ApprovalsFragment
) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        val disposables = fragment.disposables
        // The fetch runs on the background scheduler, and results come back on the main scheduler
        // because both handlers change views.
        val approvals = fragment.absenceService.fetchAbsenceApprovals(vo)
            .subscribeOn(Schedulers.background)
            .observeOn(MainScheduler.getMainScheduler())
        val observer = CallbackObserver(
            ErrorConsumerAdapter(
                ApprovalsLoadedHandler(fragment),
                14
            ),
            FunctionAdapter(
                ApprovalsErrorHandler(fragment),
                14
            )
        )
        approvals.subscribe(observer)
        // The observer is added to the fragment's disposables right after subscribing, so it is
        // held with the fragment's other subscriptions.
        disposables.add(observer)
    }
}
