/*
 * Draws the absence details screen for an AbsenceDetailsActivity by collecting the view model's
 * absenceDetailsFlow and choosing one branch per UI state. The branches are tested in a fixed
 * order: loaded details, loading, details error, absence request, approve/deny success, delete
 * success, then other error. The branches share state through mutable fields on the activity. The
 * request branch stores absenceRequest and selectedAbsence and starts the details load, and the
 * details branch then reads those fields together with the returned DTO to build the action bar
 * and render the screen. Both success branches finish the activity, and the delete branch also
 * returns a result to the caller.
 */
package com.symezo.frontlinemobile.feature.admin.activity

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.app.ActionBar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import absence.ui.AbsenceDetailsScreen
import app.util.DateUtils

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.ViewEditAbsenceBinding
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsUIState
import com.symezo.frontlinemobile.util.CompatUtils

import java.util.Date

import org.joda.time.LocalDate

/**
 * canEdit is passed on as isFromApprovalsOrDenials and is also used to bind the action bar
 * buttons. isReadOnly is passed on as isFromDeniedCalendar.
 */
internal class AbsenceDetailsScaffold(
    private val activity: AbsenceDetailsActivity,
    private val canEdit: Boolean,
    private val isReadOnly: Boolean
) {
    /**
     * Recomposes on each emitted state. Only the first matching branch runs, so a state that has
     * both a details DTO and isLoading set shows the details, not the spinner.
     */
    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(
                TypedValue().also { activity.theme.resolveAttribute(R.attr.fl_background, it, true) }.resourceId
            )
        ) {
            // collectAsState subscribes to the flow and triggers recomposition for each new state;
            // reading value here makes this scope depend on it.
            val detailsUiState: AbsenceDetailsUIState =
                activity.viewModel.absenceDetailsFlow.collectAsState().value
            val context = LocalContext.current

            // The details are only rendered when an earlier request branch has already set
            // selectedAbsence and absenceRequest. If either is null, the surface stays empty even
            // though the DTO arrives.
            if (detailsUiState.absenceDetailsDto != null) {
                // The DTO is cached on the activity so the skipOtherDetailsApi and otherError
                // branches can redraw later from a state that lacks it.
                activity.absenceDetails = detailsUiState.absenceDetailsDto
                activity.worker = activity.absenceDetails!!.worker
                val selectedAbsence = activity.selectedAbsence
                val absenceRequest = activity.absenceRequest
                if (selectedAbsence != null && absenceRequest != null) {
                    activity.absenceId = selectedAbsence.id
                    val actionBar = activity.supportActionBar
                    if (actionBar != null) {
                        // A fresh binding is inflated on every recomposition of this branch and
                        // replaces the previous custom view.
                        val absenceActionView = ViewEditAbsenceBinding.inflate(activity.layoutInflater)

                        // Action bar title: the worker's name or the absence start date, depending on the session
                        val firstLineText: String? =
                            if (activity.sessionStorageService.isAdmin()) {
                                // Admin sessions show the worker's full name. Other sessions show
                                // the request start date formatted as weekday, month, day and
                                // year.
                                activity.absenceRequest?.workerFullName
                            } else {
                                val localDate: LocalDate =
                                    LocalDate.fromDateFields(activity.absenceRequest?.startDate)
                                DateUtils.formatDate(localDate, "EEE, MMM d, yyyy")
                            }

                        actionBar.setTitle(firstLineText)
                        actionBar.setDisplayShowCustomEnabled(true)
                        // Pins the custom view to the trailing end, vertically centred, with every
                        // margin cleared.
                        val params = ActionBar.LayoutParams(Gravity.END or Gravity.CENTER_VERTICAL)
                        params.setMarginStart(0)
                        params.setMarginEnd(0)
                        params.topMargin = 0
                        params.bottomMargin = 0
                        actionBar.setCustomView(absenceActionView.root, params)
                        actionBar.show()
                        // Wires the inflated action views; canEdit decides which edit actions are
                        // offered.
                        activity.bindEditAbsenceActions(absenceActionView, canEdit)
                    }

                    AbsenceDetailsScreen.renderAbsenceDetails(
                        context = context,
                        absence = activity.selectedAbsence!!,
                        absenceRequest = activity.absenceRequest!!,
                        sessionStorageService = activity.sessionStorageService,
                        absenceDetailsDto = activity.absenceDetails!!,
                        isFromApprovalsOrDenials = canEdit,
                        isFromDeniedCalendar = isReadOnly,
                        viewModel = activity.viewModel,
                        compositeDisposable = activity.disposable
                    )
                }
            } else if (detailsUiState.isLoading) {
                // Full-size centred column so the spinner sits in the middle of the themed
                // background while loading.
                Column(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight()
                        .background(
                            colorResource(
                                TypedValue().also {
                                    context.theme.resolveAttribute(R.attr.fl_background, it, true)
                                }.resourceId
                            )
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(
                        color = colorResource(
                            TypedValue().also {
                                context.theme.resolveAttribute(R.attr.roleSwitchBackground, it, true)
                            }.resourceId
                        ),
                        trackColor = colorResource(
                            TypedValue().also {
                                context.theme.resolveAttribute(R.attr.gray5, it, true)
                            }.resourceId
                        )
                    )
                }
            } else if (detailsUiState.absenceDetailsError != null) {
                // remember keeps the flag across recompositions, so once the dialog clears it, it
                // stays hidden; an error with a null message shows nothing.
                val shouldShowDialog = remember { mutableStateOf(true) }
                detailsUiState.absenceDetailsError.message?.let {
                    showErrorDialog(context, shouldShowDialog, it)
                }
            } else if (detailsUiState.absenceRequest != null) {
                // Stored before the lookup so the details branch can read it when the DTO arrives.
                activity.absenceRequest = detailsUiState.absenceRequest
                val absences = activity.absenceRequest!!.absences
                if (absences != null && absences.isNotEmpty()) {
                    var hasSelectedAbsence = false

                    // Pick the absence of the request that matches the one being shown
                    for (absence in absences) {
                        val absenceId = absence.id
                        if (absenceId == activity.absenceId) {
                            activity.selectedAbsence = absence
                            hasSelectedAbsence = true
                            break
                        }
                    }

                    // Redraws from the cached details without a new load; if nothing has been
                    // cached yet, nothing is drawn.
                    if (detailsUiState.skipOtherDetailsApi) {
                        if (activity.selectedAbsence != null && activity.absenceRequest != null && activity.absenceDetails != null) {
                            AbsenceDetailsScreen.renderAbsenceDetails(
                                context = context,
                                absence = activity.selectedAbsence!!,
                                absenceRequest = activity.absenceRequest!!,
                                sessionStorageService = activity.sessionStorageService,
                                absenceDetailsDto = activity.absenceDetails!!,
                                isFromApprovalsOrDenials = canEdit,
                                isFromDeniedCalendar = isReadOnly,
                                viewModel = activity.viewModel,
                                compositeDisposable = activity.disposable
                            )
                        }
                    } else {
                        if (hasSelectedAbsence.not()) {
                            // The missing-absence error is reported through the view model instead
                            // of being drawn here.
                            activity.viewModel.showError(
                                activity.getString(R.string.absence_not_found_on_absence_request)
                            )
                        } else {
                            val workerId = activity.absenceRequest!!.workerId
                            if (workerId == null) {
                                activity.viewModel.showError(
                                    stringResource(R.string.worker_not_found_on_absence_request)
                                )
                            } else {
                                val markAbsenceId = activity.getAbsenceIdToMark(activity.absenceRequest)
                                // Keyed on request, worker id and mark id, so the load starts once
                                // per distinct combination rather than on every recomposition.
                                LaunchedEffect(detailsUiState.absenceRequest, workerId, markAbsenceId) {
                                    activity.viewModel.loadAbsenceDetailsWithLoading(
                                        activity.absenceRequest!!.id,
                                        workerId,
                                        markAbsenceId,
                                        activity.disposable,
                                        false
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Reached when the request's absence list is null or empty.
                    activity.viewModel.showError(
                        stringResource(R.string.absence_request_has_no_absences)
                    )
                }
            } else if (detailsUiState.approveDenySuccess) {
                // Approve or deny succeeded, so the screen is closed without setting a result.
                activity.finish()
            } else if (detailsUiState.deleteAbsenceSuccess) {
                // The result marks the deletion and echoes back the absenceDate extra read from
                // the launching intent, which may be null.
                val intent = Intent()
                intent.putExtra("IsAbsenceDeleted", true)
                intent.putExtra(
                    "absenceDate",
                    CompatUtils.getSerializableExtraCompat(activity.intent, "absenceDate", Date::class.java)
                )
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } else if (detailsUiState.otherError != null) {
                // The dialog is composed alongside the last cached details, so the screen stays
                // behind the error when details were loaded before.
                showThrowableDialog(context, detailsUiState.otherError)
                if (activity.selectedAbsence != null && activity.absenceRequest != null && activity.absenceDetails != null) {
                    AbsenceDetailsScreen.renderAbsenceDetails(
                        context = context,
                        absence = activity.selectedAbsence!!,
                        absenceRequest = activity.absenceRequest!!,
                        sessionStorageService = activity.sessionStorageService,
                        absenceDetailsDto = activity.absenceDetails!!,
                        isFromApprovalsOrDenials = canEdit,
                        isFromDeniedCalendar = isReadOnly,
                        viewModel = activity.viewModel,
                        compositeDisposable = activity.disposable
                    )
                }
            }
        }
    }
}

/**
 * The absence details screen of [activity], drawn by [AbsenceDetailsScaffold].
 */
@Composable
fun AbsenceDetailsNavigationScreen(activity: AbsenceDetailsActivity, isPastAbsence: Boolean, isEditMode: Boolean) {
    // isPastAbsence becomes canEdit and isEditMode becomes isReadOnly, in that positional order.
    AbsenceDetailsScaffold(activity, isPastAbsence, isEditMode)()
}
