/*
 * Once an auth token arrives, fetches the absence approvals on the io scheduler and delivers them
 * on the main thread to ApprovalsLoadedHandler on success or to ApprovalsErrorHandler on failure.
 */
package com.symezo.frontlinemobile.feature.admin.fragment

import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import auth.TokenCallback
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF

class ApprovalsFetchCallback(
    private val fragment: ApprovalsFragment
) : TokenCallback {
    override fun onTokenReceived(vo: TokenResponseVO) {
        val disposables = fragment.disposable
        val approvals = fragment.absenceService.absenceApprovals
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<List<AbsenceRequestBFF>>(
            ApprovalsLoadedHandler(fragment)::invoke,
            ApprovalsErrorHandler(fragment)::invoke
        )
        approvals.subscribe(observer)
        // The observer is itself the subscription's Disposable, so adding it to
        // fragment.disposable ties the pending request to that container.
        disposables.add(observer)
    }
}
