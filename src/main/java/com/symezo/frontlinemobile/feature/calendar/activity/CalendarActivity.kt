/*
 * Shows a month calendar that marks days holding absences, substitute job listings and
 * professional growth activities, and builds the event views for them. onCreate wires services
 * from the application component and inflates the layout. onContentReady requests tokens and
 * collects the month's fetches into a zipped Single whose value goes to CalendarResultHandler, or
 * draws the month directly when there is nothing to fetch. showEventsForMonth merges the cached
 * per-month data of the three services into the set of marked dates. The three CalendarItem types
 * turn one absence, job listing day or activity into a CalendarEventView, and month changes go
 * through onMonthChanged in the companion.
 */
package com.symezo.frontlinemobile.feature.calendar.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import auth.TokenCallback
import com.symezo.common.view.FLCalendarView
import com.symezo.common.view.FLContentLoadingProgressBar
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.feature.absences.create.view.ClickHandler
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import com.symezo.frontlinemobile.feature.absences.model.AbsencesGroupedByMonth
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingDay
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingInstitution
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingWorker
import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.model.PGDetails
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.service.JobulatorServiceHolder
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.activity.contract.PassthroughIntentContract
import app.analytics.DateTimeUtils
import android.app.Activity
import com.symezo.frontlinemobile.util.CompatUtils
import java.util.Date
import com.symezo.common.view.CalendarEventView
import app.util.DateUtils
import app.diagnostics5.SdkHelper
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import io.reactivex.functions.Consumer
import androidx.viewbinding.ViewBindings

class CalendarActivity() : BottomNavActivity() {

    /**
     * Assigned in onCreate from the inflated layout; touching them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calendarView: FLCalendarView
    lateinit var eventListLayout: LinearLayout
    lateinit var noEventsView: TextView
    lateinit var progressBar: FLContentLoadingProgressBar

    /**
     * Nullable; the safe calls that click them do nothing while they are null.
     */
    var todayButton: View? = null
    var spareView: View? = null

    lateinit var professionalGrowthService: ProfessionalGrowthService
    lateinit var jobulatorServiceCoordinator: JobulatorServiceHolder
    lateinit var jobulatorService: JobulatorService
    lateinit var dateService: DateTimeUtils

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = (application as FLApplication).mainComponent
        // These fields are not declared in this class, so they come from the BottomNavActivity
        // hierarchy; filling them first lets later callbacks use them.
        workerService = component.absenceDependenciesProvider.get()
        absenceService = component.absenceServiceProvider.get()
        analyticsService = component.analyticsLoggerProvider.get()
        eventBus = component.eventBusProvider.get()
        sessionStorageService = component.sessionStorageServiceProvider.get()
        userProductsService = component.userProductsServiceProvider.get()
        sharedPreferencesService = component.sharedPreferencesServiceProvider.get()
        sessionManagerService = component.sessionManagerServiceProvider.get()
        kibanaLoggingManager = component.offlineLoggingServiceProvider.get()
        secureDataManager = component.secureDataManagerProvider.get()
        getStatusRepository = component.statusRefresherProvider.get()
        getStatusHelper = component.appNavigatorProvider.get()
        flLogManager = component.errorLogManagerProvider.get()
        mTokenManager = component.tokenManagerProvider.get()
        networkStateProvider = component.networkMonitorProvider.get()
        // The instance is requested but not kept
        component.crashReportingServiceProvider.get()
        featureGroupManager = component.featureGroupManagerProvider.get()
        professionalGrowthService = component.professionalGrowthServiceProvider.get()
        jobulatorServiceCoordinator = component.jobulatorServiceHolderProvider.get()
        jobulatorService = component.jobulatorServiceProvider.get()
        dateService = component.dateTimeUtilsProvider.get()
        supportActionBar?.setTitle(getString(R.string.calendar))

