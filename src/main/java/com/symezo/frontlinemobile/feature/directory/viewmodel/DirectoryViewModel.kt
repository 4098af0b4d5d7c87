package com.symezo.frontlinemobile.feature.directory.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.EmployeeSearchService
import com.symezo.frontlinemobile.token.manager.TokenManager
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.symezo.frontlinemobile.model.Employee

/**
 * A ViewModel for operating on employees within the Directory screen.
 */
class DirectoryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Both flows start as Loading with no error or data, so collectors see Loading before any
     * fetch completes.
     */
    internal val _employees = MutableStateFlow(LoadState(LoadState.Phase.Loading, null, null))
    val employees: StateFlow<LoadState> = _employees.asStateFlow()

    internal val detailsState = MutableStateFlow(LoadState(LoadState.Phase.Loading, null, null))
    val details: StateFlow<LoadState> = detailsState.asStateFlow()

    internal val disposables = CompositeDisposable()
    internal val tokenManager: TokenManager
    internal val employeeService: EmployeeSearchService

    init {
        // Assumes the application is FLApplication; any other Application class throws
        // ClassCastException here.
        val dependencies = (application as FLApplication).mainComponent
        tokenManager = dependencies.tokenManagerProvider.get()
        employeeService = dependencies.deviceRepositoryProvider.get()
    }


    /**
     * Fetches the employees matching [query]; the result lands in [employees].
     */
    fun searchEmployees(query: String) {
        tokenManager.requestAccessToken(EmployeeFetchCallback(this, query))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

/**
 * What the directory screens show: the phase of the last fetch, its error, and the employees it gave.
 */
class LoadState(val phase: Phase, val error: Throwable?, val employees: List<Employee>?) {

    enum class Phase {
        Loading,
        Loaded,
        Error
    }
}
