/*
 * Holds the state of one absence request while the user moves through the create-absence screens,
 * and turns that state into a CreateAbsenceRequest. startFromProfile resets everything, sets the
 * step counts and opens the Who screen; startFlow then stores the chosen worker and loaded data,
 * copies an existing request's values when editing, and opens the Where screen. The screens take
 * titles, subtitles and progress from formatStepCount, getHeaderPair, getSubtitlePair,
 * getSummaryPair and percentComplete, which all add one step when the worker requires or may
 * choose a substitute. buildRequest reads the institution settings found by
 * findInstitutionSettings to fill break and substitute times, and emits one absence per selected
 * date.
 */
package absence.create.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import app.analytics.DateTimeUtils
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceConstants
import io.reactivex.disposables.CompositeDisposable
import app.util.DateUtils
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceBaseActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceLoadCallback
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhereActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhoActivity
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.model.AbsenceReason
import com.symezo.frontlinemobile.model.AbsenceRequestContext
import com.symezo.frontlinemobile.model.CreateAbsenceRequest
import com.symezo.frontlinemobile.model.CreatedAbsenceRequestAbsence
import com.symezo.frontlinemobile.model.EntitlementBalance
import com.symezo.frontlinemobile.model.InstitutionSettings
import com.symezo.frontlinemobile.model.LoginProfile
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.model.WorkerInstitution
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.SessionStorageService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.TreeSet
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * Most fields are mutable and shared between the screens and buildRequest, so reset must run
 * between requests; the lateinit services are assigned only by the secondary constructor.
 */
class AbsenceRequestService() {

    /**
     * Only startFromProfile and reset touch this value here.
     */
    var pendingId : Int? = null
    var workerInstitution: WorkerInstitution? = null
    var absenceReason: AbsenceReason? = null
    var notes: String? = null
    var notesToAdmin: String? = null
    /**
     * The three accounting code values are copied unchanged onto every absence that buildRequest
     * emits.
     */
    var accountingCodeId: Int? = null
    var accountingCodeName: String? = null
    var accountingCodeIsFreeForm: Boolean? = null
    /**
     * Null counts as false when buildRequest copies it into the request.
     */
    var shouldLockAbsence: Boolean? = null

    // shift type specific components
    var shiftType: AbsenceShiftType? = null
    /**
     * buildRequest emits absences only when both times are set, along with the institution,
     * reason, dates and shift type.
     */
    var absenceStartTime: LocalTime? = null
    var absenceEndTime: LocalTime? = null
    /**
     * Used by buildRequest only when both are set; otherwise the substitute gets the absence times
     * and shift type.
     */
    var substituteStartTime: LocalTime? = null
    var substituteEndTime: LocalTime? = null
    /**
     * buildRequest replaces these with the institution's half-day AM end and PM start unless
     * deductBreak is true.
     */
    var breakStart: LocalTime? = null
    var breakEnd: LocalTime? = null
    var deductBreak: Boolean = false

    /**
     * Consulted only for a worker who can choose a substitute, where null means no substitute.
     */
    var needSub: Boolean? = null
    var ignoreEntitlementBalanceOverage: Boolean = false

    var createAbsenceData: CreateAbsenceData? = null
    var worker: Worker? = null
    var existingAbsenceDatesByMonth: Map<LocalDate, Set<LocalDate>>? = null
    var entitlementBalances: List<EntitlementBalance>? = null
    /**
     * When startFlow rebuilds it from an existing request it is ordered by dateComparator, so
     * buildRequest emits absences in ascending date order.
     */
    var selectedDates: TreeSet<LocalDate>? = null
    var selectionFlag: Boolean? = null
    lateinit var appService: AbsenceService
    lateinit var settingsStore: DateTimeUtils
    /**
     * Non-null while an existing request is being edited: startFlow copies its values into the
     * fields and buildRequest keeps its id.
     */
    var absenceRequest: AbsenceRequestBFF? = null
    /**
     * buildRequest copies it onto each absence only when it is non-empty.
     */
    var userSpecifiedDuration: String? = null
    /**
     * totalSteps excludes the substitute step, which formatStepCount and percentComplete add back;
     * currentStep rises in startFlow and falls in popToClass.
     */
    var totalSteps: Int = 0
    var currentStep: Int = 0
    /**
     * Natural LocalDate order, earliest date first.
     */
    val dateComparator: Comparator<LocalDate> =
        Comparator { lhs, rhs -> lhs.compareTo(rhs) }
    lateinit var sessionStorageService: SessionStorageService