        // Inflated without a parent and attached later by setContentView.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_calendar, null, false)
        // Finds a required child of the inflated layout or fails naming the missing resource
        fun requiredChild(id: Int): View = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        // The column and container are only looked up and cast, which makes inflation fail early
        // if either is absent or of another type.
        requiredChild(R.id.calendar_column) as LinearLayout
        requiredChild(R.id.calendar_container_rl) as RelativeLayout
        val eventList = requiredChild(R.id.calendar_event_list_ll) as LinearLayout
        val flCalendarView = requiredChild(R.id.calendar_fl_calendar_view) as FLCalendarView
        val noEvents = requiredChild(R.id.calendar_no_events) as TextView
        val progress = requiredChild(R.id.calendar_progressbar) as FLContentLoadingProgressBar
        // The layout root must be a ScrollView; any other root type throws ClassCastException.
        val scrollView = view as ScrollView
        calendarView = flCalendarView
        eventListLayout = eventList
        progressBar = progress
        noEventsView = noEvents

        // Single selection with today preselected; the title starts at day 1 of the current month,
        // ZERO_INDEX + 1 being 1.
        calendarView.multiSelectEnabled = false
        calendarView.selectTodayByDefault = true
        calendarView.todayDate = DateTimeUtils.currentDate()
        calendarView.titleDate = DateTimeUtils.currentDate().withDayOfMonth(ZERO_INDEX + 1)

