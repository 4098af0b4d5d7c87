package com.symezo.frontlinemobile.service

import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.jobulator.model.DeviceResponse
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.jobulator.model.JobNotes
import com.symezo.frontlinemobile.feature.jobulator.model.RegisterForDeviceRequestBody
import com.symezo.frontlinemobile.feature.jobulator.model.RegistrationReason
import com.symezo.frontlinemobile.service.API.DeviceAPI
import com.symezo.frontlinemobile.service.API.JobulatorAPI
import com.symezo.frontlinemobile.service.events.LogOutEvent
import com.symezo.frontlinemobile.service.events.SwitchUserEvent
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import dateformat.DateFormatUtils
import com.symezo.common.service.DateService
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import joblistings.JobListingsCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

/**
 * Registers itself on the event bus at construction, so a logout or user switch empties its
 * caches.
 */
class JobulatorService(private val application: FLApplication) {

    private val eventBus: EventBus
    val jobulatorAPI: JobulatorAPI
    private val deviceAPI: DeviceAPI
    val networkHeaderManager: AuthHeaderBuilder
    private val sharedPreferencesService: PreferencesStore
    private val dateService: DateService

    /**
     * Both indexes stay null until the first indexJobListings call. clearCaches empties them but
     * leaves them non-null.
     */
    var listingsByDay: HashMap<LocalDate, MutableList<JobListing>>? = null
    var listingsByMonth: HashMap<LocalDate, MutableList<LocalDate>>? = null

    val jobNotesCache: HashMap<String, JobNotes?> = HashMap()

    companion object {
        // Guards creation of the shared in-flight job listings request
        val inFlightLock = Object()
        // Lives in the companion, so it is shared by every instance. While it is non-null,
        // fetchJobListings hands back this same Single instead of building another.
        var inFlightRequest: Single<Any>? = null

        fun getDeviceLanguage(): String {
            val configuration = Resources.getSystem().configuration
            val deviceLanguage: String

            // With no configured locale the language is sent as an empty string.
            if (!configuration.locales.isEmpty) {
                deviceLanguage = configuration.locales.get(0).language
            }
            else {
                deviceLanguage = ""
            }
            return deviceLanguage
        }
    }

