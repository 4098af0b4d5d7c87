/*
 * Shows one absence's details on a Compose screen and decides whether the user may edit it.
 * onCreate injects dependencies, reads the past and new flags from the intent and sets the
 * content. onContentReady then asks the view model to load details, either from a serialized
 * absence request in the intent or from request and absence ids. An edit click first asks the view
 * model whether the request is locked, and only an unlocked result goes on to load the worker's
 * absence tuple. Two coroutine jobs hold the collectors for these checks and are cancelled before
 * each restart.
 */
package com.symezo.frontlinemobile.feature.admin.activity

import android.os.Bundle
import android.view.View

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.lifecycleScope

import absence.create.flow.AbsenceRequestService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.events.SubstituteAssignedToAbsence
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.absences.model.getSelectedDateAbsence
import com.symezo.frontlinemobile.feature.admin.model.AbsenceDetailsDto
import com.symezo.frontlinemobile.feature.admin.model.CanEditAbsenceUIState
import com.symezo.frontlinemobile.feature.admin.model.GetAbsenceTupleUIState
import com.symezo.frontlinemobile.feature.admin.viewmodel.AbsenceDetailsViewModel
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.util.CompatUtils

import com.symezo.frontlinemobile.databinding.ViewEditAbsenceBinding
import com.symezo.frontlinemobile.service.AbsenceDependencies

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

class AbsenceDetailsActivity : BottomNavActivity() {

    @Inject
    lateinit var absenceDetailsDependencies: AbsenceDependencies

    lateinit var createAbsenceFlowManager: AbsenceRequestService

    /**
     * Filled in onContentReady only when the intent carries the whole serialized request; the
     * id-based entry leaves it null, which disables the edit check and the substitute reload.
     */
    var absenceRequest: AbsenceRequestBFF? = null
    var selectedAbsence: AbsenceBFF? = null
    var absenceDetails: AbsenceDetailsDto? = null
    /**
     * Read by continueWithEditing; while it is null the absence tuple is never requested and
     * editing cannot go on.
     */
    var worker: Worker? = null

    /**
     * Stays -1 unless the id-based entry sets it from the intent.
     */
    var absenceId = DEFAULT_VALUE

