/*
 * Caches weekly timesheet summaries and their single days in two synchronized maps keyed by Date.
 * Both are served as Rx streams that emit a cached entry first and then the server's copy.
 * observeWeekSummary records the weekday a week starts on, starts prefetches of nearby weeks and
 * fills both caches through indexWeekDays and indexWeekSummaries. observeWeekDay reads the day map
 * the same way. Deleting a clock event evicts its week and day, so the next observe goes to the
 * network. Logging out or switching user clears the maps, lastRefresh and the week start day
 * through EventBus handlers.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.timesheets.model.TALeaveEvent
import com.symezo.frontlinemobile.model.BFFError
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.model.WeekSummary
import com.symezo.frontlinemobile.model.WeekSummaryDate
import com.symezo.frontlinemobile.service.API.TimeEventAPI
import com.symezo.frontlinemobile.service.API.TimeSheetsAPI
import com.symezo.frontlinemobile.service.events.LogOutEvent
import com.symezo.frontlinemobile.service.events.SwitchUserEvent
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import retrofit2.Response
import app.util.DateUtils
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Callable
import javax.inject.Inject

/**
 * Dependencies are pulled from the application's mainComponent in init rather than injected from
 * outside.
 */
open class WeekSummaryRepository(flApplication: FLApplication) {

    /**
     * Keyed by each summary's startOfWeek. A lookup hits only when the caller's Date has exactly
     * the same millisecond value, because Date equality compares millis.
     */
    private val weekSummaries = Collections.synchronizedMap(HashMap<Date, WeekSummary>())
    /**
     * Keyed by each day's date. evictWeekOf removes entries by local start of day, so it only hits
     * keys stored at local midnight.
     */
    private val weekDays = Collections.synchronizedMap(HashMap<Date, WeekSummaryDate>())

    @Inject
    lateinit var userProductsService: UserProductsService

    @Inject
    lateinit var timeSheetsApi: TimeSheetsAPI

    @Inject
    lateinit var timeEventApi: TimeEventAPI

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var headerIntermediary: HeaderIntermediary

    @Inject
    lateinit var networkHeaderManager: AuthHeaderBuilder

    /**
     * A Joda day of week, 1 for Monday to 7 for Sunday. It stays -1 until observeWeekSummary sets
     * it.
     */
    private var weekStartDay: Int = -1
    /**
     * Set back to 0 by onLogOut and onSwitchUser.
     */
    var lastRefresh: Long = 0

    init {
        // The services are read from the component before eventBus is read. The isRegistered guard
        // is needed because EventBus throws when the same subscriber registers twice.
        val component = flApplication.mainComponent
        userProductsService = component.userProductsServiceProvider.get()
        timeSheetsApi = component.timeSheetsAPIProvider.get()
        timeEventApi = component.timeEventAPIProvider.get()
        eventBus = component.eventBusProvider.get()
        networkHeaderManager = component.authHeaderBuilderProvider.get()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }


    /**********************************
     *
     * Observables
     *
     **********************************/


    fun submitTimeClockEvent(tokenResponseVO: TokenResponseVO, timeSheet: TATimesheet, timeClockEvent: TimeSheetTimeClockEvent): Single<TATimesheet> {
        // The organization id and date are read when the method is called. The delete request
        // itself waits until subscription.
        val selectedOrganizationId = userProductsService.getSelectedOrganizationId()
        val date = timeSheet.date
        // Each subscription sends a new delete request.
        return Single.defer(TimeEventDeleter(timeSheet, timeClockEvent, tokenResponseVO, selectedOrganizationId, date))
    }

    fun observeWeekDay(tokenResponseVO: TokenResponseVO, weekDay: Date, fetchTimestamp: Long, ignoreCache: Boolean): Observable<WeekSummaryDate> {
        // The cache is read at call time, so an entry stored between calling and subscribing is
        // not seen.
        val cachedDay = weekDays[weekDay]
        val cachedWeekDay: Observable<WeekSummaryDate> = when (cachedDay) {
            // With no entry the concat goes straight to the network.
            null -> Observable.empty()
            else -> Observable.just(cachedDay)
                .filter(ThrottleWeekCheck(fetchTimestamp))
        }

        // concat subscribes to the network only after the cached item completes.
        // distinctUntilChanged drops a network result that equals the cached one by equals, so an
        // unchanged day is emitted once.
        return Observable.concat(cachedWeekDay, Observable.defer(TimesheetsWithDateEmitter(
            tokenResponseVO = tokenResponseVO,
            timesheetDate = weekDay,
            ignoreCache = ignoreCache
        ))).distinctUntilChanged()
    }