    init {
        val appServiceComponent = application.mainComponent
        dateService = appServiceComponent.reminderRepository
        jobulatorAPI = appServiceComponent.jobulatorApi
        deviceAPI = appServiceComponent.deviceApi
        eventBus = appServiceComponent.eventBus
        networkHeaderManager = appServiceComponent.tokenManager
        sharedPreferencesService = appServiceComponent.sharedPreferencesService

        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    fun clearCaches() {
        listingsByDay?.clear()
        listingsByMonth?.clear()
        jobNotesCache.clear()
    }

    /**
     * Rebuilds both indexes from scratch. Earlier maps are replaced, not merged.
     */
    @Synchronized
    fun indexJobListings(jobListings: List<JobListing>) {

        this.listingsByDay = java.util.HashMap()
        this.listingsByMonth = java.util.HashMap()

        jobListings.forEach { jobListing ->

            val uniqueDays = HashSet<LocalDate>()
            jobListing.days.forEach { jobDay ->
                val (startDateTime, _, breakStartDateTime) = jobDay
                // Converts the date-time object to a LocalDate, removing the time portion.
                uniqueDays.add(startDateTime.toLocalDate())
                // A break that starts on a later date than its day's start also puts the listing
                // under that later date.
                uniqueDays.add(breakStartDateTime.toLocalDate())
            }
            uniqueDays.forEach { day ->

                val monthKey = day.withDayOfMonth(1)
                // From Monthly Index
                val listOfDays: MutableList<LocalDate> =
                        if ((listingsByMonth != null) && listingsByMonth?.containsKey(monthKey)!!) {
                            listingsByMonth?.get(monthKey) ?: java.util.ArrayList()
                        }
                        else {
                            val newDatesList = java.util.ArrayList<LocalDate>()
                            if (listingsByMonth != null) {
                                listingsByMonth?.set(monthKey, newDatesList)
                            }

                            newDatesList
                        }
                // A month's list gets the day once per listing on that day, so it can hold the
                // same date several times.
                listOfDays.add(day)

                // From Daily Index
                val listOfJobs: MutableList<JobListing> =
                        if ((listingsByDay != null) && listingsByDay?.containsKey(day)!!) {
                            listingsByDay?.get(day)!!
                        }
                        else {
                            val newJobsList = java.util.ArrayList<JobListing>()
                            if (listingsByDay != null) {
                                listingsByDay?.set(day, newJobsList)
                            }

                            newJobsList
                        }
                listOfJobs.add(jobListing)
            }
        }
    }

    fun fetchJobListings(responseData: TokenResponseVO?): Single<Any> {
        // Window runs from 90 days back to 365 days ahead of today.
        val startDate = dateService.currentDate().minusDays(90)
        val endDate = dateService.currentDate().plusDays(365)

        val startDateString = DateFormatUtils.formatDateUs(startDate, "yyyy-MM-dd")
        val endDateString = DateFormatUtils.formatDateUs(endDate, "yyyy-MM-dd")

        // The lock makes sure only one caller creates the shared Single. Later callers get the
        // existing one.
        return synchronized(inFlightLock) {

            if (inFlightRequest == null) {

                // Single.create runs this block for every subscriber, and it issues a call only
                // when responseData is present.
                inFlightRequest = Single.create<Any> { emitter ->

                            if (responseData != null) {
                                jobulatorAPI.listJobs(
                                                networkHeaderManager.buildAuthorizationHeader(responseData),
                                                getDeviceLanguage(),
                                                startDateString,
                                                endDateString)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(JobListingsHandler(emitter), JobListingsErrorHandler(emitter))
                            }
                        }
            }

            inFlightRequest!!
        }
    }

    /**
     * Runs on the main thread because of observeOn. It fills the caches, then signals success and
     * clears the shared request so the next fetch starts a new one.
     */
    inner class JobListingsHandler(private val emitter: SingleEmitter<Any>) : (List<JobListing>) -> Unit {
        override fun invoke(jobListings: List<JobListing>) {
            JobListingsCache.jobListings = jobListings
            val today = dateService.currentDate()
            val filterJobListing = jobListings.filter { listing ->
                if (listing.days.isNotEmpty()) {
                    // Only the last day's start date counts. A listing whose last day starts today
                    // is kept.
                    val lastDay = listing.days.last()
                    lastDay.startDateTime.toLocalDate().isEqual(today) || lastDay.startDateTime.toLocalDate().isAfter(today)
                }
                else {
                    false
                }
            }
            JobListingsCache.filteredJobListings = filterJobListing
            // Indexes the full list, not the filtered one, so past listings inside the window
            // still appear by day and month.
            indexJobListings(jobListings)
            emitter.onSuccess(Any())
            inFlightRequest = null
        }
    }

    /**
     * Nested rather than inner, because it only needs the companion's inFlightRequest.
     */
    class JobListingsErrorHandler(private val emitter: SingleEmitter<Any>) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            emitter.onError(throwable)
            inFlightRequest = null
        }
    }

    fun registerDevice(responseData: TokenResponseVO?, pushNotificationToken: String, reason: RegistrationReason): Single<DeviceResponse> {

        val fcmToken = pushNotificationToken
        // A missing app instance id is sent as an empty string.
        val appInstanceId: String = sharedPreferencesService.prefs.getString("applicationIdentifier", null) ?: ""
        val deviceLanguage = getDeviceLanguage()
        val deviceMake = Build.MANUFACTURER
        val deviceModel = Build.MODEL
        // Example: SDK level 34 gives "Android 34".
        val osVersionAndString = "Android " + Build.VERSION.SDK_INT
        val deviceNameOrUnknown = Settings.Global.getString(application.contentResolver, Settings.Global.DEVICE_NAME) ?: "UNKNOWN"
        val registrationReason = reason.description

        val registerForDeviceRequestBody = RegisterForDeviceRequestBody(appInstanceId,
                fcmToken,
                registrationReason = registrationReason,
                deviceLanguagePreference = deviceLanguage,
                deviceMake = deviceMake,
                deviceModel = deviceModel,
                osTypeAndVersion = osVersionAndString,
                deviceName = deviceNameOrUnknown)

        return deviceAPI.registerForPushNotifications(networkHeaderManager.buildAuthorizationHeader(responseData), registerForDeviceRequestBody)
    }

    /**
     * Logout and user switch both empty the caches on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent) {
        clearCaches()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchUser(event: SwitchUserEvent) {
        clearCaches()
    }
}