    /**
     * The collector of canEditState for the latest edit click; it is cancelled on the next click
     * so earlier collectors cannot show dialogs or start editing again.
     */
    private var canEditJob: Job? = null
    private var editTupleJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as FLApplication).mainComponent.inject(this)
        // A missing intent or extra yields false, so the screen defaults to a current, non-edit
        // absence.
        val isPastAbsence = intent?.getBooleanExtra(KEY_IS_PAST_ABSENCE, false) ?: false
        val isNewAbsence = intent?.getBooleanExtra(KEY_IS_NEW_ABSENCE, false) ?: false
        setContent {
            MaterialTheme {
                AbsenceDetailsNavigationScreen(
                    activity = this@AbsenceDetailsActivity,
                    isPastAbsence = isPastAbsence,
                    isEditMode = isNewAbsence
                )
            }
        }
    }

    override fun onContentReady() {
        // Two ways in: a full serialized request, or a request id plus an absence id that must be
        // fetched.
        if (intent.hasExtra(ABSENCE_REQUEST_EXTRA)) {
            absenceRequest =
                CompatUtils.getSerializableExtraCompat(
                    intent,
                    ABSENCE_REQUEST_EXTRA,
                    AbsenceRequestBFF::class.java
                ) as AbsenceRequestBFF
            // Without an absence list nothing is loaded and selectedAbsence stays null.
            val absences = absenceRequest?.absences ?: return

            val selectedDate = CompatUtils.getSerializableExtraCompat(
                intent,
                ABSENCE_DATE_EXTRA,
                Date::class.java
            )
            // With no date extra the first absence is shown; otherwise getSelectedDateAbsence
            // picks the one for that calendar day.
            selectedAbsence = if (selectedDate == null) {
                absences[0]
            } else {
                absenceRequest?.getSelectedDateAbsence(LocalDate(selectedDate))
            }

            val institutionId = absenceRequest.getFirstInstitutionId()
            // A missing worker id is sent as -1, and the institution id is null when the first
            // absence has none.
            viewModel.loadAbsenceDetailsWithLoading(
                absenceRequest!!.id,
                absenceRequest!!.workerId?.toInt() ?: -1,
                institutionId,
                disposable,
                true
            )
        } else {
            val absenceRequestId =
                intent.getIntExtra(ABSENCE_REQUEST_ID_EXTRA, DEFAULT_ABSENCE_REQUEST_ID)
            absenceId = intent.getIntExtra(ABSENCE_ID_EXTRA, DEFAULT_ABSENCE_ID)
            // Any id above -1 passes, so 0 is accepted; only the request id reaches
            // fetchAbsenceDetails, and absenceId is just kept in the field.
            if (absenceRequestId > DEFAULT_VALUE && absenceId > DEFAULT_VALUE) {
                viewModel.fetchAbsenceDetails(disposable, absenceRequestId, false)
            } else viewModel.showError(getString(R.string.absence_request_or_absence_not_specified))
        }
    }

    /**
     * Null when the request is null, has no absences, or its first absence has no institution.
     */
    private fun AbsenceRequestBFF?.getFirstInstitutionId(): Int? =
        this?.absences?.getOrNull(0)?.institution?.id

    /**
     * Returns the same value as getFirstInstitutionId, the institution id of the first absence,
     * not an absence id.
     */
    fun getAbsenceIdToMark(request: AbsenceRequestBFF?): Int? = request.getFirstInstitutionId()

    val viewModel by viewModels<AbsenceDetailsViewModel>()

    override fun getScreenName(): String =
        getString(R.string.absence_details_activity_tracking_screen_name)


    /**
     * The menu item is made visible on every path; the lock icon is hidden only when a click may
     * go on to the server lock check.
     */
    fun bindEditAbsenceActions(
        binding: ViewEditAbsenceBinding,
        isPastAbsence: Boolean
    ) {
        val fl = binding.root
        val editAbsenceLockIcon = binding.editAbsenceLockIcon
        val editAbsenceMenuItem = binding.editAbsenceMenuItem
        // In deactivated mode only denied requests are blocked; the past flag and canEdit are not
        // checked.
        if (sessionStorageService.isDeactivatedMode) {
            if (absenceRequest?.isDenied == true) {
                editAbsenceLockIcon.visibility = View.VISIBLE
                editAbsenceMenuItem.visibility = View.VISIBLE
                fl.setOnClickListener {
                    showCannotEditDialog(
                        R.string.cannot_edit_denied_absence
                    )
                }
            } else {
                editAbsenceLockIcon.visibility = View.GONE
                editAbsenceMenuItem.visibility = View.VISIBLE
                fl.setOnClickListener { onClickEditAbsence(binding, isPastAbsence) }
            }
        } else {
            editAbsenceLockIcon.visibility = View.VISIBLE
            editAbsenceMenuItem.visibility = View.VISIBLE
            // Order decides the message: a denied request wins over a past one, and a past absence
            // shows the past dialog even when canEdit is true.
            when {
                absenceRequest?.isDenied == true -> {
                    fl.setOnClickListener {
                        showCannotEditDialog(
                            R.string.cannot_edit_denied_absence
                        )
                    }
                }

                isPastAbsence -> {
                    fl.setOnClickListener {
                        showCannotEditDialog(
                            R.string.cannot_edit_past_absence
                        )
                    }
                }

                absenceRequest?.canEdit == true -> {
                    editAbsenceLockIcon.visibility = View.GONE
                    fl.setOnClickListener { onClickEditAbsence(binding, isPastAbsence) }
                }

                else -> {
                    fl.setOnClickListener { showCannotEditDialog(R.string.absence_locked) }
                }
            }
        }
    }

    /**
     * Builds a new dialog on each call, with OK only dismissing it.
     */
    internal fun showCannotEditDialog(@StringRes messageResId: Int) {
        val alertDialog =
            AlertDialog.Builder(this)
                .setTitle(R.string.cannot_edit_absence_title)
                .setMessage(messageResId)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }

        alertDialog.create().show()
    }

    internal fun onClickEditAbsence(binding: ViewEditAbsenceBinding, isPastAbsence: Boolean) {
        canEditJob?.cancel()
        // Resetting first stops a response left over from an earlier check from reaching the new
        // collector as soon as it starts.
        viewModel.canEditState.value = CanEditAbsenceUIState()
        canEditJob = lifecycleScope.launch {
            viewModel.canEditState.collect { state ->
                val response = state.response
                // A locked response and a failure both show the locked dialog; the empty reset
                // state does nothing.
                if (response != null) {
                    if (response.isLocked) {
                        showCannotEditDialog(
                            R.string.absence_locked
                        )
                    } else {
                        continueWithEditing(binding, isPastAbsence)
                    }
                } else if (state.throwable != null) {
                    showCannotEditDialog(R.string.absence_locked)
                }
            }
        }
        // With no request the collector waits and no check is ever started.
        absenceRequest?.let {
            viewModel.checkCanEditState(disposable, it.id)
        }
    }

    // Shows the progress indicator while the worker's absence data is loaded; without a worker the menu item is restored.
    private fun continueWithEditing(binding: ViewEditAbsenceBinding, isPastAbsence: Boolean) {
        binding.editAbsenceLockIcon.visibility = View.GONE
        binding.editAbsenceMenuItem.visibility = View.GONE
        binding.editAbsenceProgressBar.visibility = View.VISIBLE
        // Same cancel-and-reset order as onClickEditAbsence, so a tuple loaded earlier cannot
        // start the edit flow again.
        editTupleJob?.cancel()
        viewModel.absenceTupleState.value = GetAbsenceTupleUIState()
        editTupleJob = lifecycleScope.launch {
            // A loaded tuple hides the progress bar, rebinds the menu item and starts the edit
            // flow; a failure rebinds it and shows a toast.
            ContinueWithEditingCoroutine(this@AbsenceDetailsActivity, binding, isPastAbsence)()
        }
        // Copied to a local so the null check holds for the call below.
        val currentWorker = worker
        if (currentWorker != null) {
            viewModel.fetchAbsenceTuple(disposable, currentWorker)
        } else {
            // Undoes the loading look set above, since nothing will arrive to restore it.
            binding.editAbsenceMenuItem.visibility = View.VISIBLE
            binding.editAbsenceProgressBar.visibility = View.GONE
        }
    }

    /**
     * Being sticky, the event is also delivered when it was posted before this subscriber was
     * registered; the handler refetches by request id with the flag set to true, and does nothing
     * on the id-based entry.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSubstituteAssigned(event: SubstituteAssignedToAbsence) {
        absenceRequest?.let {
            viewModel.fetchAbsenceDetails(disposable, it.id, true)
        }
    }

    companion object {
        /**
         * Intent extra keys that callers must use when starting this screen.
         */
        const val ABSENCE_REQUEST_EXTRA = "absenceRequest"
        const val ABSENCE_DATE_EXTRA = "absenceDate"
        const val ABSENCE_REQUEST_ID_EXTRA = "absenceRequestId"
        const val ABSENCE_ID_EXTRA = "absenceId"
        const val KEY_IS_PAST_ABSENCE = "isPastAbsence"
        const val KEY_IS_NEW_ABSENCE = "isNewAbsence"

        /**
         * -1 marks an id that is missing from the intent.
         */
        private const val DEFAULT_VALUE = -1
        private const val DEFAULT_ABSENCE_REQUEST_ID = -1
        private const val DEFAULT_ABSENCE_ID = -1
    }
}
