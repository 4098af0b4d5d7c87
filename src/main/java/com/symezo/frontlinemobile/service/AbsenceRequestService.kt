/*
 * Gathers a worker's absences, entitlement balances and create-absence data from AbsenceAPI for
 * the selected organization, and keeps the latest results in instance fields, three of them paired
 * with a timestamp that serves as the cache age. getAbsenceData and getEntitlementSummary return a
 * Single that only signals completion, so callers then read absenceData or entitlementSummary.
 * Concurrent callers share one pending Single held in the companion and guarded by a lock object,
 * until a success or failure handler resets it to null. loadAbsenceDataTuple runs three fetches in
 * parallel on the io scheduler and zips them into an AbsenceDataTuple. LogOutEvent and
 * SwitchUserEvent, when delivered through EventBus, wipe the cached values and timestamps.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.absences.create.model.AbsenceDataTuple
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBucketBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceData
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.feature.absences.model.EntitlementSummaryResponse
import com.symezo.frontlinemobile.model.EntitlementBalance
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.service.API.AbsenceAPI
import com.symezo.frontlinemobile.service.events.LogOutEvent
import com.symezo.frontlinemobile.service.events.SwitchUserEvent
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.util.DateUtils
import com.symezo.common.service.DateService
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

open class AbsenceRequestService {
    lateinit var absenceAPI: AbsenceAPI
    lateinit var networkHeaderManager: AuthHeaderBuilder
    lateinit var dateService: DateService
    lateinit var sessionStorageService: SessionStorageService
    lateinit var userProductsService: UserProductsService
    lateinit var eventBus: EventBus
    /**
     * Epoch milliseconds of the last successful absence fetch, set by AbsenceDataFetchSuccess and
     * reset to 0 on logout or user switch.
     */
    var absenceDataTimestamp: Long = 0
    open var absenceData: AbsenceData? = null
    /**
     * Filled by EntitlementSummarySuccess; loadAbsenceDataTuple reads it with !! right after
     * getEntitlementSummary completes.
     */
    var entitlementSummary: EntitlementSummaryResponse? = null
    var entitlementSummaryTimestamp: Long = 0
    var rawAbsenceRequests: List<AbsenceRequestBFF>? = null
    var createAbsenceData: CreateAbsenceData? = null
    var createAbsenceDataTimestamp: Long = 0

    /**
     * In-flight Singles and their locks live at class level, so they are shared by every instance
     * and reachable from the nested handlers, including the non-inner EntitlementSummaryFailure
     * and AbsenceDataFetchFailure.
     */
    companion object {
        val createAbsenceLock = Any()
        var createAbsenceDataSingle: Single<CreateAbsenceData>? = null
        val absenceDataLock = Any()
        var absenceDataSingle: Single<Any>? = null
        val entitlementLock = Any()
        var entitlementSummarySingle: Single<Any>? = null
        var pendingAbsenceDataRequest: Single<AbsenceData>? = null
        /**
         * Emitters of subscribers to the absence fetch that are still waiting; guarded by
         * synchronizing on the list itself and drained by whichever of AbsenceDataFetchSuccess or
         * AbsenceDataFetchFailure runs.
         */
        val pendingAbsenceObservers = ArrayList<SingleEmitter<Any>>()
    }

    /**
     * Requests approvals from today onward, with the date written in US month/day/year form; the
     * API Single is returned as is, without subscribeOn.
     */
    fun fetchAbsenceApprovals(tokenResponse: TokenResponseVO): Single<List<AbsenceRequestBFF>> {
        val startDate = DateUtils.formatDateUs(LocalDate.now(), "MM/dd/yyyy")
        val selectedOrganizationId = userProductsService.getSelectedOrganizationId()
        return absenceAPI.getAbsenceApprovals(selectedOrganizationId, startDate)
    }

    /**
     * Loads the create-absence data, the entitlement balances and the absence requests
     * and combines them into an [AbsenceDataTuple].
     */
    fun loadAbsenceDataTuple(worker: Worker, fetchDataForMonthAndYear: Boolean, cacheDurationMillis: Long, tokenResponse: TokenResponseVO): Single<AbsenceDataTuple> {
        var fetchDate: LocalDate = dateService.currentDate()
        var loadDataForMonth = false

        // when fetching by month and year, start three months back
        if (fetchDataForMonthAndYear) {
            fetchDate = fetchDate.minusMonths(3)
            loadDataForMonth = true
        }

        // Each source gets its own subscribeOn, so zip's subscriptions move to io threads and the
        // three requests can run at the same time.
        val createAbsenceSingle = fetchCreateAbsenceData(worker, fetchDataForMonthAndYear, tokenResponse)
            .subscribeOn(Schedulers.io())

        // The month-and-year path always hits the network; the other path goes through
        // the cached entitlement summary, which is given cacheDurationMillis.
        val balanceSingle = (if (fetchDataForMonthAndYear) {
            // Both branches yield the balance list: this one maps the API response itself, while
            // the other reads entitlementSummary!! only after getEntitlementSummary has signalled
            // that the field is set or still fresh.
            fetchEntitlementBalances(worker, tokenResponse)
        } else getEntitlementSummary(cacheDurationMillis, tokenResponse).map { entitlementSummary!!.balances })
            .subscribeOn(Schedulers.io())

        // zip emits only after all three succeed; any one error fails the whole tuple. Together
        // with fetchAbsenceRequests, a current date on day 15 becomes a request from day 1 of the month three
        // months earlier.
        return Single.zip(createAbsenceSingle, balanceSingle, fetchAbsenceRequests(worker.id, tokenResponse, loadDataForMonth, fetchDate)
            .subscribeOn(Schedulers.io()),
            io.reactivex.functions.Function3(AbsenceDataTupleFactory))
    }

    /**
     * Fetches the worker's absence requests from [monthAndYear], or from the first day of its month
     * when [monthAndYearFilterSelected], grouped by month.
     */
    fun fetchAbsenceRequests(workerId: Int, tokenResponse: TokenResponseVO, monthAndYearFilterSelected: Boolean, monthAndYear: LocalDate): Single<Map<*, *>> {
        val selectedOrganizationId = userProductsService.getSelectedOrganizationId()
        // With the filter, a monthAndYear on the 15th is sent as the 1st of that month; without it
        // the date goes out unchanged.
        val dateToSend = if (monthAndYearFilterSelected) monthAndYear.withDayOfMonth(1) else monthAndYear
        val dateFormat = DateUtils.formatDateUs(dateToSend, "yyyy-MM-dd")
        val absenceRequests = absenceAPI
            .getAbsenceRequests(selectedOrganizationId, workerId.toString(), dateFormat)
        // The response is reduced to absence days grouped by month, and the rest of AbsenceData is
        // dropped.
        return absenceRequests.map { absenceDatesByMonth(it) }
    }

    /**
     * Absence days of the first bucket, filed under the first day of their month.
     */
    private fun absenceDatesByMonth(absenceData: AbsenceData): Map<LocalDate, Set<LocalDate>> {
        // Keys are month starts, so absences on the 3rd and the 20th of one month share a single
        // set, and the HashSet keeps a repeated day only once.
        val byMonth = HashMap<LocalDate, MutableSet<LocalDate>>()
        // Only the first bucket is read, and absences with a null date are skipped.
        absenceData.absenceBuckets[0].absencesByMonth.forEach { month ->
            month.absences.mapNotNull { it.date }.forEach {
                // fromDateFields takes the year, month and day of the Date as seen in the JVM
                // default time zone.
                val day = LocalDate.fromDateFields(it)
                byMonth.getOrPut(day.withDayOfMonth(1)) { HashSet() }.add(day)
            }
        }
        return byMonth
    }

    fun fetchCreateAbsenceData(worker: Worker, requestingMonthAndYearBuckets: Boolean, tokenResponse: TokenResponseVO): Single<CreateAbsenceData> {
        val organizationId = userProductsService.getSelectedOrganizationId()
        // Sends the id of the worker's first institution, or -1 when institutions is null or empty
        // or the first institution's id is null.
        val institutionId = if (worker.institutions?.firstOrNull() != null) {
            worker.institutions?.firstOrNull()?.id ?: -1
        } else -1

        return absenceAPI.getCreateAbsenceInitializationData(organizationId, worker.id,
            requestingMonthAndYearBuckets, institutionId)
    }

    /**
     * Fetches for employee balances
     */
    fun fetchEntitlementBalances(worker: Worker, tokenResponse: TokenResponseVO): Single<List<*>> {
        val organizationId = userProductsService.getSelectedOrganizationId()
        // Balances are always requested as of today, not as of the shifted start date used in
        // loadAbsenceDataTuple.
        val todayDate = DateUtils.formatDateUs(dateService.currentDate(), "yyyy-MM-dd")
        val balances = absenceAPI.fetchEntitlementBalances(organizationId, worker.id, todayDate)
        // The cast throws at runtime if BalancesProperty yields something that is not a List.
        return balances.map { BalancesProperty.get(it) as List<*> }
    }

    /**
     * Completes with a placeholder value once absenceData is fresh; callers read the field, not
     * the emitted item.
     */
    fun getAbsenceData(cacheDurationMillis: Long, tokenResponse: TokenResponseVO): Single<Any> {
        val now = dateService.currentDateTime().toDate().time
        // Fresh means set and younger than cacheDurationMillis: with 60000 ms, data stored 30000
        // ms ago returns at once, while data stored 90000 ms ago goes to the network.
        return if (absenceData != null && now - absenceDataTimestamp < cacheDurationMillis) {
            Single.just(Any())
        } else synchronized(absenceDataLock) {
            // While a fetch is pending, later callers get the same Single instance until a handler
            // resets absenceDataSingle to null.
            if (absenceDataSingle == null) {
                val fetchSingle = Single.create<Any> { emitter ->
                    synchronized(pendingAbsenceObservers) { pendingAbsenceObservers.add(emitter) }
                    // If there is no login profile, the !! throws inside create, and RxJava passes
                    // that exception to this subscriber as an error.
                    val myId = sessionStorageService.getLoginProfile()!!.workerDetails.id
                    val today = DateUtils.formatDateUs(dateService.currentDate(), "yyyy-MM-dd")
                    absenceAPI.getAbsenceRequests(userProductsService.getSelectedOrganizationId(), myId.toString(), today)
                        .subscribeOn(Schedulers.io())
                        .subscribe({ AbsenceDataFetchSuccess()(it) }, { AbsenceDataFetchFailure(it) })
                }

                absenceDataSingle = fetchSingle
            }
            absenceDataSingle!!
        }
    }

    /**
     * Uses the same freshness check and shared Single as getAbsenceData, but each subscriber's
     * emitter goes straight to its own success and failure handlers instead of into a shared list.
     */
    fun getEntitlementSummary(cacheDurationMillis: Long, tokenResponse: TokenResponseVO): Single<Any> {
        val now = dateService.currentDateTime().toDate().time
        return if (entitlementSummary != null && now - entitlementSummaryTimestamp < cacheDurationMillis) {
            Single.just(Any())
        } else synchronized(entitlementLock) {
            if (entitlementSummarySingle == null) {
                val fetchSingle = Single.create<Any> { emitter ->
                    val myId = sessionStorageService.getLoginProfile()!!.workerDetails.id
                    val today = DateUtils.formatDateUs(dateService.currentDate(), "yyyy-MM-dd")
                    absenceAPI.fetchEntitlementBalances(userProductsService.getSelectedOrganizationId(), myId, today)
                        .subscribeOn(Schedulers.io())
                        .subscribe({ EntitlementSummarySuccess(emitter)(it) }, { EntitlementSummaryFailure(emitter)(it) })
                }
                entitlementSummarySingle = fetchSingle
            }
            entitlementSummarySingle!!
        }
    }

    fun getFirstAbsenceBucket(): AbsenceBucketBFF? {
        return if (absenceData == null || absenceData!!.absenceBuckets == null) null else absenceData!!.absenceBuckets!![0]
    }

    /**
     * Returns null when nothing is cached or the bucket list is null; otherwise index 1 needs at
     * least two buckets.
     */
    fun getSecondAbsenceBucket(): AbsenceBucketBFF? {
        return if (absenceData == null || absenceData!!.absenceBuckets == null) null else absenceData!!.absenceBuckets!![1]
    }

    /**
     * Runs on the main thread; nulling the data and zeroing the timestamps makes the next
     * freshness check fail, so the data is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onLogOut(logOutEvent: LogOutEvent) {
        absenceData = null
        absenceDataTimestamp = 0
        entitlementSummary = null
        entitlementSummaryTimestamp = 0
        createAbsenceData = null
        createAbsenceDataTimestamp = 0
    }

    /**
     * Clears the same state as onLogOut, so cached absences and balances do not carry over to the
     * next user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSwitchUser(switchUserEvent: SwitchUserEvent) {
        absenceData = null
        absenceDataTimestamp = 0
        entitlementSummary = null
        entitlementSummaryTimestamp = 0
        createAbsenceData = null
        createAbsenceDataTimestamp = 0
    }

    /**
     * Stores the response and its time before signalling, so subscribers find the field already
     * set, then clears the shared Single so the next stale call starts a new fetch.
     */
    inner class EntitlementSummarySuccess(private val emitter: SingleEmitter<Any>) : Function1<EntitlementSummaryResponse?, Unit> {
        override fun invoke(entitlementSummaryResponse: EntitlementSummaryResponse?) {
            this@AbsenceRequestService.entitlementSummaryTimestamp = this@AbsenceRequestService.dateService.currentDateTime().toDate().time
            entitlementSummary = entitlementSummaryResponse
            emitter.onSuccess(Object())
            entitlementSummarySingle = null
        }
    }

    /**
     * Forwards the error, then clears the shared Single so a later call retries instead of reusing
     * the failed one; a null throwable only clears it.
     */
    class EntitlementSummaryFailure(private val emitter: SingleEmitter<Any>) : Function1<Throwable?, Unit> {
        override fun invoke(throwable: Throwable?) {
            if (throwable != null) {
                emitter.onError(throwable)
            }
            entitlementSummarySingle = null
        }
    }

    /**
     * Combines zip's three results; the casts are unchecked, so wrong element types surface only
     * when the tuple's contents are used.
     */
    object AbsenceDataTupleFactory : Function3<CreateAbsenceData, List<*>, Map<*, *>, AbsenceDataTuple> {
        override fun invoke(createAbsenceData: CreateAbsenceData, entitlementBalances: List<*>, absenceDatesByMonth: Map<*, *>): AbsenceDataTuple {
            @Suppress("UNCHECKED_CAST")
            return AbsenceDataTuple(createAbsenceData, entitlementBalances as List<EntitlementBalance>,
                absenceDatesByMonth as Map<LocalDate, Set<LocalDate>>)
        }
    }

    /**
     * Updates the cache fields first, then copies and clears the pending emitters under the lock
     * and answers them outside it, so callbacks never run while the list is locked or being
     * iterated.
     */
    inner class AbsenceDataFetchSuccess : Function1<AbsenceData?, Unit> {
        override fun invoke(absenceData: AbsenceData?) {
            val timestamp = this@AbsenceRequestService.dateService.currentDateTime().toDate().time
            this@AbsenceRequestService.absenceDataTimestamp = timestamp
            this@AbsenceRequestService.absenceData = absenceData
            this@AbsenceRequestService.rawAbsenceRequests = absenceData?.rawRequests
            val observers = synchronized(pendingAbsenceObservers) {
                ArrayList(pendingAbsenceObservers).also { pendingAbsenceObservers.clear() }
            }
            observers.forEach { s: SingleEmitter<Any> -> s.onSuccess(Object()) }
            absenceDataSingle = null
            pendingAbsenceDataRequest = null
        }
    }

    /**
     * Fails every waiting emitter with the same throwable and resets both shared Singles;
     * absenceData and its timestamp stay as they were.
     */
    object AbsenceDataFetchFailure : Function1<Throwable?, Unit> {
        override fun invoke(throwable: Throwable?) {
            val observers = synchronized(pendingAbsenceObservers) {
                ArrayList(pendingAbsenceObservers).also { pendingAbsenceObservers.clear() }
            }
            observers.forEach { s: SingleEmitter<Any> ->
                if (throwable != null) {
                    s.onError(throwable)
                }
            }
            absenceDataSingle = null
            pendingAbsenceDataRequest = null
        }
    }
}
