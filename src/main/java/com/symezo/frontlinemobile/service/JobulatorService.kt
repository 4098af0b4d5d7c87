/*
 * Fetches, caches and indexes substitute job listings, and sends accept, reject, notes,
 * device-registration and token-revoke calls to the job and device APIs. fetchJobListings hands
 * out one pending listings request, guarded by the companion lock. When that request returns,
 * JobListingsHandler fills JobListingsCache, builds the day and month indexes with
 * indexJobListings and only then completes the Single, so getJobList can read the filtered cache
 * in its map step. getJobList, the accepted-job queries, acceptJob, rejectJob and getNotes first
 * wait in withAuthTokens for tokens from the token manager. Log-out and switch-user events arrive
 * over EventBus and empty the indexes and the notes cache.
 */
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
import app.util.DateUtils
import com.symezo.common.service.DateService
import auth.TokenCallback
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import joblistings.JobListingsCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

class JobulatorService(private val application: FLApplication) {

    /**
     * eventBus, jobulatorAPI, deviceAPI, sharedPreferencesService and dateService are lateinit,
     * but init assigns every one of them, so they are set once construction returns.
     */
    lateinit var eventBus: EventBus
    lateinit var jobulatorAPI: JobulatorAPI
    lateinit var deviceAPI: DeviceAPI
    /**
     * Builds the Authorization header value from a token response for each API call made here
     * except logOut, which forms its own header.
     */
    val networkHeaderManager: AuthHeaderBuilder
    lateinit var sharedPreferencesService: SharedPreferencesService
    lateinit var dateService: DateService

    /**
     * Maps a calendar date to the listings that have a start or break start on that date. It is
     * null until the first indexJobListings call, which replaces it rather than adding to it.
     */
    var listingsByDay: HashMap<LocalDate, MutableList<JobListing>>? = null
    /**
     * Maps the first day of a month to the dates in that month that have listings, in no set
     * order; a date appears once for each listing on it.
     */
    var listingsByMonth: HashMap<LocalDate, MutableList<LocalDate>>? = null

    /**
     * Holds notes per vacancy id. getNotes and JobNotesStoreAction fill it, getNotes reads it
     * before any network call, and clearCaches empties it.
     */
    val jobNotesCache: HashMap<String, JobNotes?> = HashMap()

    companion object {
        // Guards creation of the shared in-flight job listings request
        val inFlightLock = Object()
        // Companion state, so every JobulatorService instance shares it. fetchJobListings sets it,
        // and both result handlers reset it to null once the listings call finishes, so the next
        // fetch starts a new request.
        var inFlightRequest: Single<Any>? = null

        // Returns the language code of the system's first configured locale, such as "en" for
        // English (United States), or an empty string when no locale is set.
        fun getDeviceLanguage(): String {
            val configuration = Resources.getSystem().configuration
            val deviceLanguage: String

            if (!configuration.locales.isEmpty) {
                deviceLanguage = configuration.locales.get(0).language
            }
            else {
                deviceLanguage = ""
            }
            return deviceLanguage
        }
    }

