/*
 * Holds the state flows for the absence details screen and starts each backend action through the
 * token manager, which hands a token to a callback for that action. The callbacks read services
 * and flags from this view model. They write their outcome back into absenceDetailsState,
 * canEditState or absenceTupleState by replacing the whole UI state object. Every call takes the
 * caller's CompositeDisposable, so the caller controls when the network work is cancelled.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import app.analytics.AnalyticsLogger
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsUIState
import com.symezo.frontlinemobile.feature.admin.model.CanEditAbsenceUIState
import com.symezo.frontlinemobile.feature.admin.model.GetAbsenceTupleUIState
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.PreferencesStore
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.token.manager.TokenManager
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AbsenceDetailsViewModel(application: Application) : AndroidViewModel(application) {
    lateinit var mTokenManager: TokenManager
    lateinit var absenceService: AbsenceService
    lateinit var sessionStorageService: SessionStorageService
    lateinit var userProductsService: UserProductsService
    lateinit var analyticsService: AnalyticsLogger
    lateinit var sharedPreferencesService: PreferencesStore
    /**
     * Read by AbsenceDetailsLoadCallback when it builds the DTO. Both flags start false, and
     * nothing in this class changes them.
     */
    @JvmField
    var canAssignSubstitutes = false
    @JvmField
    var canApproveAndDeny = false

    /**
     * Starts in loading, so the screen shows progress before the first fetch returns.
     */
    val absenceDetailsState = MutableStateFlow(AbsenceDetailsUIState(isLoading = true))
    val absenceDetailsFlow: StateFlow<AbsenceDetailsUIState> = absenceDetailsState.asStateFlow()

    val canEditState = MutableStateFlow(CanEditAbsenceUIState())
    val canEditFlow: StateFlow<CanEditAbsenceUIState> = canEditState.asStateFlow()

    /**
     * Unlike the details state, the tuple state starts idle until fetchAbsenceTuple is called.
     */
    val absenceTupleState = MutableStateFlow(GetAbsenceTupleUIState(isLoading = false))
    val absenceTupleFlow: StateFlow<GetAbsenceTupleUIState> = absenceTupleState.asStateFlow()

    /**
     * Services come from the application's component, so the application must be an FLApplication
     * or the cast throws.
     */
    init {
        val component = (application as FLApplication).mainComponent
        mTokenManager = component.tokenManagerProvider.get()
        absenceService = component.absenceServiceProvider.get()
        sessionStorageService = component.sessionStorageServiceProvider.get()
        userProductsService = component.userProductsServiceProvider.get()
        analyticsService = component.analyticsLoggerProvider.get()
        sharedPreferencesService = component.preferencesStoreProvider.get()
    }

    /**
     * Resets to loading before asking for a token, so any earlier details or error disappears at
     * once.
     */
    fun fetchAbsenceDetails(disposable: CompositeDisposable, absenceId: Int, editable: Boolean = false) {
        absenceDetailsState.value = AbsenceDetailsUIState(isLoading = true)
        mTokenManager.requestAuthTokens(AbsenceDetailsByIdTokenCallback(disposable, this, absenceId, editable))
    }

    fun showError(message: String) {
        val localError = Throwable(message)
        absenceDetailsState.value = AbsenceDetailsUIState(absenceDetailsError = localError)
    }

    /**
     * currentUserId is passed on as requestId, and selectedWorkerId as configValue. Only admins
     * see the loading state; for other users the current state stays until the combined result
     * arrives.
     */
    fun loadAbsenceDetailsWithLoading(
        absenceId: Int,
        currentUserId: Int,
        selectedWorkerId: Int?,
        disposable: CompositeDisposable,
        isAdmin: Boolean
    ) {
        if (isAdmin) {
            absenceDetailsState.value = AbsenceDetailsUIState(isLoading = true)
        }
        mTokenManager.requestAuthTokens(AbsenceDetailsLoadCallback(disposable, this, absenceId, currentUserId, selectedWorkerId))
    }

    fun setAbsenceDetailsState(state: AbsenceDetailsUIState, context: Context) {
        absenceDetailsState.value = state
    }

    /**
     * No loading state is set here. The outcome arrives through ApproveAbsenceTokenCallback.
     */
    fun approveAbsence(absenceRequestId: Int, disposable: CompositeDisposable, context: Context) {
        mTokenManager.requestAuthTokens(ApproveAbsenceTokenCallback(disposable, this, absenceRequestId.toString(), context))
    }

    fun denyAbsence(absenceRequestId: Int, disposable: CompositeDisposable, context: Context) {
        mTokenManager.requestAuthTokens(DenyAbsenceTokenCallback(disposable, this, absenceRequestId.toString(), context))
    }

    /**
     * The id goes to the callback twice: once as text, which the callback turns back into an Int
     * for the request, and once as a number for AbsenceDeletedHandler.
     */
    fun deleteAbsence(absenceRequestId: Int, disposable: CompositeDisposable) {
        mTokenManager.requestAuthTokens(DeleteAbsenceTokenCallback(disposable, this, absenceRequestId.toString(), absenceRequestId))
    }

    fun checkCanEditState(disposable: CompositeDisposable, absenceRequestId: Int) {
        mTokenManager.requestAuthTokens(CanEditAbsenceTokenCallback(disposable, this, absenceRequestId))
    }

    /**
     * Marks the tuple as loading. The callback later replaces it with either a response or a
     * throwable.
     */
    fun fetchAbsenceTuple(disposable: CompositeDisposable, worker: Worker) {
        absenceTupleState.value = GetAbsenceTupleUIState(isLoading = true)
        mTokenManager.requestAuthTokens(AbsenceTupleTokenCallback(disposable, this, worker))
    }
}