    /**
     * True only when the loaded context flag is exactly true; missing data gives false.
     */
    val canEditVacancyTimes: Boolean
        get() = this.createAbsenceData?.absenceContext?.editVacancyTimes == true
    /**
     * Checks run in order: an admin can always assign, bypassing the rest; otherwise the context
     * must allow it, a held-for-approval reason blocks it, and the worker must require or be
     * allowed to choose a substitute.
     */
    val canAssignSub: Boolean
        get() {
            if (this.sessionStorageService.isAdmin) {
                return true
            }
            if (this.createAbsenceData?.absenceContext?.canAssignSub != true) {
                return false
            }
            // Both flags must be true to block; a reason that only needs approval does not.
            if (this.absenceReason?.needsApproval == true && this.absenceReason?.holdUntilApproved == true) {
                return false
            }
            if (this.worker?.requiresSub() == true) {
                return true
            }
            if (this.worker?.canChooseSub() == true) {
                return true
            }
            return false
        }
    /**
     * True only when the context flag is exactly true; missing data gives false.
     */
    val shouldShowAbsenceTime: Boolean
        get() {
            if (this.createAbsenceData?.absenceContext?.showAbsenceTime == true) {
                return true
            }
            return false
        }

    /**
     * The institution's default substitute times, offered on the substitute step before a time is
     * chosen; null without settings or a default.
     */
    val defaultStartTime: LocalTime?
        get() = findInstitutionSettings()?.subDefaultAbsenceStartTime?.let { DateUtils.parseTime(it, "HH:mm:ss") }
    val defaultEndTime: LocalTime?
        get() = findInstitutionSettings()?.subDefaultAbsenceEndTime?.let { DateUtils.parseTime(it, "HH:mm:ss") }

