/*
 * Loads an admin's absence requests for one chosen day and publishes the outcome as a read-only
 * state flow. loadAbsences first sets a loading state, then waits for auth tokens. It then fetches
 * on the IO scheduler and writes either the response or the error back on the main thread. The
 * subscription is owned by the caller's CompositeDisposable.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import auth.TokenCallback
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.admin.model.AdminAbsenceRequestsForDay
import com.symezo.frontlinemobile.feature.admin.model.AdminAbsencesUIState
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.SingleEmitterAction
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import app.util.DateUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.joda.time.LocalDate

class AdminAbsencesViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each update replaces the whole state object, so a state carries only the field it was built
     * with and defaults for the rest.
     */
    private val _uiState =
        MutableStateFlow(AdminAbsencesUIState(isLoading = false))
    val state: StateFlow<AdminAbsencesUIState> = _uiState.asStateFlow()

    lateinit var mTokenManager: TokenManager
    lateinit var absenceService: AbsenceService

    /**
     * Both services come from the application's component, so the Application must be an
     * FLApplication or the cast throws.
     */
    init {
        val component = (application as FLApplication).mainComponent
        mTokenManager = component.tokenManagerProvider.get()
        absenceService = component.absenceServiceProvider.get()
    }

    fun loadAbsences(disposable: CompositeDisposable, selectedAbsenceDay: LocalDate) {
        // The API expects month/day/year, e.g. the 5th of March becomes 03/05 followed by the
        // four-digit year.
        val apiDate = DateUtils.formatDateUs(selectedAbsenceDay, "MM/dd/yyyy")
        _uiState.value = AdminAbsencesUIState(isLoading = true)
        mTokenManager.requestAuthTokens(object : TokenCallback {
            override fun onTokenReceived(vo: TokenResponseVO) {
                val single = absenceService.getAbsenceRequestsForDay(apiDate)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                val disposableObserver = ConsumerSingleObserver<AdminAbsenceRequestsForDay>(
                    { day: AdminAbsenceRequestsForDay ->
                        _uiState.value = AdminAbsencesUIState(response = day)
                    },
                    { e: Throwable ->
                        _uiState.value = AdminAbsencesUIState(throwable = e)
                    }
                )

                single.subscribe(disposableObserver)
                // Clearing the caller's CompositeDisposable cancels the request, and a cancelled
                // request leaves the state at loading because neither consumer runs.
                disposable.add(disposableObserver)
            }
        })
    }
}