    /**
     * Pulls each dependency from the application's component, then registers on the event bus so
     * onLogOut and onSwitchUser receive events. The isRegistered check matters because EventBus
     * throws when the same subscriber registers twice.
     */
    init {
        val appServiceComponent = application.mainComponent
        dateService = DateService.getInstance()
        jobulatorAPI = appServiceComponent.jobulatorAPIProvider.get()
        deviceAPI = appServiceComponent.deviceAPIProvider.get()
        eventBus = appServiceComponent.eventBusProvider.get()
        networkHeaderManager = appServiceComponent.authHeaderBuilderProvider.get()
        sharedPreferencesService = appServiceComponent.sharedPreferencesServiceProvider.get()

        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    /**
     * The listing maps are null until the first index, so ?. leaves them alone then;
     * JobListingsCache is not touched here.
     */
    fun clearCaches() {
        listingsByDay?.clear()
        listingsByMonth?.clear()
        jobNotesCache.clear()
    }

    /**
     * Rebuilds both indexes from scratch, synchronized on this service. Worked case: one listing
     * with days starting March 3 and March 4 gives listingsByDay {Mar 3: [it], Mar 4: [it]} and
     * listingsByMonth {Mar 1: [Mar 3, Mar 4] in some order}. A second listing on March 3 is
     * appended to March 3's list and adds March 3 to the month list again.
     */
    @Synchronized
    fun indexJobListings(jobListings: List<JobListing>) {

        this.listingsByDay = java.util.HashMap()
        this.listingsByMonth = java.util.HashMap()

        jobListings.forEach { jobListing ->

            val uniqueDays = HashSet<LocalDate>()
            // Takes the first and third components of each day, the start and the break start.
            // Both go into a set, so a listing counts once per date even when several days or
            // breaks fall on it.
            jobListing.days.forEach { jobDay ->
                val (startDateTime, _, breakStartDateTime) = jobDay
                // Converts the date-time object to a LocalDate, removing the time portion.
                uniqueDays.add(startDateTime.toLocalDate())
                uniqueDays.add(breakStartDateTime.toLocalDate())
            }
            // The month key is the date with day-of-month 1, so March 17 is filed under March 1. A
            // missing list is created and stored in the map before the date or listing is appended
            // to it.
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

    /**
     * Covers 90 days back to 365 days ahead of dateService's current date, formatted yyyy-MM-dd,
     * or empty if formatting yields null. Under inFlightLock, a call made while a request is
     * pending gets that same Single instead of building another. The request runs on the io
     * scheduler, and its results reach the handlers below on the main thread.
     */
    fun fetchJobListings(responseData: TokenResponseVO?): Single<Any> {
        val startDate = dateService.currentDate().minusDays(90)
        val endDate = dateService.currentDate().plusDays(365)

        val startDateString = DateUtils.formatDateUs(startDate, "yyyy-MM-dd") ?: ""
        val endDateString = DateUtils.formatDateUs(endDate, "yyyy-MM-dd") ?: ""

        return synchronized(inFlightLock) {

            if (inFlightRequest == null) {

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
     * Runs on the main thread with the listings result. It caches the full list, then keeps in
     * filteredJobListings only listings whose last day starts today or later: if today is the
     * 10th, a last day on the 10th is kept, one on the 9th is dropped, and a listing with no days
     * is dropped. It indexes the full list and only then signals success, so subscribers such as
     * getJobList read caches that are already updated.
     */
    inner class JobListingsHandler(private val emitter: SingleEmitter<Any>) : (List<JobListing>) -> Unit {
        override fun invoke(jobListings: List<JobListing>) {
            JobListingsCache.jobListings = jobListings.toMutableList()
            val today = dateService.currentDate()
            val filterJobListing = jobListings.filter { listing ->
                if (listing.days.isNotEmpty()) {
                    val lastDay = listing.days.last()
                    lastDay.startDateTime.toLocalDate().isEqual(today) || lastDay.startDateTime.toLocalDate().isAfter(today)
                }
                else {
                    false
                }
            }
            JobListingsCache.filteredJobListings = filterJobListing.toMutableList()
            indexJobListings(jobListings)
            emitter.onSuccess(Any())
            inFlightRequest = null
        }
    }

    /**
     * Nested rather than inner, since it needs only the companion's inFlightRequest. It passes the
     * error on and clears the pending request, so a later fetch can try again.
     */
    class JobListingsErrorHandler(private val emitter: SingleEmitter<Any>) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            emitter.onError(throwable)
            inFlightRequest = null
        }
    }

    /**
     * Collects device facts for push registration: the app instance id from shared preferences
     * (empty when absent), language, manufacturer, model, an OS string such as "Android 33", the
     * global device name or "UNKNOWN", and the reason's description. The Single from deviceAPI is
     * returned without subscribing; the caller starts and observes it.
     */
    fun registerDevice(responseData: TokenResponseVO?, pushNotificationToken: String, reason: RegistrationReason): Single<DeviceResponse> {

        val appInstanceId: String = sharedPreferencesService.preferences.getString("applicationIdentifier", null) ?: ""
        val deviceLanguage = getDeviceLanguage()
        val deviceMake = Build.MANUFACTURER
        val deviceModel = Build.MODEL
        val osVersionAndString = "Android " + Build.VERSION.SDK_INT
        val deviceNameOrUnknown = Settings.Global.getString(application.contentResolver, Settings.Global.DEVICE_NAME) ?: "UNKNOWN"
        val registrationReason = reason.description

        val registerForDeviceRequestBody = RegisterForDeviceRequestBody(appInstanceId,
                pushNotificationToken,
                reason = registrationReason,
                language = deviceLanguage,
                manufacturer = deviceMake,
                model = deviceModel,
                osLevel = osVersionAndString,
                deviceNickname = deviceNameOrUnknown)

        return deviceAPI.registerForPushNotifications(networkHeaderManager.buildAuthorizationHeader(responseData), registerForDeviceRequestBody)
    }

    /**
     * Both event handlers run on the main thread and clear the indexes and notes, so getNotes
     * fetches notes again rather than reading ones cached in the earlier session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent) {
        clearCaches()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchUser(event: SwitchUserEvent) {
        clearCaches()
    }

    /**
     * Runs block with fresh access and aesop tokens from the token manager.
     */
    private fun <T : Any> withAuthTokens(block: (TokenResponseVO) -> Single<T>): Single<T> =
        Single.create<TokenResponseVO> { emitter ->
            application.mainComponent.tokenManagerProvider.get()
                .requestAuthTokens(TokenCallback { vo -> emitter.onSuccess(vo) })
        }.flatMap { vo -> block(vo) }

    /**
     * The available jobs: all listings of the job window whose last day is today or later.
     */
    fun getJobList(getActivity: Boolean?): Single<List<JobListing>> =
        withAuthTokens { vo -> fetchJobListings(vo) }
            .map { JobListingsCache.filteredJobListings?.toList() ?: emptyList() }

    /** The jobs the substitute accepted, from 90 days back to a year ahead. */
    fun getAllAcceptedJobs(): Single<List<JobListing>> {
        // Uses the same window as fetchJobListings, 90 days back to 365 days ahead.
        val today = dateService.currentDate()
        return acceptedJobs(today.minusDays(90), today.plusDays(365))
    }

    /** The accepted jobs from today on. */
    fun getAcceptedJobsFromTodayForward(): Single<List<JobListing>> {
        // Covers today through 365 days ahead; jobs before today are not requested.
        val today = dateService.currentDate()
        return acceptedJobs(today, today.plusDays(365))
    }

    /**
     * A null list in the response becomes an empty list, so subscribers never receive null.
     */
    private fun acceptedJobs(start: LocalDate, end: LocalDate): Single<List<JobListing>> =
        withAuthTokens { vo ->
            jobulatorAPI.getAcceptedJobList(
                networkHeaderManager.buildAuthorizationHeader(vo),
                DateUtils.formatDateUs(start, "yyyy-MM-dd") ?: "",
                DateUtils.formatDateUs(end, "yyyy-MM-dd") ?: ""
            ).map { it ?: emptyList() }
        }

    /**
     * Accepts the job for the signed-in substitute; the outcome goes to the callbacks on the main
     * thread, and the subscription to disposables.
     */
    fun acceptJob(jobListing: JobListing, flid: String?, onSuccess: Consumer<Any>, onError: Consumer<Throwable>, disposables: DisposableContainer) {
        // The tenant id falls back to an empty string when null. On success, both listing caches
        // drop every entry with this vacancy id before onSuccess runs, so the callback sees the
        // pruned lists.
        disposables.add(withAuthTokens { vo ->
            jobulatorAPI.acceptJob(networkHeaderManager.buildAuthorizationHeader(vo), jobListing.vacancyId, jobListing.tenant.id ?: "")
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                JobListingsCache.jobListings?.removeAll { it.vacancyId == jobListing.vacancyId }
                JobListingsCache.filteredJobListings?.removeAll { it.vacancyId == jobListing.vacancyId }
                onSuccess.accept(result)
            }, onError))
    }

    /**
     * Declines the job; the tenant comes from the cached listing with this vacancy id.
     */
    fun rejectJob(jobId: String, rejectionReason: String?, flid: String?, onSuccess: Consumer<Any>, onError: Consumer<Throwable>, disposables: DisposableContainer) {
        // Read before the call, from the unfiltered cache; it is empty when the cache is null or
        // holds no listing with this id.
        val tenantId = JobListingsCache.jobListings?.firstOrNull { it.vacancyId == jobId }?.tenant?.id ?: ""
        disposables.add(withAuthTokens { vo ->
            jobulatorAPI.rejectJob(networkHeaderManager.buildAuthorizationHeader(vo), jobId, tenantId)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                JobListingsCache.jobListings?.removeAll { it.vacancyId == jobId }
                JobListingsCache.filteredJobListings?.removeAll { it.vacancyId == jobId }
                onSuccess.accept(result)
            }, onError))
    }

    /**
     * The job's notes, from jobNotesCache once fetched; delivered on the main thread.
     */
    fun getNotes(vacancyId: String, onSuccess: Consumer<JobNotes>, onError: Consumer<Throwable>, disposable: DisposableContainer) {
        // A cache hit calls onSuccess at once on the caller's thread and skips the network; a key
        // mapped to null counts as a miss.
        jobNotesCache[vacancyId]?.let { onSuccess.accept(it); return }
        // A null body becomes an empty JobNotes, which is cached like any other result, so later
        // calls for this vacancy skip the network.
        disposable.add(withAuthTokens { vo ->
            jobulatorAPI.getNotes(networkHeaderManager.buildAuthorizationHeader(vo), vacancyId).map { it ?: JobNotes() }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notes ->
                jobNotesCache[vacancyId] = notes
                onSuccess.accept(notes)
            }, onError))
    }

    /**
     * Revokes the aesop token on sign-out. Runs the call on the calling thread.
     */
    fun logOut(accessToken: String, aesopToken: String) {
        // The header is the stored token type, or Bearer when none is stored, followed by a space
        // and the access token.
        val tokenType = application.mainComponent.secureDataManagerProvider.get().getString("token_type") ?: "Bearer"
        jobulatorAPI.revokeAeosopToken("$tokenType $accessToken", aesopToken).execute()
    }
}