    /**
     * Leaves the Who step: the chosen worker (an employee is their own worker) goes on with the
     * absence data loaded for them; the data is fetched first when the step has none yet.
     */
    fun onWhoForwardClick(activity: CreateAbsenceWhoActivity) {
        // An admin picks a worker in the adapter; otherwise the logged-in profile's worker is
        // used. With neither, the method returns before showing progress.
        val worker = activity.adapter.selectedWorker ?: sessionStorageService.loginProfile?.workerDetails ?: return
        activity.progressBar.visibility = View.VISIBLE
        val data = activity.createAbsenceData
        // The auth token is requested first and handed to the load callback once the data is
        // ready.
        activity.mTokenManager.requestAuthTokens { token ->
            if (data != null) {
                CreateAbsenceLoadCallback(activity, worker, data).onTokenReceived(token)
            } else {
                // Loads on the io scheduler and delivers on the main thread; the result is stored
                // on the activity, so a later forward click goes straight to the callback. Adding
                // the subscription to activity.disposable lets the activity dispose it.
                activity.disposable.add(activity.absenceService.getCreateAbsenceInitialData(worker, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ loaded ->
                        activity.createAbsenceData = loaded
                        CreateAbsenceLoadCallback(activity, worker, loaded).onTokenReceived(token)
                    }, {
                        // On failure the spinner is hidden and an error toast shown; the user
                        // stays on the Who step.
                        activity.progressBar.visibility = View.GONE
                        AppToast.showResourceToast(activity, R.string.unable_to_fetch_absence_reasons, Toast.LENGTH_LONG)
                    }))
            }
        }
    }

    /**
     * Adds one step for the substitute screen. Example: totalSteps 4, currentStep 2 and a worker
     * who can choose a substitute gives 2 of 5.
     */
    fun formatStepCount(context: Context, worker: Worker?): String {
        var total: Int = this.totalSteps
        if (worker?.requiresSub() == true || worker?.canChooseSub() == true) {
            total += 1
        }
        return String.format(context.getString(R.string.step_m_of_n_format), this.currentStep, total)
    }

    /**
     * Uses the passed data when given, else the stored data, and picks the subtitle by reason
     * count: none gives no subtitle, one gives choose dates, more give choose reason.
     */
    fun getHeaderPair(activity: CreateAbsenceBaseActivity, worker: Worker?, data: CreateAbsenceData?): Pair<String, String?> {
        val reasons: List<AbsenceReason>? = if (data == null) {
            this.createAbsenceData?.absenceReasons
        } else {
            data.absenceReasons
        }

        return when (reasons?.size ?: 0) {
            0 -> Pair(this.formatStepCount(activity, worker), null)
            1 -> Pair(this.formatStepCount(activity, worker), activity.getString(R.string.choose_dates))
            else -> Pair(this.formatStepCount(activity, worker), activity.getString(R.string.choose_reason))
        }
    }

    /**
     * Same step total as formatStepCount. Example: currentStep 2 of totalSteps 4 plus a substitute
     * step gives 2 * 100 / 5 = 40. Zero steps return 0 instead of dividing by zero.
     */
    val percentComplete: Float
        get() {
            var stepCount: Int = this.totalSteps
            if (worker?.requiresSub() == true || worker?.canChooseSub() == true) {
                stepCount += 1
            }
            return if (stepCount > 0) (this.currentStep * 100.0f) / stepCount else 0.0f
        }

    /**
     * Workers who require or may choose a substitute are headed to the substitute step; all others
     * go to review.
     */
    fun getSubtitlePair(context: Context): Pair<String, String> {
        var subtitle: String
        subtitle = if (this.worker?.requiresSub() == true) {
            context.getString(R.string.substitute_options)
        } else if (this.worker?.canChooseSub() == true) {
            context.getString(R.string.substitute_options)
        } else {
            context.getString(R.string.review_details)
        }

        return Pair(this.formatStepCount(context, this.worker), subtitle)
    }

    /**
     * Linear search matching settings.id to the selected institution's id; the first match wins.
     * Returns null when the institution, the settings list or a match is missing.
     */
    fun findInstitutionSettings(): InstitutionSettings? {
        val institution: WorkerInstitution? = this.workerInstitution
        val createAbsenceData: CreateAbsenceData? = this.createAbsenceData
        val absenceContext: AbsenceRequestContext? = createAbsenceData?.absenceContext
        val institutionSettingsList: List<InstitutionSettings>? = absenceContext?.institutionSettings
        var institutionSettings: InstitutionSettings? = null
        if (institutionSettingsList != null && institution != null) {
            for (settings: InstitutionSettings in institutionSettingsList) {
                if (settings.id == institution.id) {
                    institutionSettings = settings
                    break
                }
            }
        }
        return institutionSettings
    }

    /**
     * The start and end time a fixed shift type takes from the selected institution's defaults.
     * A missing or unreadable default falls back to 08:00 for the start and 15:00 for the end.
     */
    fun getStartEndTimesFromShiftType(context: Context, shiftType: AbsenceShiftType?): Pair<LocalTime, LocalTime> {
        val settings = findInstitutionSettings()
        // Any other type, including null, uses the full-day start and end defaults.
        val (start, end) = when (shiftType) {
            AbsenceShiftType.HALF_DAY_AM -> settings?.defaultAbsenceStartTime to settings?.defaultAbsenceHalfDayAMEndTime
            AbsenceShiftType.HALF_DAY_PM -> settings?.defaultAbsenceHalfDayPMStartTime to settings?.defaultAbsenceEndTime
            else -> settings?.defaultAbsenceStartTime to settings?.defaultAbsenceEndTime
        }
        return Pair(
            start?.let { DateUtils.parseTime(it, "HH:mm:ss") } ?: LocalTime(8, 0),
            end?.let { DateUtils.parseTime(it, "HH:mm:ss") } ?: LocalTime(15, 0)
        )
    }

    /**
     * Each context shift type is mapped through fromId, and ids it does not recognise are dropped.
     * Without loaded data the list is empty.
     */
    fun getAvailableShiftTypes(): ArrayList<AbsenceShiftType> {
        val absenceContext: AbsenceRequestContext? = this.createAbsenceData?.absenceContext
        val absenceShiftTypes: List<AbsenceShiftType>? = absenceContext?.absenceShiftTypes
        val shiftTypes: ArrayList<AbsenceShiftType> = ArrayList()
        absenceShiftTypes?.forEach {
            val shiftType: AbsenceShiftType? = AbsenceShiftType.fromId(it.id)
            if (shiftType != null) {
                shiftTypes.add(shiftType)
            }
        }
        return shiftTypes
    }

    /**
     * Without a context list, the default has seven entries: index 0 and index 6 false, indices 1
     * to 5 true.
     */
    val selectableDow: List<Boolean>
        get() {
            val absenceContext: AbsenceRequestContext? = this.createAbsenceData?.absenceContext
            val selectableDOW: List<Boolean>? = absenceContext?.selectableDOW

            if (selectableDOW != null) {
                return selectableDOW
            }
            val defaultSelectableDays: MutableList<Boolean> = mutableListOf<Boolean>(false)
            for (i: Int in 1..5) {
                defaultSelectableDays.add(true)
            }
            defaultSelectableDays.add(false)

            return defaultSelectableDays
        }

    /**
     * With exactly one non-custom shift type and no absence time shown, there is no length to
     * choose, so the substitute or review subtitle is used; otherwise the subtitle asks to choose
     * a length.
     */
    fun getSummaryPair(context: Context): Pair<String, String> {
        val supportedShiftTypes: MutableList<AbsenceShiftType> = getAvailableShiftTypes()
        return if (supportedShiftTypes.size == 1 && !supportedShiftTypes.contains(AbsenceShiftType.CUSTOM) && !this.shouldShowAbsenceTime) {
            getSubtitlePair(context)
        } else {
            Pair(
                this.formatStepCount(context, this.worker),
                context.getString(R.string.choose_length)
            )
        }
    }

    /**
     * Returns null only when no worker is set. If any of institution, reason, dates, shift type or
     * absence times is missing, the request is still returned but no absences are added.
     */
    fun buildRequest(): CreateAbsenceRequest? {
        val resultWorker = this.worker ?: return null

        val request = CreateAbsenceRequest()
        if (this.absenceRequest != null) {
            // Carries the edited request's id into the new request.
            request.id = this.absenceRequest!!.id
        }
        request.worker = resultWorker.id.toString()
        // A worker who may choose uses the stored choice, with null meaning no; for any other
        // worker requiresSub decides and the stored choice is ignored.
        val needSub = if (resultWorker.canChooseSub()) {
            this.needSub ?: false
        } else {
            resultWorker.requiresSub()
        }
        request.needSub = needSub
        if (this.notesToAdmin != null) {
            request.notesToAdmin = this.notesToAdmin!!
        }
        // Notes are sent only when a substitute is needed, while notes to the admin are always
        // sent when set.
        if (needSub && this.notes != null) {
            request.notes = this.notes!!
        }
        request.lastUpdated = Date()
        // Uses the context's days or the weekday default from selectableDow.
        request.selectableDOW = this.selectableDow
        request.shouldLockAbsence = this.shouldLockAbsence == true
        request.isDeductBreakEnable = this.sessionStorageService.isDeductBreakEnabled
        request.ignoreEntitlementBalanceOverage = this.ignoreEntitlementBalanceOverage

        val institution = this.workerInstitution
        val reason = this.absenceReason
        val dates = this.selectedDates
        val shiftType = this.shiftType
        val startTime = this.absenceStartTime
        val endTime = this.absenceEndTime
        var breakStart = this.breakStart
        var breakEnd = this.breakEnd

        var defaultAmEnd: LocalTime? = null
        var defaultPmStart: LocalTime? = null

        // The half-day boundaries are parsed once here and reused for every date below.
        val settings = this.findInstitutionSettings()
        if (settings != null) {
            defaultAmEnd =
                settings.defaultAbsenceHalfDayAMEndTime?.let { DateUtils.parseTime(it, "HH:mm:ss") }
            defaultPmStart =
                settings.defaultAbsenceHalfDayPMStartTime?.let {
                    DateUtils.parseTime(
                        it,
                        "HH:mm:ss"
                    )
                }
        }

        // Without break deduction the break sent is the institution's half-day split, or null when
        // the settings lack it.
        if (!this.deductBreak) {
            breakStart = defaultAmEnd
            breakEnd = defaultPmStart
        }

        if (institution != null && reason != null && dates != null && shiftType != null && startTime != null && endTime != null) {
            // Absence and break times use the 12-hour pattern hh:mm a, formatted once and shared
            // by all dates.
            val startTimeString = DateUtils.formatTimeUs(startTime, "hh:mm a")
            val endTimeString = DateUtils.formatTimeUs(endTime, "hh:mm a")
            val breakStartTimeString = breakStart?.let { DateUtils.formatTimeUs(it, "hh:mm a") }
            val breakEndTimeString = breakEnd?.let { DateUtils.formatTimeUs(it, "hh:mm a") }

            // Every selected date gets its own absence with the same institution, reason, shift
            // type and times.
            for (date: LocalDate in dates) {
                val absence = CreatedAbsenceRequestAbsence()
                if (this.userSpecifiedDuration?.isNotEmpty() == true) {
                    absence.userSpecifiedAbsenceDuration = this.userSpecifiedDuration!!
                }
                // A missing institution id is sent as 0.
                absence.institutionId = institution.id ?: 0
                absence.shiftType = shiftType.id
                absence.date = DateUtils.formatDateUs(date, "MM/dd/yyyy")
                absence.entitlementId = reason.id
                absence.absenceStartTime = startTimeString
                absence.absenceEndTime = endTimeString
                absence.halfDayAMEndTime = breakStartTimeString
                absence.halfDayPMStartTime = breakEndTimeString
                absence.deductBreakFromAbsenceDuration = this.deductBreak
                // Compares the defaults with the stored break fields, not the locals replaced
                // above; two nulls count as equal, so with no settings and no stored break it is
                // false.
                absence.isBreakTimeEdited = defaultAmEnd != this.breakStart || defaultPmStart != this.breakEnd

                // Substitute fields are filled only when the request needs a substitute.
                if (request.needSub == true) {
                    var substituteShiftTypeId: Int
                    var substituteStartTimeString = startTimeString
                    var substituteEndTimeString = endTimeString

                    // Substitute times use the 24-hour pattern H:mm, unlike the absence times;
                    // when either is unset the absence strings are kept.
                    if (this.substituteStartTime != null && this.substituteEndTime != null) {
                        substituteStartTimeString =
                            DateUtils.formatTimeUs(this.substituteStartTime!!, "H:mm")
                        substituteEndTimeString =
                            DateUtils.formatTimeUs(this.substituteEndTime!!, "H:mm")

                        val subDefaultStart: LocalTime? =
                            settings?.subDefaultAbsenceStartTime?.let {
                                DateUtils.parseTime(
                                    it,
                                    "HH:mm:ss"
                                )
                            }
                        val subDefaultEnd: LocalTime? = settings?.subDefaultAbsenceEndTime?.let {
                            DateUtils.parseTime(
                                it,
                                "HH:mm:ss"
                            )
                        }
                        // Classifies the chosen substitute times against the substitute defaults,
                        // checking full day, then half-day AM, then half-day PM, else custom.
                        // Example: defaults 08:00 to 15:00 with AM end 11:30, and a choice of
                        // 08:00 to 11:30, gives HALF_DAY_AM. A missing default skips the cases
                        // that need it.
                        substituteShiftTypeId =
                            if (subDefaultStart != null && subDefaultStart == this.substituteStartTime && subDefaultEnd != null && subDefaultEnd == this.substituteEndTime) {
                                AbsenceShiftType.FULL_DAY.id
                            } else {
                                val subDefaultAmEnd: LocalTime? =
                                    settings?.subDefaultAbsenceHalfDayAMEndTime?.let {
                                        DateUtils.parseTime(
                                            it,
                                            "HH:mm:ss"
                                        )
                                    }
                                if (subDefaultStart != null && subDefaultStart == this.substituteStartTime && subDefaultAmEnd != null && subDefaultAmEnd == this.substituteEndTime) {
                                    AbsenceShiftType.HALF_DAY_AM.id
                                } else {
                                    val subDefaultPmStart: LocalTime? =
                                        settings?.subDefaultAbsenceHalfDayPMStartTime?.let {
                                            DateUtils.parseTime(
                                                it,
                                                "HH:mm:ss"
                                            )
                                        }
                                    if (subDefaultPmStart != null && subDefaultPmStart == this.substituteStartTime && subDefaultEnd != null && subDefaultEnd == this.substituteEndTime) {
                                        AbsenceShiftType.HALF_DAY_PM.id
                                    } else {
                                        AbsenceShiftType.CUSTOM.id
                                    }
                                }
                            }
                    } else {
                        // Without explicit substitute times the substitute follows the absence
                        // shift type.
                        substituteShiftTypeId = shiftType.id
                    }
                    absence.substituteShiftType = substituteShiftTypeId
                    absence.substituteStartTime = substituteStartTimeString
                    absence.substituteEndTime = substituteEndTimeString
                    // For a custom absence, linked means equal start and end times; otherwise it
                    // means equal shift type ids. Example: an AM half-day absence with substitute
                    // times matching the AM defaults is linked.
                    absence.timesAreLinked =
                        if (shiftType == AbsenceShiftType.CUSTOM) startTime == this.substituteStartTime && endTime == this.substituteEndTime else shiftType.id == substituteShiftTypeId
                }
                // Always sent as zero.
                absence.nonPayTime = 0
                absence.accountingCodeId = accountingCodeId
                absence.accountingCodeName = accountingCodeName
                absence.accountingCodeIsFreeForm = accountingCodeIsFreeForm

                // The list is created on the first absence, so when none is added the request's
                // absences stay as the request was created.
                if (request.absences == null) {
                    request.absences = ArrayList<CreatedAbsenceRequestAbsence>()
                }
                request.absences?.add(absence)
            }
        }
        return request
    }

    /**
     * Advances currentStep by one on each call. When editing, it copies the request's dates and
     * first absence into the fields, then opens the Where screen or, for a worker without
     * institutions, warns and recreates the current activity.
     */
    fun startFlow(
        activity: BaseActivity,
        worker: Worker,
        createAbsenceData: CreateAbsenceData,
        existingAbsenceDatesByMonth: Map<LocalDate, Set<LocalDate>>,
        entitlementBalances: List<EntitlementBalance>?,
        startForResult: ActivityResultLauncher<Intent>?
    ) {
        this.worker = worker
        this.existingAbsenceDatesByMonth = existingAbsenceDatesByMonth
        this.createAbsenceData = createAbsenceData
        this.entitlementBalances = entitlementBalances
        // Incremented before the intent is built, so its title and percentComplete show the new
        // step.
        this.currentStep++
        if (this.absenceRequest != null) {
            val absences = this.absenceRequest!!.absences
            if (absences != null && absences.isNotEmpty()) {
                // The set collapses duplicates, so two absences on one day become a single
                // selected date.
                val dateSet = TreeSet<LocalDate>(this.dateComparator)
                for (absence: AbsenceBFF in absences) {
                    dateSet.add(LocalDate.fromDateFields(absence.date))
                }
                this.selectedDates = dateSet
            }

            this.needSub = this.absenceRequest?.needSub
            this.notes = this.absenceRequest?.notes
            this.notesToAdmin = this.absenceRequest?.notesToAdmin
            // Only the first absence supplies institution, reason, shift type and times; later
            // absences contribute only their dates.
            val firstAbsence: AbsenceBFF? = this.absenceRequest?.absences?.firstOrNull()
            if (firstAbsence != null) {
                val institutions = worker.institutions
                if (institutions != null) {
                    for (institution: WorkerInstitution in institutions) {
                        // The institution and reason are matched by id against the worker and
                        // loaded data; with no match the current field value is kept.
                        if (institution.id == firstAbsence.institution.id) {
                            this.workerInstitution = institution
                            break
                        }
                    }
                }
                val absenceReasons = createAbsenceData.absenceReasons
                if (absenceReasons != null) {
                    for (reason: AbsenceReason in absenceReasons) {
                        if (reason.id == firstAbsence.entitlement.id) {
                            this.absenceReason = reason
                            break
                        }
                    }
                }
                this.shiftType = firstAbsence.shiftType
                this.absenceStartTime = firstAbsence.absenceStartTime
                this.absenceEndTime = firstAbsence.absenceEndTime
                this.substituteStartTime = firstAbsence.substituteStartTime
                this.substituteEndTime = firstAbsence.substituteEndTime
                this.breakStart = firstAbsence.breakStart
                this.breakEnd = firstAbsence.breakEnd
                // A missing flag means the break is not deducted.
                this.deductBreak = firstAbsence.deductBreakFromAbsenceDuration ?: false
            }
        }

        var numInstitutions = 0
        if (worker.institutions != null) {
            numInstitutions = worker.institutions?.size ?: 0
        }

        if (numInstitutions == 0) {
            AppToast.showResourceToast(
                activity,
                R.string.worker_without_institutions,
                Toast.LENGTH_LONG
            )
            // The recreate is posted 200 ms later on the main looper, after the toast is shown.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                activity.recreate()
            }, 200)
        } else {
            val intent = Intent(activity, CreateAbsenceWhereActivity::class.java)
                .putExtra("title", this.formatStepCount(activity, this.worker))
                .putExtra("subtitle", activity.getString(R.string.choose_reason))
                .putExtra("percentComplete", this.percentComplete)
            // A single institution opens the Where screen without a transition animation.
            if (numInstitutions == 1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            // The launcher is preferred when given, so the caller receives the result.
            if (startForResult != null) {
                startForResult.launch(intent)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Restores every stored request field to its starting value; the services and dateComparator
     * are kept.
     */
    fun reset() {
        this.createAbsenceData = null
        this.pendingId = null
        this.worker = null
        this.existingAbsenceDatesByMonth = null
        this.workerInstitution = null
        this.absenceReason = null
        this.selectedDates = null
        this.shiftType = null
        this.absenceStartTime = null
        this.absenceEndTime = null
        this.breakStart = null
        this.breakEnd = null
        this.deductBreak = false
        this.selectionFlag = null
        this.userSpecifiedDuration = null
        this.needSub = null
        this.shouldLockAbsence = null
        this.notes = null
        this.substituteStartTime = null
        this.substituteEndTime = null
        this.notesToAdmin = null
        this.accountingCodeId = null
        this.accountingCodeName = null
        this.accountingCodeIsFreeForm = null
        this.absenceRequest = null
        this.entitlementBalances = null
        this.totalSteps = 0
        this.currentStep = 0
        this.ignoreEntitlementBalanceOverage = false
    }

    /**
     * Steps currentStep back by one, then finishes with result code CASCADE_CANCEL and the target
     * class name in the popToClassWithName extra, leaving the handling to the screen that started
     * this one.
     */
    fun popToClass(activity: Activity, popToClassWithName: String?) {
        val resultIntent: Intent = Intent()
        resultIntent.putExtra("popToClassWithName", popToClassWithName)
        currentStep--
        activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL, resultIntent)
        activity.finish()
    }

    /**
     * After reset the worker is null, so no substitute step is counted yet: an admin starts at 1
     * of 5 (20 percent), a worker at 0 of 4 (0 percent). With no profile, or a non-admin without
     * worker details, no screen opens.
     */
    fun startFromProfile(activity: Activity, compositeDisposable: CompositeDisposable, pendingId: Int?) {
        this.reset()
        this.pendingId = pendingId

        val profile: LoginProfile? = sessionStorageService.loginProfile
        if (profile != null) {
            if (profile.isAdmin) {
                this.totalSteps = 5
                this.currentStep = 1
                val intent = Intent(activity, CreateAbsenceWhoActivity::class.java)
                    .putExtra("title", this.formatStepCount(activity, this.worker))
                    .putExtra("subtitle", activity.getString(R.string.choose_location))
                    .putExtra("percentComplete", this.percentComplete)

                activity.startActivity(intent)
            } else {
                // worker flow
                if (profile.workerDetails != null) {
                    this.totalSteps = 4
                    this.currentStep = 0
                    val intent = Intent(activity, CreateAbsenceWhoActivity::class.java)
                        .putExtra("title", this.formatStepCount(activity, this.worker))
                        .putExtra("subtitle", activity.getString(R.string.choose_location))
                        .putExtra("percentComplete", this.percentComplete)
                    activity.startActivity(intent)
                    return
                }
            }
        }
    }

    /**
     * Assigns the lateinit services from the application's component; instances built with the
     * empty constructor need them assigned before any member reads them.
     */
    constructor(application: FLApplication) : this() {
        val serviceComponent = application.mainComponent
        this.sessionStorageService = serviceComponent.sessionStorageServiceProvider.get()
        this.appService = serviceComponent.absenceServiceProvider.get()
        this.settingsStore = serviceComponent.dateTimeUtilsProvider.get()
        // The returned token manager is not kept.
        serviceComponent.tokenManagerProvider.get()
    }

}
