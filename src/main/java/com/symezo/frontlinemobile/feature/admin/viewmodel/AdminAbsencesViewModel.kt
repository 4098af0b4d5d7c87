package com.symezo.frontlinemobile.feature.admin.viewmodel

import adapters.ErrorConsumerAdapter
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import auth.TokenCallback
import callbacks.FunctionAdapter
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.admin.model.AdminAbsenceRequestsForDay
import com.symezo.frontlinemobile.feature.admin.model.AdminAbsencesUIState
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.SingleEmitterAction
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import disposal.DisposableSet
import app.util.DateUtils
import io.reactivex.internal.operators.single.b_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.scheduler.MainScheduler
import observers.CallbackObserver
import org.joda.time.LocalDate
import scheduling.SchedulerPool

class AdminAbsencesViewModel(application: Application) : AndroidViewModel(application) {
    private val _uiState =
        MutableStateFlow(AdminAbsencesUIState(isLoading = false))
    val state: StateFlow<AdminAbsencesUIState> = _uiState.asStateFlow()

    lateinit var mTokenManager: TokenManager
    lateinit var absenceService: AbsenceService

    init {
        val component = (application as FLApplication).mainComponent
        mTokenManager = component.mTokenManagerProvider.get()
        absenceService = component.absenceServiceProvider.get()
    }

    fun loadAbsences(disposable: DisposableSet, selectedAbsenceDay: LocalDate) {
        // The API expects the date as month/day/year; for example, the 5th of March becomes
        // "03/05" followed by the four-digit year.
        val apiDate = DateUtils.formatDateUs(selectedAbsenceDay, "MM/dd/yyyy")
        // Each load replaces the whole state, so absences or an error left over from an earlier
        // load are cleared while the new one runs.
        _uiState.value = AdminAbsencesUIState(isLoading = true)
        mTokenManager.fetchToken(object : TokenCallback {
            override fun onTokenReceived(vo: TokenResponseVO) {
                val loginProfile = absenceService.userProductsService.loginProfileId()

                val single = b_2(SingleEmitterAction(absenceService, vo, loginProfile, apiDate, 0))
                    .subscribeOn(SchedulerPool.io)
                    .observeOn(MainScheduler.mainScheduler())

                val disposableObserver = CallbackObserver(
                    ErrorConsumerAdapter({ day: AdminAbsenceRequestsForDay ->
                        _uiState.value = AdminAbsencesUIState(absences = day)
                    }, 23),
                    FunctionAdapter({ e: Throwable ->
                        _uiState.value = AdminAbsencesUIState(exception = e)
                    }, 23)
                )

                single.subscribe(disposableObserver)
                // Registering the observer with the caller's set lets the caller dispose of a
                // request that is still running.
                disposable.add(disposableObserver)
            }
        })
    }
}
