/*
 * Runs a multi-screen wizard that creates a new absence or edits an existing one, holding every
 * choice the user makes in this one object. A start method resets the state and sets the step
 * counts. Each later on...Selected handler then stores its input and checks that the earlier
 * choices are present. If they are, it advances currentStep and opens the next screen with
 * startActivityForResult, passing a step title, a next-step subtitle and a percent-complete value
 * as extras; if not, it shows a toast and finishes the activity with CASCADE_CANCEL. The
 * nextStepFor... methods compute the same title and subtitle pairs without navigating.
 * buildAbsence turns the stored choices into a CreateAbsenceRequest, and onAbsenceCreated or
 * onAbsenceEdited then either opens the assign-substitute screens or shows a confirmation dialog,
 * clearing the state with reset.
 */
package com.symezo.frontlinemobile.feature.absences.create.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.symezo.common.service.DateService
import com.symezo.common.util.FLDateUtils
import com.symezo.common.view.FLToast
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceConstants
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceShiftTypeActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceSubstituteActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhenActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhereActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhoActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhyActivity
import com.symezo.frontlinemobile.feature.absences.create.model.AccountingCodeType
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import com.symezo.frontlinemobile.feature.absences.model.AbsenceSubstitute
import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.model.AbsenceReason
import com.symezo.frontlinemobile.model.CreateAbsenceRequest
import com.symezo.frontlinemobile.model.CreatedAbsenceRequestAbsence
import com.symezo.frontlinemobile.model.EntitlementBalance
import com.symezo.frontlinemobile.model.InstitutionSettings
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.model.WorkerInstitution
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.SessionStorageService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.Date
import java.util.SortedSet
import java.util.TreeSet

import java8.util.stream.StreamSupport

import javax.inject.Inject

import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * Holds the state of one wizard run at a time. The no-argument constructor is private, so
 * instances made from outside go through the application constructor, which performs injection.
 */
class CreateAbsenceFlowManager private constructor() {

    constructor(application: FLApplication) : this() {
        application.mainComponent.inject(this)
    }

    /**
     * Existing absence dates of the selected [Worker], grouped by month.
     */
    var existingAbsenceDatesByMonth: Map<LocalDate, Set<LocalDate>>? = null
        /**
         * Assigned only by onWorkerSelected and cleared by reset, so it is null until a worker has
         * been chosen.
         */
        private set

    /**
     * Supplies the login profile, whose isAdmin flag decides the start screen, the step count and
     * which list screen is opened after saving.
     */
    @Inject
    lateinit var sessionStorageService: SessionStorageService
    @Inject
    lateinit var dateService: DateService
    @Inject
    lateinit var absenceService: AbsenceService
    /**
     * Has a public setter and three states. The create and edit handlers treat only true as a
     * request to go straight to substitute search, and buildAbsence sends true as
     * shouldLockAbsence. Null and false both lead to the confirmation dialog.
     */
    var assignSubstituteAfterSubmission: Boolean? = null
    /**
     * Set from onWorkerSelected's argument, so it may be null even after a worker is chosen.
     */
    var leaveBalances: List<EntitlementBalance>? = null
        private set
    /**
     * Source of the absence reasons and of absenceContext, which most query methods read. It is
     * null before a worker is selected, and those methods then fall back to defaults such as
     * false, an empty list or today.
     */
    private var createAbsenceData: CreateAbsenceData? = null
    /**
     * 5 for an admin, whose flow starts with choosing a worker, and 4 otherwise. footerTitleText
     * and percentComplete add one more step when the worker's requiresSub or canChooseSub returns
     * true, to count the substitute screen.
     */
    private var baseNumberOfSteps: Int = 0
    /**
     * Position of the screen being opened. Handlers increment it before building the next intent,
     * and back navigation decrements it, so titles and percent values follow the stack.
     */
    private var currentStep: Int = 0
    /**
     * String resource shown on the return button of the creation dialog. Its value also picks
     * where that button leads: only return_to_absence_list and return_to_dashboard map to a
     * destination.
     */
    private var returnToStringRes: Int? = null

    /**
     * Moves the step back by one so the counters match the screen that becomes visible again. It
     * does the same as activityPopped.
     */
    fun onBackPressed() {
        currentStep--
    }

    /**
     * Set only through onWorkerSelected. Its requiresSub and canChooseSub results decide the extra
     * step, the substitute screen and the needSub value sent to the server.
     */
    var selectedWorker: Worker? = null
        private set
    /**
     * Read live from the selected worker, so it is null until a worker is chosen.
     */
    val institutions: List<WorkerInstitution>?
        get() = selectedWorker?.institutions
    /**
     * Set by onInstitutionSelected or by edit prefill. onReasonSelected and every later handler
     * treat null as incomplete data.
     */
    var selectedInstitution: WorkerInstitution? = null
        private set
    /**
     * Read live from createAbsenceData, so it changes when a new worker's data is loaded.
     */
    val absenceReasons: List<AbsenceReason>?
        get() = createAbsenceData?.absenceReasons
    /**
     * Set by onReasonSelected or by edit prefill. Its id becomes entitlementId on each absence
     * day.
     */
    var selectedAbsenceReason: AbsenceReason? = null
        private set
    /**
     * True only between startEditAbsence and the next reset, because only startEditAbsence assigns
     * absenceRequestToEdit.
     */
    val editingAbsence: Boolean
        get() = absenceRequestToEdit != null
    /**
     * Always a TreeSet built with dateComparator, so the dates are ascending with no duplicates.
     * It is replaced as a whole rather than changed in place.
     */
    var selectedDates: SortedSet<LocalDate>? = null
        private set
    /**
     * Together with the two times below, set by onShiftSelected or by edit prefill.
     * addAbsenceDaysToRequest skips all days if any of the three is null.
     */
    var selectedAbsenceShiftType: AbsenceShiftType? = null
        private set
    var selectedStartTime: LocalTime? = null
        private set
    var selectedEndTime: LocalTime? = null
        private set
    /**
     * Free-text duration. An empty string is treated like null and not sent.
     */
    var selectedTimeAbsent: String? = null
        private set
    /**
     * Null means the substitute screen was never completed. onNotesToAdminEntered treats that as
     * incomplete for a worker who requires or may choose a substitute, and buildAbsence treats it
     * as false.
     */
    var needSub: Boolean? = null
        private set
    /**
     * Kept only when needSub was true on the substitute screen; otherwise
     * onSubstituteDetailsSelected stores null.
     */
    var notesToSub: String? = null
        private set
    /**
     * Null means the substitute works the absence's own hours. The times are kept only when
     * needSub is true, and addAbsenceDaysToRequest links or unlinks the times based on them.
     */
    var subStartTime: LocalTime? = null
        private set
    var subEndTime: LocalTime? = null
        private set
    /**
     * Sent on the request only when not null.
     */
    var notesToAdmin: String? = null
        private set
    /**
     * The three accounting code fields are copied unchanged onto every absence day, including when
     * they are null.
     */
    var selectedAccountingCodeId: Int? = null
        private set
    var selectedAccountingCodeName: String? = null
        private set
    var selectedAccountingCodeIsFreeForm: Boolean? = null
        private set
    /**
     * The request being edited. Its id is reused by buildAbsence so the server updates rather than
     * creates.
     */
    private var absenceRequestToEdit: AbsenceRequestBFF? = null
    /**
     * The substitute already on the request being edited, or null when creating a new absence.
     */
    val assignedSubstitute: AbsenceSubstitute?
        get() {
            return if (absenceRequestToEdit != null) absenceRequestToEdit!!.substitute else null
        }