    fun fetchWeekSummary(tokenResponseVO: TokenResponseVO, startOfWeek: Date, consumableTLs: Int?, includesAbsencesBalances: Boolean?, ignoreCache: Boolean?): Single<Response<List<WeekSummary>>> {
        val organizationId = userProductsService.getSelectedOrganizationId()
        // The start is sent as a year-month-day string built from the local date-time of
        // startOfWeek.
        val weekStartDate = DateUtils.formatDateTimeUs(LocalDateTime(startOfWeek), "yyyy-MM-dd")

        // Deferred, so the header and identity are built when someone subscribes.
        return Single.defer(WeekSummaryFetcher(
            tokenResponseVO = tokenResponseVO,
            organizationId = organizationId,
            weekStartDate = weekStartDate,
            consumableTLs = consumableTLs,
            includesAbsencesBalances = includesAbsencesBalances,
            ignoreCache = ignoreCache
        ))
    }

    fun observeWeekSummary(tokenResponseVO: TokenResponseVO, startOfWeek: Date, fetchTimestamp: Long, ignoreCache: Boolean): Observable<WeekSummary> {
        // Callers pass the first day of the user's work week, which evictWeekOf counts from.
        weekStartDay = LocalDate.fromDateFields(startOfWeek).dayOfWeek
        val cachedSummary = weekSummaries[startOfWeek]
        val cachedWeekSummary: Observable<WeekSummary> = when (cachedSummary) {
            null -> Observable.empty()
            else -> Observable.just(cachedSummary)
                .filter(ThrottleSummaryCheck(fetchTimestamp))
        }

        // The two prefetch starts: with the requested week W, the first fetch starts at W minus 1
        // week and the second at W plus 4 weeks. Each asks for 4 weeks.
        val weekStart = LocalDate.fromDateFields(startOfWeek).minusDays(7).toDate()
        val weekEnd = LocalDate.fromDateFields(startOfWeek).plusWeeks(4).toDate()

        // Prefetch the week before and the weeks after the requested one into the caches
        fetchWeekSummary(
            tokenResponseVO = tokenResponseVO,
            startOfWeek = weekStart,
            consumableTLs = 4,
            includesAbsencesBalances = true,
            ignoreCache = ignoreCache
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread. Both caches are filled from the same body. A failure is
                // only printed and does not affect the returned stream.
                indexWeekDays(it.body()!!)
                indexWeekSummaries(it.body()!!)
            }, {
                it.printStackTrace()
            })

