/*
 * Runs one employee search once a token is available and applies the outcome only if no later
 * token callback has started another search. The counter lives in a companion object and is shared
 * by every listener: each callback takes the next number, and a response or error whose number is
 * no longer the latest is dropped. A success replaces the employee list, and an error empties it.
 */
package com.symezo.frontlinemobile.search.viewmodel

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicInteger

class SearchTokenListener(
    private val viewModel: GlobalSearchViewModel,
    private val employeeId: String
) : TokenCallback {
    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        val request = latestRequest.incrementAndGet()
        viewModel.disposables.add(
            viewModel.employeeService.fetchEmployees(tokenResponseVO, employeeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (request == latestRequest.get()) {
                            viewModel._employeeResults.value = it
                        }
                    },
                    {
                        if (request == latestRequest.get()) {
                            viewModel._employeeResults.value = emptyList()
                        }
                    }
                )
        )
    }

    private companion object {
        private val latestRequest = AtomicInteger()
    }
}
