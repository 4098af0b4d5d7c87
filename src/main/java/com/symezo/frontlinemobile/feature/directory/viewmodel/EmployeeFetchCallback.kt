package com.symezo.frontlinemobile.feature.directory.viewmodel

import auth.TokenCallback
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.model.Employee
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import com.symezo.frontlinemobile.feature.directory.viewmodel.LoadState
import java.util.Locale

/**
 * A [TokenCallback] implementation for loading a list of Employee results from the search term
 * that has been provided.
 */
class EmployeeFetchCallback(
    private val viewModel: DirectoryViewModel,
    private val query: String
) : TokenCallback {

    override fun onTokenReceived(token: TokenResponseVO) {
        val disposables = viewModel.disposables
        // The query is lowercased with the root locale, so the same term typed in any
        // case goes out in one form.
        val employeesRequest = viewModel
            .employeeService
            .fetchEmployees(token, query.lowercase(Locale.ROOT))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The first handler stores the list as Loaded with no error and the second stores the
        // failure as Error with no data; both write the view model's flow directly.
        val observer = ConsumerSingleObserver<List<Employee>>(
            { viewModel._employees.value = LoadState(LoadState.Phase.Loaded, null, it) },
            { viewModel._employees.value = LoadState(LoadState.Phase.Error, it, null) }
        )
        employeesRequest.subscribe(observer)
        // Registering the observer with the view model's disposables lets it be released together
        // with them.
        disposables.add(observer)
    }
}