        fetchWeekSummary(
            tokenResponseVO = tokenResponseVO,
            startOfWeek = weekEnd,
            consumableTLs = 4,
            includesAbsencesBalances = true,
            ignoreCache = ignoreCache
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                indexWeekDays(it.body()!!)
                indexWeekSummaries(it.body()!!)
            }, {
                it.printStackTrace()
            })

        // The returned stream does not wait for the prefetches. Its own fetch, sent with no week
        // count, runs on subscription.
        return Observable.concat(cachedWeekSummary, Observable.defer(TimesheetsEmitter(
            tokenResponseVO = tokenResponseVO,
            timesheetDate = startOfWeek,
            ignoreCache = ignoreCache
        ))).distinctUntilChanged()
    }


    /**********************************
     *
     * Utility
     *
     **********************************/


    fun evictWeekOf(timesheetDate: Date) {
        // LocalDate from millis uses the default time zone.
        val day = LocalDate(timesheetDate.time)
        val startOfDay = day.toDateTimeAtStartOfDay().toDate()
        // Days since the configured first day of the week, wrapped into the previous week when negative
        var offset = day.dayOfWeek - weekStartDay
        val weekStart: LocalDate = if (offset >= 0) {
            day.minusDays(offset)
        } else {
            offset += 7
            day.minusDays(offset)
        }
        // The key is local midnight of the computed start.
        weekSummaries.remove(weekStart.toDate())
        weekDays.remove(startOfDay)
    }


    /**********************************
     *
     * Caches
     *
     **********************************/


    fun indexWeekDays(weeks: List<WeekSummary>) {
        // Existing entries for the same date are overwritten.
        weeks.forEach {
            val days = it.dates
            days.forEach { day ->
                day.isHasPaidTimeOff = day.timesheets.flatMap { it ->
                    it.leaveEvents ?: emptyList<TALeaveEvent>()
                }
                    .any { it.paid }

                weekDays.put(day.date, day)
            }
        }
    }

    fun indexWeekSummaries(weeks: List<WeekSummary>) {
        weeks.forEach {
            // A later week with the same start replaces an earlier one.
            weekSummaries[it.startOfWeek] = it
        }
    }


    /**********************************
     *
     * Utility
     *
     **********************************/


    fun extractErrorMessage(errorBody: ResponseBody?): String {
        // Reading the body consumes it, so this can be called only once per body. A null body
        // gives an empty string.
        val json = errorBody?.string() ?: return ""
        return when (json.isNotEmpty()) {
            // Malformed JSON makes Gson throw JsonSyntaxException. A parsed error with no message
            // gives an empty string.
            true -> Gson().fromJson<BFFError>(json, object : TypeToken<BFFError>() {}.type)?.message ?: ""
            false -> ""
        }
    }


    /**********************************
     *
     * Cycle events
     *
     **********************************/


    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onLogOut(logOutEvent: LogOutEvent) {
        // Runs on the main thread. onSwitchUser resets exactly the same state.
        weekSummaries.clear()
        weekDays.clear()
        lastRefresh = 0L
        weekStartDay = -1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSwitchUser(switchUserEvent: SwitchUserEvent) {
        weekSummaries.clear()
        weekDays.clear()
        lastRefresh = 0L
        weekStartDay = -1
    }


    /**********************************
     *
     * Predicates
     *
     **********************************/


    private inner class ThrottleWeekCheck(val fetchTimestamp: Long) : Predicate<WeekSummaryDate> {
        /**
         * fetchTimestamp is the caller's max age in ms: the cached day passes while the previous
         * refresh lies within it, so a max age of 0 never takes it. Only a check that lets the
         * network refresh sets lastRefresh.
         */
        override fun test(it: WeekSummaryDate): Boolean {
            // Fully qualified so that it calls the package-level ThrottleWeekCheck function and
            // not this inner class of the same name.
            return com.symezo.frontlinemobile.service.ThrottleWeekCheck(this@WeekSummaryRepository, fetchTimestamp)(it)
        }
    }

    private inner class ThrottleSummaryCheck(val fetchTimestamp: Long) : Predicate<WeekSummary> {
        /**
         * Same rule as ThrottleWeekCheck, for the cached week.
         */
        override fun test(it: WeekSummary): Boolean {
            // Qualified for the same reason as ThrottleWeekCheck.
            return com.symezo.frontlinemobile.service.ThrottleSummaryCheck(this@WeekSummaryRepository, fetchTimestamp)(it)
        }
    }


    /**********************************
     *
     * Value to Function
     *
     **********************************/


    private inner class TimeEventDeleter(val timesheet: TATimesheet, val timeClockEvent: TimeSheetTimeClockEvent, val tokenResponseVO: TokenResponseVO, val selectedOrganizationId: String?, val date: Date?): Callable<Single<TATimesheet>> {
        override fun call(): Single<TATimesheet> {
            // The header and identity are built at subscription.
            return timeEventApi.deleteTimeEvent(networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    orgId = selectedOrganizationId!!,
                    timesheetId = timesheet.id!!,
                    clockEventId = timeClockEvent.id!!,
                    identity = headerIntermediary.getIdentityString(userProductsService.selectedAppUser))!!
                    // The server answers without a body: the timesheet emitted is the given one without the deleted event.
                    .map { timesheet.apply { timeClockEvents = timeClockEvents?.filter { event -> event.id != timeClockEvent.id } } }
                    .doOnSuccess {
                        // Eviction happens only on success and after the map. It needs a non-null
                        // date.
                        evictWeekOf(date!!)
                    }
        }
    }

    private inner class TimesheetsEmitter(private val tokenResponseVO: TokenResponseVO, private val timesheetDate: Date, private val ignoreCache: Boolean) : Callable<Observable<WeekSummary>> {
        override fun call(): Observable<WeekSummary> {
            // Sent with no week count and no details flag.
            return fetchWeekSummary(tokenResponseVO, timesheetDate, null, null, ignoreCache)
                .map { response ->
                    val weeks = response.body()!!
                    indexWeekDays(weeks)
                    indexWeekSummaries(weeks)
                    // Fails the stream with NullPointerException when the response has no week
                    // whose start equals timesheetDate exactly.
                    weekSummaries[timesheetDate]!!
                }
                .toObservable()
        }
    }

    private inner class TimesheetsWithDateEmitter(private val tokenResponseVO: TokenResponseVO, private val timesheetDate: Date, private val ignoreCache: Boolean) : Callable<Observable<WeekSummaryDate>> {
        override fun call(): Observable<WeekSummaryDate> {
            return fetchWeekSummary(tokenResponseVO, timesheetDate, null, null, ignoreCache)
                .map { response ->
                    val weeks = response.body()!!
                    indexWeekDays(weeks)
                    indexWeekSummaries(weeks)
                    // Fails the same way when no returned day has exactly timesheetDate as its
                    // date.
                    weekDays[timesheetDate]!!
                }
                .toObservable()
        }
    }

    private inner class WeekSummaryFetcher(private val tokenResponseVO: TokenResponseVO, private val organizationId: String?, private val weekStartDate: String?, private val consumableTLs: Int?, private val includesAbsencesBalances: Boolean?, private val ignoreCache: Boolean?) : Callable<Single<Response<List<WeekSummary>>>> {
        override fun call(): Single<Response<List<WeekSummary>>> {
            // useCacheControl is ignoreCache negated: true gives false, and null stays null.
            return timeSheetsApi.getUserWeekSummaries(networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                orgId = organizationId!!,
                startOfWorkWeek = weekStartDate,
                numberOfWeeks = consumableTLs,
                includeDetails = includesAbsencesBalances,
                identity = headerIntermediary.getIdentityString(userProductsService.selectedAppUser),
                useCacheControl = ignoreCache?.not())!!
                .map { Response.success(it?.weekSummaries ?: emptyList()) }
        }
    }
}