        calendarView.listener = CalendarViewListener(this)
        setContentView(scrollView)
    }

    override fun getScreenName(): String = getString(R.string.job_calendar_activity_tracking_screen_name)

    override fun onContentReady() {
        // Holds the fetches whose combined result goes to CalendarResultHandler; their element
        // types differ, hence Single<*>.
        val callables: MutableList<Single<*>> = ArrayList()
        val loginProfile = sessionStorageService.loginProfile
        mTokenManager.requestAuthTokens(object : TokenCallback {
            override fun onTokenReceived(vo: TokenResponseVO) {
                // The month's activities are requested only for users with professional growth.
                if (userProductsService.hasProfessionalGrowthAccess) {
                    // Asked for the first day of the current month, e.g. a 17th becomes the 1st of
                    // that month.
                    val courseLoadCallback = professionalGrowthService.getActivitiesForMonth(vo, LocalDate().withDayOfMonth(ZERO_INDEX + 1))
                    callables.add(courseLoadCallback)
                }
                // Only substitute users get job listings; a missing selected app user compares as
                // null and skips this fetch.
                if (userProductsService.selectedAppUser?.type == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE) {
                    val jobListingCallback = jobulatorServiceCoordinator.jobulatorService.fetchJobListings(vo)
                    callables.add(jobListingCallback)
                }
            }
        })

        // True only when both loginProfile and its workerDetails are non-null: let on a non-null
        // value yields true, and null == true is false.
        if (loginProfile?.workerDetails?.let { true } == true) {
            mTokenManager.requestAuthTokens(AbsenceLoadCallback(callables, this, loginProfile))
        }

        // With nothing to fetch, the calendar is drawn straight from cached data for the current
        // month, with today auto-selected if needed.
        if (callables.isEmpty()) {
            showEventsForMonth(LocalDate().withDayOfMonth(ZERO_INDEX + 1), true)
        } else {
            // zip succeeds only when every Single succeeds and then emits the first one's value;
            // an error from any of them goes to the toast, which falls back to a generic message
            // when the error has none.
            val single = Single.zip(callables) { t: Array<Any> -> t[0] }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val observer = ConsumerSingleObserver(
                CalendarResultHandler(this), Consumer({ e: Throwable ->
                    Toast.makeText(
                        this@CalendarActivity,
                        e.localizedMessage ?: getString(R.string.error_something_went_wrong),
                        Toast.LENGTH_LONG
                    ).show()
                })
            )
            single.subscribe(observer)
            // Added to disposable so the subscription can be cancelled with the other ones held
            // there.
            disposable.add(observer)
        }
    }

    /**
     * Hides the progress bar and marks every date in activeMonth that has a job listing, activity
     * or absence, then rebuilds the grid. activeMonthAndLoadSuccess decides whether today may be
     * auto-selected; the reload after the absence details passes false, which skips the today
     * click.
     */
    fun showEventsForMonth(activeMonth: LocalDate, activeMonthAndLoadSuccess: Boolean) {

        progressBar.visibility = View.GONE
        calendarView.visibility = View.VISIBLE

        // Listings are cached per month under its first day; a month with no entry contributes an
        // empty list.
        val daysWithJobListings =
            (jobulatorService.listingsByMonth?.get(
                activeMonth.withDayOfMonth(
                    ZERO_INDEX + 1
                )
            ) ?: ArrayList())
        // dayOfMonth().withMinimumValue() is also day 1, so activities use the same month key as
        // listings; the keys of the inner map are the candidate dates.
        val daysWithActivities: Set<*> =
            (professionalGrowthService.activitiesByDateCache
                .get(activeMonth.dayOfMonth().withMinimumValue())?.keys ?: HashSet<Any>())
        val daysWithEvents: MutableSet<Any> = HashSet()
        val activityMonth = activeMonth.monthOfYear
        val activityYear = activeMonth.year

        val absenceGroups: MutableList<AbsencesGroupedByMonth> = ArrayList()
        val daysWithEventsAbs: MutableList<Any> = ArrayList()

        // Past and upcoming absences are merged, and only groups whose month and year equal
        // activeMonth's are kept; absences without a date are dropped before the date conversion.
        absenceService.previousAbsenceBuckets?.let {
            absenceGroups.addAll(
                it.absencesByMonth
            )
        }
        absenceService.upcomingAbsenceBuckets?.let {
            absenceGroups.addAll(
                it.absencesByMonth

            )
        }

        daysWithEventsAbs.addAll(absenceGroups
            .filter { it.month == activityMonth && it.year == activityYear }
            .flatMap { it.absences }
            .filter { it.date != null }
            .map { LocalDate.fromDateFields(it.date) }
            .toSet())

        daysWithEvents.addAll(daysWithJobListings)
        daysWithEvents.addAll(daysWithActivities.filterNotNull())
        daysWithEvents.addAll(daysWithEventsAbs)
        // All seven weekdays are marked workable.
        val workingDays = listOf(true, true, true, true, true, true, true)

        calendarView.workableDatesOfTheWeek = workingDays
        // The set holds Any, so only LocalDate entries reach the calendar and anything else in it
        // is dropped.
        calendarView.datesWithExistingEvents = daysWithEvents.filterIsInstance<LocalDate>().toSet()
        calendarView.rebuildCalendar()

        // Today is clicked only when it is not already selected and the caller allows it; with a
        // null todayButton nothing happens.
        if (!calendarView.selectedDates.contains(LocalDate()) && activeMonthAndLoadSuccess) {
            todayButton?.callOnClick()
        }
    }

    val dayPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        PassthroughIntentContract()
    ) { result ->
        // An OK result with data from the absence details (viewed or deleted) reloads the month of
        // the absence's date, today's month when the date is missing.
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            // Yields null or a non-Date when the extra is missing, which the is-check below turns
            // into today.
            val absenceDate = CompatUtils.getSerializableExtraCompat(data, "absenceDate", Date::class.java)
            val date = if (absenceDate is Date) LocalDate.fromDateFields(absenceDate) else LocalDate()
            // Passing false keeps showEventsForMonth from clicking today; spareView is clicked
            // afterwards only when it is non-null.
            showEventsForMonth(date.withDayOfMonth(ZERO_INDEX + 1), false)
            spareView?.performClick()
        }
    }

    /**
     * Results of launched events go to a CalendarResultHandler, the same type that receives the
     * zipped Single's value in onContentReady.
     */
    val eventLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        PassthroughIntentContract(),
        CalendarResultHandler(
            this
        )
    )

    /**
     * Common shape for the three event kinds: a start time and a factory for the row view.
     */
    interface CalendarItem {
        fun createView(activity: CalendarActivity): CalendarEventView
        val startDateTime: LocalDateTime
    }

    /**
     * Inner, so its click handler can reach this activity's dayPickerLauncher.
     */
    inner class AbsenceItem(val absence: AbsenceBFF) : CalendarItem {
        /**
         * The date's fields plus the start time's millis of day, e.g. a start of 08:30 adds
         * 30,600,000 ms.
         */
        override val startDateTime: LocalDateTime
            get() = LocalDateTime.fromDateFields(absence.date)
                .plusMillis(absence.absenceStartTime.millisOfDay)

        override fun createView(activity: CalendarActivity): CalendarEventView {
            val eventView = CalendarEventView(activity)
            // Full-day absences show the all-day label; others show the 12-hour start time, or an
            // empty string when formatting gives null.
            val title: String =
                if (AbsenceShiftType.FULL_DAY == absence.shiftType) eventView.resources.getString(R.string.all_day) else DateUtils.formatTime12h(
                    absence.absenceStartTime
                ) ?: ""
            val timePeriod =
                eventView.formatDuration(absence.absenceStartTime, absence.absenceEndTime)
            eventView.bind(
                title,
                timePeriod,
                R.string.fl_airplane,
                R.attr.accent_purple,
                absence.entitlement.name,
                eventView.resources.getString(R.string.scheduled_absence), null, true
            )
            // A tap opens the absence's details, fetched by its request and absence ids.
            eventView.setOnClickListener {
                // A missing absence request is sent as id -1.
                val intent = Intent(activity, AbsenceDetailsActivity::class.java)
                    .putExtra(AbsenceDetailsActivity.ABSENCE_REQUEST_ID_EXTRA, absence.absenceRequest?.id ?: -1)
                    .putExtra(AbsenceDetailsActivity.ABSENCE_ID_EXTRA, absence.id)
                dayPickerLauncher.launch(intent)
            }
            return eventView
        }
    }

    /**
     * Inner, so the ClickHandler can be given both the passed activity and the enclosing one.
     */
    inner class JobListingItem(
        val jobListing: JobListing,
        private val jobListingDay: JobListingDay
    ) : CalendarItem {
        override val startDateTime: LocalDateTime
            get() = jobListingDay.startDateTime

        override fun createView(activity: CalendarActivity): CalendarEventView {
            val eventView = CalendarEventView(activity)
            val worker: JobListingWorker = jobListing.worker
            val startDateTime = jobListingDay.startDateTime
            val endDateTime = jobListingDay.endDateTime
            val jobListingInstitution: JobListingInstitution =
                jobListingDay.institution
            // Falls back to a placeholder when the worker has no title.
            val title =
                worker.title ?: eventView.resources.getString(R.string.job_title_not_available)
            // Arguments follow the same order as in AbsenceItem: start text, duration, icon,
            // accent, then the listing's title, the worker's trimmed full name and the institution
            // name.
            eventView.bind(
                DateUtils.formatDateTime(startDateTime, "h:mm a") ?: "",
                eventView.formatDuration(startDateTime, endDateTime),
                R.string.fl_bus,
                R.attr.accent_blue,
                title,
                SdkHelper.getTrimmedFullName(worker),
                jobListingInstitution.name, true
            )
            eventView.setOnClickListener(
                ClickHandler(
                    activity,
                    this,
                    this@CalendarActivity
                )
            )
            return eventView
        }
    }

    /**
     * Not inner: it needs no enclosing activity, and its view gets no click listener.
     */
    class PGActivityItem(
        val pgActivity: PGActivity,
        val pgDetails: PGDetails?
    ) : CalendarItem {
        /**
         * A missing start time maps to the last millisecond of the current day, so the item still
         * has a value.
         */
        override val startDateTime: LocalDateTime
            get() = pgActivity.startDateTime ?: LocalDateTime().millisOfDay().withMaximumValue()

        override fun createView(activity: CalendarActivity): CalendarEventView {
            val eventView = CalendarEventView(activity)
            // Missing details fall back to a placeholder title.
            val title = pgDetails?.title
                ?: eventView.resources.getString(R.string.activity_title_not_available)
            val timePeriod =
                eventView.formatDuration(pgActivity.startDateTime, pgActivity.endDateTime)
            // The time text is empty when there is no start time.
            eventView.bind(
                pgActivity.startDateTime?.let { startDateTime -> DateUtils.formatDateTime(startDateTime, "h:mm a") }
                    ?: "",
                timePeriod,
                R.string.fl_leaf,
                R.attr.accent_green,
                title,
                pgActivity.location, null, false
            )
            return eventView
        }
    }

    companion object {
        /**
         * ZERO_INDEX + 1 is used throughout as day 1 of a month.
         */
        const val ZERO_INDEX = 0

        @JvmStatic
        fun onMonthChanged(activity: CalendarActivity, date: LocalDate) {
            val newActiveMonth = date.withDayOfMonth(ZERO_INDEX + 1)
            activity.calendarView.titleDate = newActiveMonth
            if (activity.userProductsService.hasProfessionalGrowthAccess) {
                activity.mTokenManager.requestAuthTokens(MonthEventsLoader(activity, newActiveMonth))
            } else {
                activity.showEventsForMonth(newActiveMonth, true)
            }
        }
    }
}