    /**
     * Entry point for creating an absence. When no login profile is stored, it does nothing after
     * the reset.
     */
    fun startCreateAbsence(activity: Activity, compositeDisposable: CompositeDisposable, returnToStringRes: Int?) {
        // Clears the previous run first so no earlier choice leaks into this one.
        // returnToStringRes is set after the reset because reset nulls it.
        reset()
        this.returnToStringRes = returnToStringRes
        val currentProfile = sessionStorageService.loginProfile
        if (currentProfile != null) {
            // Admins start at the worker screen. No worker is selected yet, so no substitute step
            // is counted: the percent is 1 * 100 / 5 = 20.
            if (currentProfile.isAdmin) {
                baseNumberOfSteps = 5
                currentStep = 1
                // The title is built after currentStep is set to 1, so it shows step 1 of 5.
                val intent = Intent(activity, CreateAbsenceWhoActivity::class.java)
                        .putExtra("title", footerTitleText(activity))
                        .putExtra("subtitle", activity.getString(R.string.choose_location))
                        .putExtra("percentComplete", percentComplete())
                // The worker screen returns through onWorkerSelected, which continues the flow.
                activity.startActivityForResult(intent, CreateAbsenceConstants.REQUEST_CODE)
            } else {
                // Non-admins are their own worker, so the worker screen is skipped and their data
                // is loaded directly.
                val workerDetails = currentProfile.workerDetails
                baseNumberOfSteps = 4
                // Starts at 0 because onWorkerSelected increments before opening its screen. With
                // base 4 and a worker who may choose a substitute (total 5), the first screen
                // shows step 1 of 5 and 1 * 100 / 5 = 20 percent.
                currentStep = 0
                // Loads on a computation thread and delivers on the main thread, because
                // onWorkerSelected starts activities and shows toasts. A load error only shows a
                // toast and leaves the user on the calling screen. The subscription is held in the
                // caller's CompositeDisposable, so disposing that container drops a result still
                // pending.
                compositeDisposable.add(
                        absenceService.getAbsenceDataTuple(workerDetails, false, FLDateUtils.FIFTEEN_MINUTES)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        { onWorkerSelected(activity, workerDetails, it.createAbsenceData, it.absenceDatesByMonth, it.entitlementBalances) },
                                        { FLToast.showToast(activity, R.string.unable_to_load_absences, Toast.LENGTH_LONG) })
                )
            }
        }
    }

    /**
     * Entry point for editing, with the worker and absence data already loaded by the caller, so
     * no network call is made here.
     */
    fun startEditAbsence(activity: Activity,
                         absenceRequest: AbsenceRequestBFF,
                         worker: Worker,
                         createAbsenceData: CreateAbsenceData,
                         existingAbsenceDatesByMonth: Map<LocalDate, Set<LocalDate>>,
                         leaveBalances: List<EntitlementBalance>?) {
        // Resets before setting the edit fields, because reset also clears absenceRequestToEdit
        // and returnToStringRes.
        reset()

        // The worker is already known, so the worker selection step is skipped.
        baseNumberOfSteps = 4
        // Starts at 0 for the same reason as the non-admin create path: onWorkerSelected
        // increments it to 1.
        currentStep = 0

        // Must be set before onWorkerSelected, which checks it to decide whether to prefill the
        // choices from this request.
        absenceRequestToEdit = absenceRequest
        returnToStringRes = R.string.return_to_absence_detail

        // From here the edit flow follows the same screens as creation, with the earlier choices
        // already filled in.
        onWorkerSelected(activity, worker, createAbsenceData, existingAbsenceDatesByMonth, leaveBalances)
    }

    /**
     * Clears every choice and both step counters. It runs at the start of each flow and after a
     * saved absence leads away from the wizard, so the next start sees no stale data.
     */
    private fun reset() {
        createAbsenceData = null
        returnToStringRes = null
        selectedWorker = null
        existingAbsenceDatesByMonth = null
        selectedInstitution = null
        selectedAbsenceReason = null
        selectedDates = null
        selectedAbsenceShiftType = null
        selectedStartTime = null
        selectedEndTime = null
        selectedTimeAbsent = null
        needSub = null
        assignSubstituteAfterSubmission = null
        notesToSub = null
        subStartTime = null
        subEndTime = null
        notesToAdmin = null
        selectedAccountingCodeId = null
        selectedAccountingCodeName = null
        selectedAccountingCodeIsFreeForm = null
        absenceRequestToEdit = null
        leaveBalances = null
        baseNumberOfSteps = 0
        currentStep = 0
    }

    /**
     * Determines the footer title and next step text once a worker is chosen.
     *
     * @param context the current context, for localizing strings.
     * @return a [Pair] containing the strings to use for the activity title and navigation button.
     */
    fun nextStepForWorker(context: Context, worker: Worker?, createAbsenceData: CreateAbsenceData): Pair<String, String?> {
        // A null worker or a null institution list counts as zero institutions. Zero gives only a
        // title with a null subtitle, meaning there is no next step. One institution skips ahead
        // to the institution step's answer. Three institutions give the choose_location subtitle.
        val numInstitutions = worker?.institutions?.size ?: 0

        return when {
            // The title is built from the passed worker rather than selectedWorker, so it can be
            // shown before the worker is stored.
            numInstitutions == 0 -> {
                Pair(footerTitleText(context, worker), null)
            }

            // Mirrors onWorkerSelected, which opens the next screen without animation when only
            // one institution exists.
            numInstitutions == 1 -> {
                nextStepForInstitution(context, worker, createAbsenceData)
            }

            else -> {
                Pair(footerTitleText(context, worker), context.getString(R.string.choose_location))
            }
        }
    }

    /**
     * Determines the footer title and next step text once an institution is chosen.
     *
     * @param context the current context, for localizing strings.
     * @return a [Pair] containing the strings to use for the activity title and navigation button.
     */
    fun nextStepForInstitution(context: Context, createAbsenceData: CreateAbsenceData?): Pair<String, String?> {
        // Uses the stored worker. The data argument may be null, and the private overload then
        // falls back to the stored createAbsenceData.
        return nextStepForInstitution(context, selectedWorker, createAbsenceData)
    }

    /**
     * Counts the reasons of the passed data or, when it is null, of the stored data; missing data
     * counts as zero. Zero reasons give a null subtitle, one skips to the dates answer, and two or
     * more give choose_reason.
     */
    private fun nextStepForInstitution(context: Context, worker: Worker?, createAbsenceData: CreateAbsenceData?): Pair<String, String?> {
        val numAbsenceReasons = (createAbsenceData ?: this.createAbsenceData)?.absenceReasons?.size ?: 0
        return when {
            numAbsenceReasons == 0 -> {
                Pair(footerTitleText(context, worker), null)
            }

            numAbsenceReasons == 1 -> {
                nextStepForReason(context, worker)
            }

            else -> {
                Pair(footerTitleText(context, worker), context.getString(R.string.choose_reason))
            }
        }
    }

    /**
     * Determines the footer title and next step text once a reason is chosen.
     *
     * @param context the current context, for localizing strings.
     * @return a [Pair] containing the strings to use for the activity title and navigation button.
     */
    fun nextStepForReason(context: Context): Pair<String, String> {
        return nextStepForReason(context, selectedWorker)
    }

    /**
     * A chosen reason always leads to the dates screen, whatever the worker.
     */
    private fun nextStepForReason(context: Context, worker: Worker?): Pair<String, String> {
        return Pair(footerTitleText(context, worker), context.getString(R.string.choose_dates))
    }

    /**
     * Determines the footer title and next step text once dates are chosen.
     *
     * @param context the current context, for localizing strings.
     * @return a [Pair] containing the strings to use for the activity title and navigation button.
     */
    fun nextStepForDate(context: Context): Pair<String, String> {
        // Unknown shift ids are already dropped by getAbsenceShiftTypes. The length screen is
        // reported as skippable only when exactly one shift type remains, it is not CUSTOM, and
        // the time absent does not have to be entered. For example, a list holding only CUSTOM
        // still gives choose_length.
        val shiftTypes = getAbsenceShiftTypes()
        // When those conditions hold, there is nothing to choose on the length screen, so the
        // answer for the screen after it is returned.
        return if (shiftTypes.size == 1 && shiftTypes[0] != AbsenceShiftType.CUSTOM && !timeAbsentRequired()) {
            nextStepForShift(context)
        } else {
            Pair(footerTitleText(context), context.getString(R.string.choose_length))
        }
    }

    /**
     * Determines the footer title and next step text once a shift is chosen.
     *
     * @return a [Pair] containing the strings to use for the activity title and navigation button.
     */
    fun nextStepForShift(context: Context): Pair<String, String> {
        // Both substitute checks give the same substitute_options text. A worker with neither
        // flag, or no worker at all, goes to review_details.
        val buttonTitle = selectedWorker?.let {
            when {
                it.requiresSub() -> {
                    context.getString(R.string.substitute_options)
                }

                it.canChooseSub() -> {
                    context.getString(R.string.substitute_options)
                }

                else -> {
                    context.getString(R.string.review_details)
                }
            }
        } ?: context.getString(R.string.review_details)

        // The title uses selectedWorker, so a substitute step is counted only once a worker is
        // stored.
        return Pair(footerTitleText(context), buttonTitle)
    }

    /**
     * Determines the footer title and next step text once substitute details are chosen.
     *
     * @return a [Pair] containing the strings to use for the activity title and navigation button.
     */
    fun nextStepForSubstituteDetails(context: Context): Pair<String, String> {
        // The substitute screen is always followed by review.
        return Pair(footerTitleText(context), context.getString(R.string.review_details))
    }

    /**
     * Store the selected [Worker] and move on to choosing one of the [Worker]'s institutions.
     *
     * @param activity the activity the user was on when making a selection.
     * @param worker the currently selected Worker.
     * @param createAbsenceData absence creation data for the selected Worker.
     * @param existingAbsenceDatesByMonth existing absence dates of the selected Worker, grouped by
     * month.
     * @param leaveBalances leave balances for the currently selected Worker.
     */
    fun onWorkerSelected(activity: Activity,
                         worker: Worker,
                         createAbsenceData: CreateAbsenceData,
                         existingAbsenceDatesByMonth: Map<LocalDate, Set<LocalDate>>,
                         leaveBalances: List<EntitlementBalance>?) {
        // Stores all inputs before anything else, because the later prefill, footerTitleText and
        // percentComplete all read this state.
        selectedWorker = worker
        this.existingAbsenceDatesByMonth = existingAbsenceDatesByMonth
        this.createAbsenceData = createAbsenceData
        this.leaveBalances = leaveBalances

        // Incremented before the title and percent are built, so the screen opened below shows the
        // new step.
        currentStep++

        // When editing, prefill the selections from the existing absence request.
        if (absenceRequestToEdit != null) {
            // Prefill runs before navigation, so the next screens open with the choices of the
            // request being edited.
            prefillFromAbsenceRequestToEdit(worker, createAbsenceData)
        }

        // A null institution list is treated as zero institutions.
        val numInstitutions = worker.institutions?.size ?: 0
        when {
            numInstitutions == 0 -> {
                // A worker with no institutions cannot continue. The activity is finished with
                // CASCADE_CANCEL in a block posted 200 ms later on the main looper, not at once.
                FLToast.showToast(activity, R.string.worker_without_institutions, Toast.LENGTH_LONG)
                Handler(Looper.getMainLooper()).postDelayed({
                    activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
                    activity.finish()
                }, 200)
            }

            else -> {
                // Opens the institution screen. Its subtitle names the reason step that follows
                // it.
                val intent = Intent(activity, CreateAbsenceWhereActivity::class.java)
                        .putExtra("title", footerTitleText(activity))
                        .putExtra("subtitle", activity.getString(R.string.choose_reason))
                        .putExtra("percentComplete", percentComplete())
                // With one institution, the screen opens without the transition animation.
                if (numInstitutions == 1) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
                activity.startActivityForResult(intent, CreateAbsenceConstants.REQUEST_CODE)
            }
        }
    }

    /**
     * Copies the request being edited into the selection fields. The dates come from every
     * absence; the remaining fields come from the first absence only.
     */
    private fun prefillFromAbsenceRequestToEdit(worker: Worker, createAbsenceData: CreateAbsenceData) {
        val absenceDates = absenceRequestToEdit?.absences

        // Without absences, selectedDates stays null, and onShiftSelected will later refuse to
        // continue.
        if (!absenceDates.isNullOrEmpty()) {
            // A TreeSet with dateComparator sorts the dates and merges absences on the same day:
            // two absences on one day give one selected date.
            val selectedDates = TreeSet<LocalDate>(dateComparator)
            absenceDates.forEach { selectedDates.add(LocalDate.fromDateFields(it.date)) }
            this.selectedDates = selectedDates
        }

        // Copied as-is, so null values on the request clear these fields.
        needSub = absenceRequestToEdit?.needSub
        notesToSub = absenceRequestToEdit?.notes
        notesToAdmin = absenceRequestToEdit?.notesToAdmin

        // When there are no absences, the institution, reason, shift and times stay null, to be
        // chosen on their screens.
        absenceRequestToEdit?.absences?.firstOrNull()?.let { absenceBFF ->

            // Pre-select Institution
            for (institution in worker.institutions) {
                // Matched by id. With no match, selectedInstitution stays null until the user
                // picks one.
                if (institution.id == absenceBFF.institution.id) {
                    selectedInstitution = institution
                    break
                }
            }

            // Pre-select Reason
            createAbsenceData.absenceReasons?.let { absenceReasons ->
                for (absenceReason in absenceReasons) {
                    // The reason is matched against the absence's entitlement id, the same id that
                    // addAbsenceDaysToRequest sends as entitlementId.
                    if (absenceReason.id == absenceBFF.entitlement.id) {
                        selectedAbsenceReason = absenceReason
                        break
                    }
                }
            }

            // The shift type and both pairs of times come straight from the first absence.
            // Substitute times may be null, which later means they are linked to the absence
            // times.
            selectedAbsenceShiftType = absenceBFF.shiftType
            selectedStartTime = absenceBFF.absenceStartTime
            selectedEndTime = absenceBFF.absenceEndTime
            subStartTime = absenceBFF.substituteStartTime
            subEndTime = absenceBFF.substituteEndTime
        }
    }

    /**
     * Store the selected [WorkerInstitution] and move on to choosing an [AbsenceReason].
     *
     * @param activity the activity the user was on when making a selection.
     * @param institution the currently selected Institution.
     */
    fun onInstitutionSelected(activity: Activity, institution: WorkerInstitution) {
        // Stored before the check, so the institution is kept even when the flow is cancelled.
        selectedInstitution = institution
        // Needs a selected worker. Without one, the flow shows a toast and ends with
        // CASCADE_CANCEL after the posted delay.
        if (selectedWorker == null) {
            FLToast.showToast(activity, R.string.incomplete_data_message, Toast.LENGTH_LONG)
            Handler(Looper.getMainLooper()).postDelayed({
                activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
                activity.finish()
            }, 200)
        } else {
            // Advanced before the intent below, so its title and percent show the reason step.
            currentStep++

            val numAbsenceReasons = createAbsenceData?.absenceReasons?.size ?: 0
            // Missing data or a null reason list counts as zero reasons, which ends the flow after
            // a toast.
            when {
                numAbsenceReasons == 0 -> {
                    FLToast.showToast(activity, R.string.no_absence_reasons, Toast.LENGTH_LONG)
                    Handler(Looper.getMainLooper()).postDelayed({
                        activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
                        activity.finish()
                    }, 200)
                }

                else -> {
                    // Opens the reason screen. Its subtitle names the dates step that follows it.
                    val intent = Intent(activity, CreateAbsenceWhyActivity::class.java)
                            .putExtra("title", footerTitleText(activity))
                            .putExtra("subtitle", activity.getString(R.string.choose_dates))
                            .putExtra("percentComplete", percentComplete())
                    // With one reason, the screen opens without the transition animation.
                    if (numAbsenceReasons == 1) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    }
                    activity.startActivityForResult(intent, CreateAbsenceConstants.REQUEST_CODE)
                }
            }
        }
    }

    /**
     * Store the selected [AbsenceReason].
     * @param activity the activity the user was on when making a selection.
     * @param absenceReason the currently selected AbsenceReason.
     */
    fun onReasonSelected(activity: Activity, absenceReason: AbsenceReason) {
        // Stored before the check, as in onInstitutionSelected. Continuing needs both a worker and
        // an institution.
        selectedAbsenceReason = absenceReason
        if (selectedWorker == null || selectedInstitution == null) {
            FLToast.showToast(activity, R.string.incomplete_data_message, Toast.LENGTH_LONG)
            Handler(Looper.getMainLooper()).postDelayed({
                activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
                activity.finish()
            }, 200)
        } else {
            // Advanced before building the dates screen intent, whose subtitle names the length
            // step.
            currentStep++
            val intent = Intent(activity, CreateAbsenceWhenActivity::class.java)
                    .putExtra("title", footerTitleText(activity))
                    .putExtra("subtitle", activity.getString(R.string.choose_length))
                    .putExtra("percentComplete", percentComplete())
            // The dates screen continues through onDatesSelected.
            activity.startActivityForResult(intent, CreateAbsenceConstants.REQUEST_CODE)
        }
    }

    /**
     * Store the selected dates.
     * @param activity the activity the user was on when making a selection.
     * @param dates a list of the selected dates.
     */
    fun onDatesSelected(activity: Activity, dates: List<LocalDate>) {
        // Copying into a TreeSet sorts the list and drops repeats: a list of d2, d1, d2 becomes
        // d1, d2. An empty list is stored as an empty set, which onShiftSelected rejects.
        val selectedDates = TreeSet<LocalDate>(dateComparator)
        selectedDates.addAll(dates)
        this.selectedDates = selectedDates
        // Needs the worker, institution and reason. Without them, the flow cancels after a toast.
        if (selectedWorker == null || selectedInstitution == null || selectedAbsenceReason == null) {
            FLToast.showToast(activity, R.string.incomplete_data_message, Toast.LENGTH_LONG)
            Handler(Looper.getMainLooper()).postDelayed({
                activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
                activity.finish()
            }, 200)
        } else {
            // Advanced before the length screen intent is built.
            currentStep++

            val buttonTitle = selectedWorker?.let {
                // Uses the same rule as nextStepForShift: any substitute flag leads to
                // substitute_options, otherwise review_details.
                when {
                    it.requiresSub() -> {
                        activity.getString(R.string.substitute_options)
                    }

                    it.canChooseSub() -> {
                        activity.getString(R.string.substitute_options)
                    }

                    else -> {
                        activity.getString(R.string.review_details)
                    }
                }
            } ?: activity.getString(R.string.review_details)

            // Opens the shift and length screen, which returns through onShiftSelected.
            val intent = Intent(activity, CreateAbsenceShiftTypeActivity::class.java)
                    .putExtra("title", footerTitleText(activity))
                    .putExtra("subtitle", buttonTitle)
                    .putExtra("percentComplete", percentComplete())
            activity.startActivityForResult(intent, CreateAbsenceConstants.REQUEST_CODE)
        }
    }

    /**
     * Store the selected [AbsenceShiftType].
     * @param activity the activity the user was on when making a selection.
     * @param absenceShiftType the currently selected AbsenceShiftType.
     * @param startTime the absence's start time.
     * @param endTime the absence's end time.
     * @param timeAbsent the amount of time absent, if specified.
     */
    fun onShiftSelected(activity: Activity,
                        absenceShiftType: AbsenceShiftType,
                        startTime: LocalTime,
                        endTime: LocalTime,
                        timeAbsent: String?) {
        // All four values are stored before validation, so they are kept even when the flow is
        // cancelled.
        selectedAbsenceShiftType = absenceShiftType
        selectedStartTime = startTime
        selectedEndTime = endTime
        selectedTimeAbsent = timeAbsent
        // A local copy of the mutable property lets the emptiness check below compile without a
        // null assertion.
        val selectedDates = this.selectedDates
        // Besides the earlier choices, at least one date is needed, because each date becomes one
        // absence day in the request.
        if (selectedWorker == null || selectedInstitution == null || selectedAbsenceReason == null || selectedDates == null || selectedDates.isEmpty()) {
            FLToast.showToast(activity, R.string.incomplete_data_message, Toast.LENGTH_LONG)
            Handler(Looper.getMainLooper()).postDelayed({
                activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
                activity.finish()
            }, 200)
        } else {
            // Advanced before the next intent is chosen.
            currentStep++
            val intent = selectedWorker?.let {
                // A worker who requires or may choose a substitute goes to the substitute screen;
                // all others go straight to review.
                when {
                    // Only this intent carries the title, subtitle and percent extras.
                    it.requiresSub() || it.canChooseSub() -> {
                        Intent(activity, CreateAbsenceSubstituteActivity::class.java)
                                .putExtra("title", footerTitleText(activity))
                                .putExtra("subtitle", activity.getString(R.string.review_details))
                                .putExtra("percentComplete", percentComplete())
                    }

                    else -> {
                        // The review intent carries no title, subtitle or percent extras.
                        Intent(activity, CreateAbsenceReviewActivity::class.java)
                    }
                }
            } ?: Intent(activity, CreateAbsenceReviewActivity::class.java)
            // Both branches use the same request code, so the calling screen handles either result
            // the same way.
            activity.startActivityForResult(intent, CreateAbsenceConstants.REQUEST_CODE)
        }
    }

    /**
     * Store the specified substitute details.
     *
     * @param activity the activity the user was on when making a selection.
     * @param needSub true if a sub is required, false if none is required.
     * @param assignSubstituteAfterSubmission true if an [AbsenceSubstitute] should be assigned after
     * this Absence is saved, false otherwise.
     * @param notesToSub notes to the substitute; only kept if a sub is needed.
     * @param subStartTime the sub's start time, can be null to indicate that the absence's start
     * time should be used.
     * @param subEndTime the sub's end time, can be null to indicate that the absence's end time
     * should be used.
     */
    fun onSubstituteDetailsSelected(
            activity: Activity,
            needSub: Boolean,
            assignSubstituteAfterSubmission: Boolean,
            notesToSub: String?,
            subStartTime: LocalTime?,
            subEndTime: LocalTime?
    ) {
        // The three flags are stored before validation, as in the other handlers.
        this.needSub = needSub
        this.assignSubstituteAfterSubmission = assignSubstituteAfterSubmission
        // When no substitute is needed, notes and times are cleared: needSub false with notes "x"
        // stores null notes. buildAbsence therefore cannot send leftovers from an earlier answer.
        this.notesToSub = if (needSub) notesToSub else null
        this.subStartTime = if (needSub) subStartTime else null
        this.subEndTime = if (needSub) subEndTime else null

        // A local copy for the same compile-time null check as in onShiftSelected.
        val selectedDates = this.selectedDates

        // Needs every earlier choice, including the shift type.
        if (selectedWorker == null ||
                selectedInstitution == null ||
                selectedAbsenceReason == null ||
                selectedDates == null || selectedDates.isEmpty() || selectedAbsenceShiftType == null) {
            FLToast.showToast(activity, R.string.incomplete_data_message, Toast.LENGTH_LONG)
            Handler(Looper.getMainLooper()).postDelayed({
                activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
                activity.finish()
            }, 200)
        } else {
            // Advanced to the review step.
            currentStep++
            val intent = Intent(activity, CreateAbsenceReviewActivity::class.java)
            // Review is opened without title or percent extras, as in onShiftSelected.
            activity.startActivityForResult(intent, CreateAbsenceConstants.REQUEST_CODE)
        }
    }

    /**
     * Store the notes to the admin and check that the collected data is complete.
     *
     * @param activity the activity the user was on when making a selection.
     * @param notesToAdmin specified notes to associate with this absence, captured by the absent user.
     */
    fun onNotesToAdminEntered(activity: Activity, notesToAdmin: String?) {
        // Stores the notes and only validates. It never advances the step or opens a screen, and
        // it ends the flow only when the data is incomplete.
        this.notesToAdmin = notesToAdmin
        // A local copy for the null checks below.
        val selectedDates = this.selectedDates

        // True when the worker requires or may choose a substitute but needSub is still null,
        // meaning the substitute screen was never completed. A null worker gives false here but
        // fails the check below anyway.
        val requiresSubstitution = selectedWorker?.let {
            (it.canChooseSub() || it.requiresSub()) && needSub == null
        } ?: false

        // Any missing choice, or an unanswered substitute screen, ends the flow after a toast.
        if (selectedWorker == null ||
                selectedInstitution == null ||
                selectedAbsenceReason == null ||
                selectedDates == null ||
                selectedDates.isEmpty() ||
                selectedAbsenceShiftType == null ||
                requiresSubstitution
        ) {
            FLToast.showToast(activity, R.string.incomplete_data_message, Toast.LENGTH_LONG)
            Handler(Looper.getMainLooper()).postDelayed({
                activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
                activity.finish()
            }, 200)
        }
    }

    /**
     * Store the specified accounting code data.
     *
     * @param activity the activity the user was on when making a selection.
     * @param accountingCodeId the ID of the selected code.
     * @param accountingCodeName the name of the selected code.
     * @param isFreeForm whether the selected code was entered free-form.
     */
    fun onAccountingCodeSelected(
            activity: Activity,
            accountingCodeId: Int,
            accountingCodeName: String,
            isFreeForm: Boolean
    ) {
        // Only stores the values. It does not validate, advance the step or use the activity, and
        // the values reach every absence day built later.
        selectedAccountingCodeId = accountingCodeId
        selectedAccountingCodeName = accountingCodeName
        selectedAccountingCodeIsFreeForm = isFreeForm
    }

    /**
     * Called after a new absence was saved. It chooses between opening the substitute search
     * screens and showing a confirmation dialog.
     */
    fun onAbsenceCreated(activity: Activity, createAbsenceRequest: CreateAbsenceRequest, returnedAbsenceRequest: AbsenceRequestBFF) {
        // Only an explicit true counts. Null and false both lead to the dialog with the
        // cannot-assign link hidden.
        val shouldHandleHoldsAndDenials = assignSubstituteAfterSubmission == true
        // Cleared only when the flow goes straight to substitute search, which replaces the
        // dialog.
        var promptForConfirmation = true

        // Stays false when no substitute search was requested, so the dialog hides the
        // cannot-assign link.
        var holdOrDeny: Boolean
        if (shouldHandleHoldsAndDenials) {
            // An absence whose entitlement is held until approved can't have a sub assigned yet.
            val hasHold = returnedAbsenceRequest.absences?.let {
                // Any absence whose entitlement has holdUntilApproved true counts as a hold; a
                // null value counts as false. A null absence list gives no hold.
                StreamSupport.stream(it).anyMatch { x -> x.entitlement.holdUntilApproved ?: false }
            } ?: false

            // If the absence is denied, it won't be able to have a sub assigned, so skip the Assign Sub flow.
            holdOrDeny = !returnedAbsenceRequest.isApproved && (returnedAbsenceRequest.isDenied || hasHold)

            // For example, isApproved false with isDenied false and a hold gives true, so the
            // dialog is shown with the link. An approved request always gives false and goes to
            // substitute search.
            if (!holdOrDeny) {
                promptForConfirmation = false
                // The navigation inside is posted with a delay. It reads only its arguments and
                // sessionStorageService, so the reset on the next line cannot affect it.
                goToAssignSubstitute(activity, createAbsenceRequest, returnedAbsenceRequest)
                // Clears the wizard at once, because this branch shows no dialog that would reset
                // later.
                reset()
            }
        } else {
            // Without a substitute search request, holds and denials are not checked at all.
            holdOrDeny = false
        }

        // Reached when no substitute search was requested, or when a hold or denial blocks it.
        if (promptForConfirmation) {
            // Falls back to the ok string when the start call passed null.
            val returnToStringRes = this.returnToStringRes ?: R.string.ok
            // The inflated layout supplies the two buttons and the cannot-assign link used below.
            val layout = activity.layoutInflater.inflate(R.layout.dialog_absence_created, null)
            val viewAbsenceButton = layout.findViewById<Button>(R.id.view_absence_button)
            val returnToButton = layout.findViewById<Button>(R.id.return_to_button)
            val cannotAssignLink = layout.findViewById<View>(R.id.cannot_assign_sub_now)
            // The link is shown only when a substitute search was requested but the server's hold
            // or denial prevents it.
            if (holdOrDeny) {
                cannotAssignLink.visibility = View.VISIBLE
            } else {
                cannotAssignLink.visibility = View.GONE
            }

            // The dialog cannot be cancelled with back, and outside touches are disabled below, so
            // only the two buttons close it.
            val dialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.absence_created_dialog_title)
                    .setMessage(R.string.absence_created_dialog_message)
                    .setView(layout)
                    .setCancelable(false)
                    .create()

            // The view button is shown here because the same layout is reused by onAbsenceEdited.
            viewAbsenceButton.visibility = View.VISIBLE
            // Resets before navigating. The posted navigation uses only its arguments, not the
            // cleared state.
            viewAbsenceButton.setOnClickListener {
                dialog.dismiss()
                reset()
                goToAbsenceDetail(activity, createAbsenceRequest, returnedAbsenceRequest)
            }
            // The return button shows the text of returnToStringRes.
            returnToButton.visibility = View.VISIBLE
            returnToButton.text = activity.getString(returnToStringRes)
            // Each return path closes the dialog and clears the state before leaving.
            returnToButton.setOnClickListener {
                dialog.dismiss()
                reset()
                // Only two resources lead anywhere. Any other value, such as the ok fallback, just
                // closes the dialog and leaves the current activity open.
                when (returnToStringRes) {
                    // Opens the absence list for the saved absence.
                    R.string.return_to_absence_list -> {
                        goToAbsenceList(activity, createAbsenceRequest, returnedAbsenceRequest)
                    }

                    // Goes back to the home screen.
                    R.string.return_to_dashboard -> {
                        goToDashboard(activity)
                    }
                }
            }
            // Together with setCancelable(false), the user must pick a button.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * Called after an edited absence was saved. The hold and denial logic is the same as in
     * onAbsenceCreated, but the dialog offers one button.
     */
    fun onAbsenceEdited(activity: Activity, createAbsenceRequest: CreateAbsenceRequest, returnedAbsenceRequest: AbsenceRequestBFF) {
        // Only an explicit true leads to substitute search; otherwise the dialog is shown.
        val shouldHandleHoldsAndDenials = assignSubstituteAfterSubmission == true
        var promptForConfirmation = true

        var holdOrDeny: Boolean
        // The same hold-and-denial check as for creation, applied to the returned request.
        if (shouldHandleHoldsAndDenials) {
            // An absence whose entitlement is held until approved can't have a sub assigned yet.
            val hasHold = returnedAbsenceRequest.absences?.let {
                // A null holdUntilApproved counts as no hold, and a null absence list gives no
                // hold.
                StreamSupport.stream(it).anyMatch { x -> x.entitlement.holdUntilApproved ?: false }
            } ?: false

            // If the absence is denied, it won't be able to have a sub assigned,
            // so skip the Assign Sub flow.
            holdOrDeny = !returnedAbsenceRequest.isApproved && (returnedAbsenceRequest.isDenied || hasHold)

            // No hold or denial: go straight to substitute search and skip the dialog.
            if (!holdOrDeny) {
                promptForConfirmation = false
                // Posted navigation that reads only its arguments, so the reset below cannot
                // affect it.
                goToAssignSubstitute(activity, createAbsenceRequest, returnedAbsenceRequest)
                // Clears the state at once, because no dialog will reset it later.
                reset()
            }
        } else {
            holdOrDeny = false
        }

        // Shown when no substitute search was requested, or when a hold or denial blocks it.
        if (promptForConfirmation) {
            // Reuses the creation layout, adjusted below for the edit case.
            val layout = activity.layoutInflater.inflate(R.layout.dialog_absence_created, null)
            val returnToButton = layout.findViewById<Button>(R.id.return_to_button)
            // There is no return choice after an edit; the only way out is the view button.
            returnToButton.visibility = View.GONE
            val cannotAssignLink = layout.findViewById<View>(R.id.cannot_assign_sub_now)
            if (holdOrDeny) {
                cannotAssignLink.visibility = View.VISIBLE
            } else {
                cannotAssignLink.visibility = View.GONE
            }

            // Not cancelable, and outside touches are disabled below, so the OK button is the only
            // exit.
            val dialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.absence_edited_dialog_title)
                    .setMessage(R.string.absence_edited_dialog_message)
                    .setView(layout)
                    .setCancelable(false)
                    .create()

            // Relabelled OK, but it still opens the absence detail stack after a reset.
            val viewAbsenceButton = layout.findViewById<Button>(R.id.view_absence_button)
            viewAbsenceButton.setText(R.string.ok)
            viewAbsenceButton.visibility = View.VISIBLE
            // Closes the dialog and clears the state before opening the absence detail.
            viewAbsenceButton.setOnClickListener {
                dialog.dismiss()
                reset()
                goToAbsenceDetail(activity, createAbsenceRequest, returnedAbsenceRequest)
            }
            // Keeps the dialog until the user taps OK.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * Runs 200 ms later on the main looper. CLEAR_TOP with SINGLE_TOP reuses an existing home
     * activity and removes the activities above it, rather than stacking a new one.
     */
    private fun goToDashboard(activity: Activity) {
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent(activity, HomeActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
            // The wizard activity is finished with CASCADE_CANCEL after the home screen starts.
            activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
            activity.finish()
        }, 200)
    }

    /**
     * Opens the list screen that fits the user's role, focused on the saved absence.
     */
    private fun goToAbsenceList(activity: Activity, requestSent: CreateAbsenceRequest, absenceReturned: AbsenceRequestBFF) {
        Handler(Looper.getMainLooper()).postDelayed({
            // Only the first absence of the returned request is used.
            val bff = absenceReturned.absences?.get(0)
            val absenceDate = bff?.date
            // When the first absence or its date is null, no screen is started, but the wizard
            // activity is still finished below.
            if (bff != null && absenceDate != null) {
                val intent: Intent
                val loginProfile = sessionStorageService.loginProfile
                // Admins get the admin list positioned at the date of the first absence. Others
                // get their own list, passed the request that was sent so it can be highlighted.
                if (loginProfile != null && loginProfile.isAdmin) {
                    intent = Intent(activity, AdminAbsencesListActivity::class.java)
                            .putExtra("absenceDateToSelect", LocalDate.fromDateFields(absenceDate) as Serializable)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                } else {
                    // The sent request, not the returned one, is passed as the highlight extra.
                    intent = Intent(activity, AbsencesActivity::class.java)
                            .putExtra("absenceToHighlight", requestSent as Serializable)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                // Started before finish, so the list becomes the visible screen.
                activity.startActivity(intent)
            }
            // Finished whether or not a list was opened.
            activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
            activity.finish()
        }, 200)
    }

    /**
     * Builds a back stack of the role's list screen with the absence details on top, so back from
     * the details lands on the list.
     */
    private fun goToAbsenceDetail(activity: Activity, requestSent: CreateAbsenceRequest, requestReturned: AbsenceRequestBFF) {
        // Runs 200 ms later, after the dialog has been dismissed and the state cleared.
        Handler(Looper.getMainLooper()).postDelayed({
            val bff = requestReturned.absences?.get(0)
            val absenceDate = bff?.date
            if (bff != null && absenceDate != null) {
                // startActivities opens the intents in order, leaving the last one on top.
                val intentList = ArrayList<Intent>()

                val intent: Intent
                val loginProfile = sessionStorageService.loginProfile
                // Same role choice as in goToAbsenceList.
                if (loginProfile != null && loginProfile.isAdmin) {
                    intent = Intent(activity, AdminAbsencesListActivity::class.java)
                            .putExtra("absenceDateToSelect", LocalDate.fromDateFields(absenceDate) as Serializable)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                } else {
                    intent = Intent(activity, AbsencesActivity::class.java)
                            .putExtra("absenceToHighlight", requestSent as Serializable)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                // The list screen goes first, at the bottom of the new stack.
                intentList.add(intent)
                // Identifies the absence by the returned request id and the id of its first
                // absence.
                val detailsIntent = Intent(activity, AbsenceDetailsActivity::class.java)
                        .putExtra("absenceRequestId", requestReturned.id)
                        .putExtra("absenceId", bff.id)
                intentList.add(detailsIntent)
                // Started only when the first absence and its date exist.
                activity.startActivities(intentList.toTypedArray())
            }
            // The wizard activity is finished in every case.
            activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
            activity.finish()
        }, 200)
    }

    /**
     * Builds a three-screen stack: the role's list, the absence details, then substitute search on
     * top, so back from the search goes through the details to the list.
     */
    private fun goToAssignSubstitute(activity: Activity, requestSent: CreateAbsenceRequest, requestReturned: AbsenceRequestBFF) {
        // Posted 200 ms later. The caller resets right after scheduling this, so the block reads
        // only its arguments and sessionStorageService.
        Handler(Looper.getMainLooper()).postDelayed({
            val bff = requestReturned.absences?.get(0)
            val absenceDate = bff?.date
            if (bff != null && absenceDate != null) {
                // The list and details intents are built the same way as in goToAbsenceDetail.
                val intentList = ArrayList<Intent>()

                val intent: Intent
                val loginProfile = sessionStorageService.loginProfile
                if (loginProfile != null && loginProfile.isAdmin) {
                    intent = Intent(activity, AdminAbsencesListActivity::class.java)
                            .putExtra("absenceDateToSelect", LocalDate.fromDateFields(absenceDate) as Serializable)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                } else {
                    intent = Intent(activity, AbsencesActivity::class.java)
                            .putExtra("absenceToHighlight", requestSent as Serializable)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                intentList.add(intent)
                val detailsIntent = Intent(activity, AbsenceDetailsActivity::class.java)
                        .putExtra("absenceRequestId", requestReturned.id)
                        .putExtra("absenceId", bff.id)
                intentList.add(detailsIntent)
                // Substitute search gets the whole returned request and a flag saying it was
                // reached by saving an absence.
                val substituteSearchIntent = Intent(activity, CreateAbsenceSubstituteSearchActivity::class.java)
                        .putExtra("AbsenceRequest", requestReturned as Serializable)
                        .putExtra("cameFromSaveAbsence", true)
                intentList.add(substituteSearchIntent)
                // Nothing is opened when the first absence or its date is missing; the wizard
                // activity is still finished.
                activity.startActivities(intentList.toTypedArray())
            }
            activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
            activity.finish()
        }, 200)
    }

    /**
     * Invoked when an activity of this flow is popped off the stack.
     * @param activity the activity that is being popped off the stack.
     */
    fun activityPopped(activity: Activity) {
        // Decrements the step like onBackPressed. The activity argument is not used.
        currentStep--
    }

    /**
     * Each returnTo... method finishes the calling activity, naming the target screen by its
     * simple class name in the result.
     */
    fun returnToWho(activity: Activity) {
        // Only the simple class name is sent, so the receiving activities compare names, not
        // classes.
        val className = CreateAbsenceWhoActivity::class.java.simpleName
        returnToPreviousActivity(activity, className)
    }

    fun returnToWhere(activity: Activity) {
        val className = CreateAbsenceWhereActivity::class.java.simpleName
        returnToPreviousActivity(activity, className)
    }

    fun returnToWhy(activity: Activity) {
        val className = CreateAbsenceWhyActivity::class.java.simpleName
        returnToPreviousActivity(activity, className)
    }

    fun returnToWhen(activity: Activity) {
        val className = CreateAbsenceWhenActivity::class.java.simpleName
        returnToPreviousActivity(activity, className)
    }

    fun returnToShiftType(activity: Activity) {
        val className = CreateAbsenceShiftTypeActivity::class.java.simpleName
        returnToPreviousActivity(activity, className)
    }

    fun returnToSubstitute(activity: Activity) {
        val className = CreateAbsenceSubstituteActivity::class.java.simpleName
        returnToPreviousActivity(activity, className)
    }

    /**
     * Shared by every returnTo... method. It decrements currentStep once for the finishing
     * activity and returns CASCADE_CANCEL with the target's class name under the
     * popToClassWithName key.
     */
    private fun returnToPreviousActivity(activity: Activity, className: String) {
        // The result intent carries only the target name.
        val resultIntent = Intent()
        resultIntent.putExtra("popToClassWithName", className)
        // Step bookkeeping happens before finish, so the next title built uses the lower step.
        activityPopped(activity)
        // The result code and extra are set before finish so the previous activity receives them.
        activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL, resultIntent)
        activity.finish()
    }

    /**
     * Returns null only when no worker is selected. Other missing choices do not cause null; they
     * only leave the absence days unset.
     */
    fun buildAbsence(): CreateAbsenceRequest? {
        // A local copy of the mutable property for the null checks and smart casts below.
        val selectedWorker = this.selectedWorker ?: return null

        // A new request object, filled field by field below.
        val absenceRequest = CreateAbsenceRequest()
        // When editing, reusing the existing id makes the request an update.
        absenceRequestToEdit?.let {
            absenceRequest.id = it.id
        }
        // The worker id is sent as a string.
        absenceRequest.worker = selectedWorker.id.toString()
        // A worker who may choose sends the user's answer, with null counting as false. Any other
        // worker sends requiresSub: a worker with canChooseSub false and requiresSub true sends
        // true even though needSub was never set.
        val needsSub = if (selectedWorker.canChooseSub()) {
            needSub ?: false
        } else {
            selectedWorker.requiresSub()
        }
        // addAbsenceDaysToRequest reads this flag back when deciding the substitute times.
        absenceRequest.needSub = needsSub
        notesToAdmin?.let {
            absenceRequest.notesToAdmin = it
        }
        // Substitute notes are sent only when a substitute is needed by the rule above.
        if (needsSub) {
            notesToSub?.let {
                absenceRequest.notes = it
            }
        }
        // lastUpdated is set to the current device time.
        absenceRequest.lastUpdated = Date()
        // Sent as configured, or as the Monday-to-Friday default.
        absenceRequest.selectableDOW = workableDaysOfTheWeek()
        // The absence is locked only when a substitute search will follow the save.
        absenceRequest.shouldLockAbsence = assignSubstituteAfterSubmission == true
        // Adds one entry per selected date; nothing is added when a required choice is missing.
        addAbsenceDaysToRequest(absenceRequest)
        return absenceRequest
    }

    /**
     * Adds one absence day per selected date. Local copies let the null checks below smart-cast
     * the mutable properties.
     */
    private fun addAbsenceDaysToRequest(absenceRequest: CreateAbsenceRequest) {
        val selectedInstitution = this.selectedInstitution
        val selectedAbsenceReason = this.selectedAbsenceReason
        val selectedDates = this.selectedDates
        val selectedAbsenceShiftType = this.selectedAbsenceShiftType
        val selectedStartTime = this.selectedStartTime
        val selectedEndTime = this.selectedEndTime

        // When any required choice is missing, no days are added, and the request keeps whatever
        // absences value it was created with.
        if (selectedInstitution == null ||
                selectedAbsenceReason == null ||
                selectedDates == null ||
                selectedAbsenceShiftType == null ||
                selectedStartTime == null ||
                selectedEndTime == null) {
            // Returns without adding any days.
            return
        }

        // Formatted once with the "hh:mm a" pattern and reused for every day.
        val shiftStartTime = FLDateUtils.getDateStringToUseInRequest(selectedStartTime, "hh:mm a")
        val shiftEndTime = FLDateUtils.getDateStringToUseInRequest(selectedEndTime, "hh:mm a")

        // Iterates in ascending date order because selectedDates is a TreeSet: three dates give
        // three entries with the same institution, reason, shift and times.
        for (date in selectedDates) {
            // A fresh absence day for each date.
            val createdAbsence = CreatedAbsenceRequestAbsence()

            // Set user specified duration if applicable
            selectedTimeAbsent?.takeIf { it.isNotEmpty() }?.let {
                // Only a non-empty time-absent value is sent.
                createdAbsence.userSpecifiedAbsenceDuration = it
            }

            // The ids of the chosen institution, shift and reason go on every day.
            createdAbsence.institutionId = selectedInstitution.id
            createdAbsence.shiftType = selectedAbsenceShiftType.id
            createdAbsence.date = FLDateUtils.getDateStringToUseInRequest(date, "MM/dd/yyyy")
            createdAbsence.entitlementId = selectedAbsenceReason.id
            createdAbsence.absenceStartTime = shiftStartTime
            createdAbsence.absenceEndTime = shiftEndTime
            // Substitute fields are set only when buildAbsence decided a substitute is needed.
            if (absenceRequest.needSub == true) {
                // With neither substitute time set, the substitute copies the absence shift type
                // and times, and they are marked as linked.
                if (subStartTime == null && subEndTime == null) {
                    // Set times the same as the absence start and end times
                    createdAbsence.substituteShiftType = selectedAbsenceShiftType.id
                    // The same formatted strings as the absence times.
                    createdAbsence.substituteStartTime = shiftStartTime
                    createdAbsence.substituteEndTime = shiftEndTime
                    createdAbsence.timesAreLinked = true
                } else {
                    // Set times different from the absence start and end times
                    createdAbsence.substituteShiftType = AbsenceShiftType.CUSTOM.id
                    // Starts from the absence times, so a substitute time that is null falls back
                    // to its absence counterpart. For example, a start of 7:30 and a null end send
                    // "7:30" in the H:mm pattern and the absence end in the hh:mm a pattern.
                    var startTime = shiftStartTime
                    var endTime = shiftEndTime
                    // Only the given substitute times are reformatted with the "H:mm" pattern.
                    subStartTime?.let {
                        startTime = FLDateUtils.getDateStringToUseInRequest(it, "H:mm")
                    }
                    subEndTime?.let {
                        endTime = FLDateUtils.getDateStringToUseInRequest(it, "H:mm")
                    }
                    // The unlinked substitute times are stored on the day.
                    createdAbsence.substituteStartTime = startTime
                    createdAbsence.substituteEndTime = endTime
                    createdAbsence.timesAreLinked = false
                }
            }
            // Non-pay time is always sent as 0.
            createdAbsence.nonPayTime = 0
            // The accounting code values are copied from onAccountingCodeSelected and may all be
            // null.
            createdAbsence.accountingCodeId = selectedAccountingCodeId
            createdAbsence.accountingCodeName = selectedAccountingCodeName
            createdAbsence.accountingCodeIsFreeForm = selectedAccountingCodeIsFreeForm
            // The list is created on the first day, so an empty date set leaves absences as it
            // was.
            if (absenceRequest.absences == null) {
                absenceRequest.absences = ArrayList()
            }
            absenceRequest.absences?.add(createdAbsence)
        }
    }

    /**
     * Percent of the wizard done: currentStep * 100 / total, where the total is the base plus one
     * when the worker requires or may choose a substitute. For example, step 3 of 4 + 1 gives 60.
     */
    private fun percentComplete(): Float {
        // Without a selected worker, no substitute step is counted.
        val hasSubSub = selectedWorker?.let {
            it.requiresSub() || it.canChooseSub()
        } ?: false

        // Uses the same total as footerTitleText, so the title and percent agree.
        val numberOfSteps = if (hasSubSub) baseNumberOfSteps + 1 else baseNumberOfSteps
        // A zero total, as after reset, gives 0 instead of dividing by zero.
        return if (numberOfSteps > 0) {
            (currentStep * 100f) / numberOfSteps
        } else {
            0f
        }
    }

    /**
     * Builds the title from the stored worker.
     */
    private fun footerTitleText(context: Context): String {
        return footerTitleText(context, this.selectedWorker)
    }

    /**
     * Formats step_m_of_n_format with currentStep and the total. For example, step 2 with base 4
     * and a substitute step passes 2 and 5.
     */
    private fun footerTitleText(context: Context, worker: Worker?): String {
        // A Worker who requires or may choose a Sub gets an extra step for the substitute details.
        val hasSubSub = worker?.let {
            // A null worker counts as having no substitute step.
            it.requiresSub() || it.canChooseSub()
        } ?: false

        // The same total as percentComplete.
        val baseSteps = if (hasSubSub) baseNumberOfSteps + 1 else baseNumberOfSteps
        // The format string receives the step number first and the total second.
        return String.format(context.getString(R.string.step_m_of_n_format), currentStep, baseSteps)
    }

    /**
     * Returns the selectable days of the week, with Sunday at index zero and Saturday at index six.
     * Defaults to Monday through Friday when no configuration is available.
     */
    fun workableDaysOfTheWeek(): List<Boolean> {
        // Returns the configured list as-is. Without data it builds seven entries: false, true
        // five times, false.
        return createAbsenceData?.absenceContext?.selectableDOW
                ?: mutableListOf<Boolean>().apply {
                    // Index zero is Sunday, so Sunday is not selectable in the default.
                    add(false)
                    repeat(5) { add(true) }
                    add(false)
                }
    }

    /**
     * May be used when configuring a date picker to specify the min selectable date.  Falls back
     * to today if no earliest absence date is configured.
     */
    fun earliestAbsenceDate(): LocalDate {
        // The server value is parsed with the "MM/dd/yyyy" pattern. A missing context or value
        // falls back to dateService.today.
        return createAbsenceData?.absenceContext?.earliestAbsenceDate?.let {
            FLDateUtils.getLocalDateWithFormatFromServer(it, "MM/dd/yyyy")
        } ?: dateService.today
    }

    /**
     * Maps the configured shift type ids to AbsenceShiftType values in their configured order.
     */
    fun getAbsenceShiftTypes(): List<AbsenceShiftType> {
        // A new list on each call, so callers may change it freely.
        val shiftTypes = mutableListOf<AbsenceShiftType>()
        // Without data or configured shift types, the result is empty.
        createAbsenceData?.absenceContext?.absenceShiftTypes?.forEach {
            // Ids that fromId does not recognise are dropped.
            AbsenceShiftType.fromId(it.id)?.let { shiftType ->
                shiftTypes += shiftType
            }
        }
        // May be empty; nextStepForDate then reports the length screen.
        return shiftTypes
    }

    /**
     * The settings entry whose id matches the selected institution. It is null when nothing is
     * selected, when no data is loaded, or when no entry matches.
     */
    val institutionSettings: InstitutionSettings?
        get() {
            // The value returned when no match is found.
            val settings: InstitutionSettings? = null
            val selectedInstitution = selectedInstitution

            // Read from the stored absence context of the current worker.
            val institutionSettingsList = createAbsenceData?.absenceContext?.institutionSettings
            // Searched only when both the list and a selected institution exist.
            if (institutionSettingsList != null && selectedInstitution != null) {
                institutionSettingsList.forEach {
                    // The first matching entry is returned from the getter at once.
                    if (it.id == selectedInstitution.id) {
                        return it
                    }
                }
            }

            // No match was found.
            return settings
        }

    /**
     * False when no data is loaded. When true, nextStepForDate cannot skip the length screen.
     */
    fun timeAbsentRequired() = createAbsenceData?.absenceContext?.showAbsenceTime ?: false

    /**
     * False when no data is loaded or the flag is missing.
     */
    fun allowCustomAbsenceTimes() = createAbsenceData?.absenceContext?.allowCustomAbsenceTimes ?: false

    /**
     * Whether or not the vacancy shift's start and end times can be set independent of the absence shift during the creation of an absence
     *
     * @return True if the vacancy shift times can be edited. False otherwise.
     */
    fun canEditVacancyTimes() = createAbsenceData?.absenceContext?.editVacancyTimes ?: false

    /**
     * Admins may always assign substitutes. Other users need canAssignSub in the context and a
     * worker who requires or may choose a substitute.
     */
    fun allowAssignSubstitutes(): Boolean {
        // A missing profile counts as not admin.
        val isAdmin = sessionStorageService.loginProfile?.isAdmin == true
        // let here just runs the block on this instance; it is evaluated only for non-admins.
        return isAdmin || let {
            // Missing data makes every check false, so non-admins are refused.
            val isAllowed = createAbsenceData?.absenceContext?.canAssignSub == true
            val workerRequiresSub = selectedWorker?.requiresSub() == true
            val workerCanChooseSub = selectedWorker?.canChooseSub() == true
            isAllowed && (workerRequiresSub || workerCanChooseSub)
        }
    }

    /**
     * True when the institution's code type matches neither FREEFORM's nor NONE's name and the
     * context both shows and allows editing the code. A PREDEFINED type with both flags gives
     * true, as does a type string that matches none of the three names.
     */
    fun shouldShowPredefinedAccountingCodes(): Boolean {
        // The institution's settings, whose accountingCodeType string is compared below.
        val accountingCodeType = institutionSettings

        val absenceContext = createAbsenceData?.absenceContext
        // The type is compared as a string against the enum names.
        return accountingCodeType != null && absenceContext != null &&
                (AccountingCodeType.FREEFORM.accountingCodeName != accountingCodeType.accountingCodeType &&
                        AccountingCodeType.NONE.accountingCodeName != accountingCodeType.accountingCodeType &&
                        absenceContext.showAccountingCode && absenceContext.editAccountingCode)
    }

    /**
     * The mirror of shouldShowPredefinedAccountingCodes with PREDEFINED excluded instead of
     * FREEFORM. A FREEFORM type with both context flags gives true, and so does an unknown type
     * string.
     */
    fun shouldSupportCustomAccountingCodes(): Boolean {
        val accountingCodeType = institutionSettings

        val absenceContext = createAbsenceData?.absenceContext
        // Both code checks can be true at once when the type string matches none of the three
        // names.
        return accountingCodeType != null && absenceContext != null &&
                (AccountingCodeType.PREDEFINED.accountingCodeName != accountingCodeType.accountingCodeType &&
                        AccountingCodeType.NONE.accountingCodeName != accountingCodeType.accountingCodeType &&
                        absenceContext.showAccountingCode && absenceContext.editAccountingCode)
    }

    /**
     * Orders dates from earlier to later, with null dates first.
     */
    private val dateComparator = Comparator<LocalDate?> { date1, date2 ->
        when {
            // A null first date sorts before any date, and two nulls compare as equal.
            date1 == null -> {
                when (date2) {
                    null -> {
                        0
                    }

                    else -> {
                        -1
                    }
                }
            }

            else -> {
                // A non-null date sorts after a null one.
                when (date2) {
                    null -> {
                        1
                    }

                    else -> {
                        // Equal dates compare as 0, which is why a TreeSet built with this
                        // comparator keeps only one of them.
                        date1.compareTo(date2)
                    }
                }
            }
        }
    }
}
