/*
 * Fetches the absences awaiting the admin's approval once an access token is available, running on
 * the io scheduler and delivering on the main thread. The count handler writes the list size into
 * the fragment's Compose state. The error handler chooses between the no-permission message and
 * the no-data state.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.ValueConsumerAdapter
import com.symezo.frontlinemobile.feature.home.activity.ValuePredicateAdapter
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback

class AdminApprovalsTokenListener(private val fragment: AdminApprovalsWidgetFragment) : TokenCallback {

    override fun onTokenReceived(vo: TokenResponseVO) {
        val disposables = fragment.disposable
        val single = fragment.absenceService.getAbsenceApprovals()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(
            ValueConsumerAdapter(AdminApprovalsCountHandler(fragment), 2),
            ValuePredicateAdapter(AdminApprovalsErrorHandler(fragment), 2)
        )
        single.subscribe(observer)
        disposables.add(observer)
    }

    class AdminApprovalsCountHandler(private val fragment: AdminApprovalsWidgetFragment) : Function1<Any?, Unit> {

        override fun invoke(list: Any?) {
            // A list of 5 approvals sets absencesCount to 5, which recomposes the count row, and a
            // result that is not a List throws on the cast.
            fragment.absencesCount.value = (list as List<*>).size
            fragment.showDelayed(false)
        }
    }

    class AdminApprovalsErrorHandler(private val fragment: AdminApprovalsWidgetFragment) : Function1<Any?, Unit> {
        override fun invoke(throwable: Any?) {
            val error = throwable as Throwable
            val message = fragment.getString(R.string.no_permission_to_approve_any_absences_error_code)
            // Only a BFFErrorThrowable from an attached fragment is inspected, and every other
            // failure shows no data.
            if (fragment.context == null || error !is BFFErrorThrowable) {
                fragment.showNoDataDelayed()
            } else if (error.getBFFErrorString(fragment.resources).contains(message)) {
                // Setting noPermission to true makes the Compose content draw the NoPermission
                // notice, as long as no count has been loaded.
                fragment.noPermission.value = true
                fragment.showDelayed(false)
            } else {
                fragment.showNoDataDelayed()
            }
        }
    }
}
