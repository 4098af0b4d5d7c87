/*
 * Keeps the job list shown on two tabs, AVAILABLE and the other tab, and sorts, groups and filters
 * it on one background HandlerThread before posting each result to LiveData. Each tab keeps its
 * own sort filter, JOB_DATE or POST_DATE; the filters are saved by ordinal in shared preferences
 * and restored only while the subscription is premium. setData drops header rows, sorts by the
 * current filter and inserts month or "most recently posted" header rows. Filter models from the
 * filter screen narrow the jobs, and the same models become breadcrumb chips. init must run before
 * any call, because it starts the thread and sets both tab filters.
 */
package com.symezo.frontlinemobile.feature.premium.viewmodel

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.symezo.common.service.AnalyticsService
import com.symezo.common.util.FLDateUtils
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.Utils
import breadcrumb.BreadCrumbModel
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingDay
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingWorker
import com.symezo.frontlinemobile.feature.premium.data.JobFiltersUtility
import com.symezo.frontlinemobile.feature.premium.model.Response
import com.symezo.frontlinemobile.feature.premium.model.SubscriptionStatus
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobEmployeeModel
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilterModel
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobSchoolModel
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator
import com.symezo.frontlinemobile.service.SharedPreferencesService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

class JobListViewModel(application: Application) : SubscriptionBaseViewModel(application) {


    @Inject
    lateinit var jobulatorServiceCoordinator: JobulatorServiceCoordinator

    @Inject
    lateinit var sharedPref: SharedPreferencesService

    private val _breadcrumbData = MutableLiveData<List<BreadCrumbModel>>()
    private val _filteredData = MutableLiveData<List<JobListing>>()
    private val _selectedTab = MutableLiveData<SelectedTab>()
    private val _currentSelectedFilter = MutableLiveData<FilterType>()
    private val _schoolsList = MutableLiveData<ArrayList<JobSchoolModel>>()
    private val _employeesList = MutableLiveData<ArrayList<JobEmployeeModel>>()
    private val _rejectedJobError = MutableLiveData<String>()

    /**
     * A single thread runs the sort, filter and list-building tasks one at a time, in the order
     * they were posted.
     */
    private val handlerThread = HandlerThread("JobSortGroupThread")
    /**
     * Plain identity object used only as a token, so removeCallbacksAndMessages(sortToken) drops
     * queued sort tasks and leaves school, employee and filter tasks alone.
     */
    private val sortToken = Any()
    /**
     * Both lateinit filters are first set by updateFilters in init; reading them earlier throws.
     */
    private lateinit var selectedAvailableFilter: FilterType
    private lateinit var selectedScheduledFilter: FilterType
    /**
     * Changed only when a SubscriptionStatus response arrives; until then updateFilters treats the
     * user as non-premium.
     */
    private var isPremiumEnabled: Boolean = false

    private lateinit var backgroundThread: Handler
    val breadcrumbData: LiveData<List<BreadCrumbModel>>
        get() = _breadcrumbData
    val filteredData: LiveData<List<JobListing>>
        get() = _filteredData
    val selectedTab: LiveData<SelectedTab>
        get() = _selectedTab
    val currentSelectedFilter: LiveData<FilterType>
        get() = _currentSelectedFilter
    val schoolsList: LiveData<ArrayList<JobSchoolModel>>
        get() = _schoolsList
    val employeesList: LiveData<ArrayList<JobEmployeeModel>>
        get() = _employeesList
    val rejectedJobError: LiveData<String>
        get() = _rejectedJobError

    init {
        (application as FLApplication).mainComponent.inject(this)
        handlerThread.start()
        backgroundThread = Handler(handlerThread.looper)
        _selectedTab.value = SelectedTab.AVAILABLE
        // isPremiumEnabled is still false here, so both tabs start on JOB_DATE and the current
        // filter becomes JOB_DATE.
        updateFilters()
    }

    /**
     * Expects a list already sorted by startDate: groupBy keeps keys in first-seen order, so the
     * month headers follow that order. Jobs are grouped by month name only, and each group is
     * preceded by a header row built with 1, which setData later filters out by viewType 1.
     */
    private fun groupData(list: List<JobListing>) = run {
        val groupedData =
            list.groupBy { FLDateUtils.getDateStringToDisplayOnScreen(it.startDate, "MMMM") }
        var groupedDataList = mutableListOf<JobListing>()
        for (key in groupedData.keys) {
            // month section header
            key?.let { groupedDataList.add(JobListing(it, 1)) }
            groupedData.getValue(key).forEach { jobListing ->
                groupedDataList.add(jobListing)
            }
        }
        groupedDataList
    }

    /**
     * Adds one header above the whole list, and only when the list is non-empty, so an empty input
     * gives an empty result.
     */
    private fun groupDataByPostDate(list: List<JobListing>): List<JobListing> {
        var groupedDataList = mutableListOf<JobListing>()
        if (list.isNotEmpty())
            groupedDataList.add(
                JobListing(
                    getApplication<Application>().getString(R.string.most_recently_posted),
                    1
                )
            )
        groupedDataList.addAll(list)
        return groupedDataList
    }

    override fun onCleared() {
        // Pending tasks are removed before the looper quits, so no queued sort or list build runs
        // after the ViewModel is cleared.
        backgroundThread.removeCallbacksAndMessages(null)
        handlerThread.quit()
        super.onCleared()
    }

    /**
     * Switching tabs restores that tab's own filter into currentSelectedFilter; it does not
     * re-sort the list.
     */
    fun setSelectedTab(tab: SelectedTab) {
        _selectedTab.value = tab
        setCurrentSelectedFilter()
    }

    private fun setCurrentSelectedFilter() {
        if (selectedTab.value == SelectedTab.AVAILABLE) {
            _currentSelectedFilter.value = selectedAvailableFilter
        } else {
            _currentSelectedFilter.value = selectedScheduledFilter
        }

    }

    fun applyDefaultFilters() {
        _currentSelectedFilter.value = FilterType.JOB_DATE
        applyFilters()
    }

    fun onFilterButtonClick() {
        _currentSelectedFilter.value = FilterType.POST_DATE
        applyFilters()
    }

    /**
     * Callers must set currentSelectedFilter first, or the !! throws. The filter is stored in the
     * current tab's slot and saved under that tab's key, then the list already shown is sorted
     * again.
     */
    private fun applyFilters() {
        if (selectedTab.value == SelectedTab.AVAILABLE) {
            selectedAvailableFilter = currentSelectedFilter.value!!
            sharedPref.saveFilter("availableTabSelectedFilter", selectedAvailableFilter.ordinal)
        } else {
            selectedScheduledFilter = currentSelectedFilter.value!!
            sharedPref.saveFilter("scheduledTabSelectedFilter", selectedScheduledFilter.ordinal)
        }
        // A null list (no data yet) skips the re-sort.
        filteredData.value?.let { setData(it) }
    }

    /**
     * Dropping every sort task still queued on the background thread means an older sort pass
     * cannot post its result after this newer one. An empty list skips sorting and is posted as
     * is.
     */
    fun setData(data: List<JobListing>) {
        backgroundThread.removeCallbacksAndMessages(sortToken)
        if (data.isEmpty()) {
            _filteredData.postValue(data)
        } else {
            // drop section headers before sorting and regrouping
            val jobs = data.filter { it.viewType != 1 }
            // Posting at the current uptime runs the task as soon as the looper is free, tagged
            // with sortToken so a later setData can cancel it.
            backgroundThread.postAtTime({
                sortDataBy(jobs)
            }, sortToken, SystemClock.uptimeMillis())
        }
    }

    /**
     * Runs on the background thread and reads the filter when the task runs, not when it was
     * posted. For POST_DATE, jobs created at times 1, 3 and 2 come out as 3, 2, 1 under one
     * header. For JOB_DATE they are ordered by startDate and split by month.
     */
    private fun sortDataBy(data: List<JobListing>) {
        val sortedData = when (_currentSelectedFilter.value!!) {
            FilterType.JOB_DATE -> {
                groupData(data.sortedBy { it.startDate })
            }
            FilterType.POST_DATE -> {
                groupDataByPostDate(data.sortedBy { it.created }.reversed())
            }
        }
        _filteredData.postValue(sortedData)
    }

    internal fun rejectJobAtPos(
        pos: Int,
        disposable: CompositeDisposable,
        analyticsService: AnalyticsService
    ) {
        // pos indexes the displayed list, which includes header rows, so it must point at a job
        // row. The listing is captured now because the list may change before the reject call
        // returns.
        val listing = filteredData.value?.get(pos)
        val appContext = getApplication<Application>() as FLApplication
        if (listing != null) {
            jobulatorServiceCoordinator.rejectJob(
                listing.vacancyId,
                listing.tenant.id,
                Consumer {
                    analyticsService.trackEvent(appContext.resources, R.string.event_reject_job)
                    // Look the listing up again, since a re-sort or filter may have moved it. If
                    // it is no longer in the list, nothing is removed.
                    val currentPos = filteredData.value?.indexOf(listing) ?: -1
                    if (currentPos >= 0) updateListAfterReject(currentPos)
                },
                Consumer {
                    _rejectedJobError.value = appContext.getString(R.string.rejected_job_error_msg)
                }, disposable
            )
        }
    }

    /**
     * Removing one row leaves the headers in place, but setData strips and rebuilds them, so a
     * month whose last job was rejected loses its header.
     */
    private fun updateListAfterReject(pos: Int) {
        val list = filteredData.value?.toMutableList()
        if (list != null) {
            list.removeAt(pos)
            setData(list)
        }
    }

    override fun handleErrorResponse(error: Response.Error) {
        _statusLiveData.value = error
    }

    /**
     * Handles a successful response: updates the premium state when it is a subscription status
     * and refreshes the selected filters.
     *
     * @param response Holds the data of the successful response
     */

    override fun handleSuccessResponse(response: Response.Success<*>) {
        val responseData = response.responseData
        if (responseData is SubscriptionStatus) {
            // Any other success type leaves the premium flag as it was.
            isPremiumEnabled = (responseData as SubscriptionStatus).isActive
        }
        _statusLiveData.postValue(responseData)
        // Only calls updateFilters; the response argument is not used.
        setSubscriptionStatus(responseData)

    }

    private fun setSubscriptionStatus(responseData: Any?) {
        updateFilters()
    }

    /**
     * Premium users get the ordinals saved by applyFilters, which must lie within
     * FilterType.values() or the lookup throws. Non-premium users are forced back to JOB_DATE on
     * both tabs, though applyFilters still saves their choices.
     */
    private fun updateFilters() {
        if (isPremiumEnabled) {
            val filterEnums = FilterType.values()
            selectedAvailableFilter =
                filterEnums[sharedPref.getFilterFor("availableTabSelectedFilter")]
            selectedScheduledFilter =
                filterEnums[sharedPref.getFilterFor("scheduledTabSelectedFilter")]
        } else {
            selectedAvailableFilter = FilterType.JOB_DATE
            selectedScheduledFilter = FilterType.JOB_DATE
        }
        setCurrentSelectedFilter()
    }

    /**
     * Reads the saved value for the available tab, not the in-memory filter, so it reflects the
     * last saved choice even when premium is off.
     */
    fun isPrevsJobDateFiltered(): Boolean {
        return FilterType.values()[sharedPref.getFilterFor("availableTabSelectedFilter")].let {
            it == FilterType.JOB_DATE
        }
    }

    /**
     * Built on the background thread and posted. There is one entry per day of each job, then a
     * sort by name and a pass that keeps the first of each name. For example, days at B, A, B give
     * [A, B].
     */
    fun getSchoolsList(list: List<JobListing>) {
        val schoolsList = ArrayList<JobSchoolModel>()
        backgroundThread.post {
            for (listItem in list) {
                if (listItem.days.isNotEmpty()) {
                    for (day in listItem.days) {
                        schoolsList.add(JobSchoolModel(day.institution.name))
                    }
                }
            }

            if (schoolsList.size > 1) schoolsList.sortBy { it.name }
            // remove the duplicates if any
            val hashSet = HashSet<String?>()
            val listWithoutDuplicates = ArrayList<JobSchoolModel>()
            for (schoolItem in schoolsList) {
                if (hashSet.add(schoolItem.name)) {
                    listWithoutDuplicates.add(schoolItem)
                }
            }

            _schoolsList.postValue(listWithoutDuplicates)
        }
    }

    fun getEmployeesList(list: List<JobListing>) {
        val employeesList = ArrayList<JobEmployeeModel>()
        backgroundThread.post {
            for (listItem in list) {
                // Workers with neither a first nor a last name are left out of the list; a worker
                // with just one of them is kept.
                if (listItem.worker.firstName.isNullOrEmpty() && listItem.worker.lastName.isNullOrEmpty()) continue
                employeesList.add(JobEmployeeModel(getEmployeeFullName(listItem.worker)))
            }
            if (employeesList.size > 1) employeesList.sortBy { it.name }

            // remove the duplicates if any
            val hashSet = HashSet<String?>()
            val listWithoutDuplicates = ArrayList<JobEmployeeModel>()
            for (employeeItem in employeesList) {
                if (hashSet.add(employeeItem.name)) {
                    listWithoutDuplicates.add(employeeItem)
                }
            }


            _employeesList.postValue(listWithoutDuplicates)
        }
    }

    private fun getEmployeeFullName(worker: JobListingWorker): String =
        Utils.getFullName(worker)

    /**
     * Runs on the background thread. Filters whose value list is empty are ignored, and with none
     * left the jobs pass through unchanged to setData for sorting.
     */
    fun applyAllFilters(
        jobs: List<JobListing>,
        appliedFilterList: List<JobFilterModel>
    ) {
        backgroundThread.post {
            val appliedFilters = (appliedFilterList.filter { it.value.isNotEmpty() })
            if (appliedFilters.isNotEmpty())
                setData(getFilteredData(jobs, appliedFilters))
            else
                setData(jobs)
        }

    }

    /**
     * A job is kept only if it matches every applied filter (logical AND); the inner loop stops at
     * the first filter that fails.
     */
    private fun getFilteredData(
        jobs: List<JobListing>,
        appliedFilterList: List<JobFilterModel>
    ): MutableList<JobListing> {
        val list = mutableListOf<JobListing>()
        for (job in jobs) {
            var isSelected = true
            for (filter in appliedFilterList) {
                if (!isJobMatchesFilter(job, filter)) {
                    isSelected = false
                    break
                }
            }
            if (isSelected) list.add(job)
        }
        return list
    }

    private fun isJobMatchesFilter(
        job: JobListing,
        filter: JobFilterModel
    ): Boolean {
        if (filter.value.isEmpty()) return true
        // An unrecognised filterType excludes every job, since it returns false.
        return when (filter.filterType) {
            "jobDate" -> isJobDateFilterMatches(job.days, filter)
            "school" -> isSchoolFilterMatches(job.days, filter)
            "employee" -> isEmployeeFilterMatches(job.worker, filter)
            "postDate" -> isPostDateFilterMatches(
                job.created.toLocalDate(),
                filter
            )
            else -> false
        }
    }

    /**
     * Only the institution of the first day is compared with the selected names. A job with no
     * days always passes.
     */
    private fun isSchoolFilterMatches(
        days: List<JobListingDay>,
        filter: JobFilterModel
    ): Boolean {
        if (days.isEmpty()) return true
        return filter.value.contains(days[0].institution.name)
    }

    private fun isEmployeeFilterMatches(
        worker: JobListingWorker,
        filter: JobFilterModel
    ): Boolean {
        return filter.value.contains(getEmployeeFullName(worker))
    }

    /**
     * value[0] is a day count n; the job matches if any day starts within today to today + n, both
     * ends included. With n = 0 only today counts, and a job with no days never matches.
     */
    private fun isJobDateFilterMatches(
        days: List<JobListingDay>,
        filter: JobFilterModel
    ): Boolean {
        val filterDays = getIntValue(filter.value[0])
        val nowDate = LocalDateTime.now().toLocalDate()
        val nextEndDate = LocalDateTime.now().plusDays(filterDays).toLocalDate()
        for (day in days.iterator()) {
            val startDate = day.startDateTime.toLocalDate()
            if ((startDate.isAfter(nowDate) || startDate.isEqual(nowDate))
                && (startDate.isBefore(nextEndDate) || startDate.isEqual(nextEndDate))
            ) {
                return true
            }
        }
        return false
    }

    /**
     * value[0] is a day count n; the post date matches within today − n to today, both ends
     * included. With n = 3, posts from three days ago up to today match, and a post dated after
     * today does not.
     */
    private fun isPostDateFilterMatches(
        postDate: LocalDate,
        filter: JobFilterModel
    ): Boolean {
        val prevDays = getIntValue(filter.value[0])
        val nowDate = LocalDateTime.now().toLocalDate()
        val nextEndDate = LocalDateTime.now().minusDays(prevDays).toLocalDate()


        return (postDate.isBefore(nowDate) || postDate.isEqual(nowDate))
                && (postDate.isAfter(nextEndDate) || postDate.isEqual(nextEndDate))
    }

    /**
     * A Double is truncated, so 7.0 becomes 7. Any other type, including null, must be an Int or
     * the cast throws.
     */
    private fun getIntValue(value: Any?): Int {
        return if (value is Double) value.toInt() else value as Int
    }

    /**
     * Only filters with at least one selected value become chips. setValue is used here, so this
     * must be called on the main thread.
     */
    fun displayBreadCrumbs(filterList: List<JobFilterModel>) {
        val selectedList = filterList.filter { it.value.size > 0 }
        _breadcrumbData.value = convertToBreadCrumb(selectedList)
    }

    private fun convertToBreadCrumb(list: List<JobFilterModel>): List<BreadCrumbModel> {
        val breadCrumbModelList = ArrayList<BreadCrumbModel>()
        for (filter in list) {
            breadCrumbModelList.add(getBreadCrumbModel(filter))
        }
        return breadCrumbModelList
    }

    private fun getBreadCrumbModel(filter: JobFilterModel) =
        BreadCrumbModel(filter.filterType, getBreadCrumbDisplayText(filter))

    /**
     * The breadcrumb_format string is filled with a filter label and a value. An unknown
     * filterType gives an empty string instead of formatted text.
     */
    private fun getBreadCrumbDisplayText(filter: JobFilterModel): String {
        val breadcrumbFormat = getApplication<Application>().getString(R.string.breadcrumb_format)
        return when (filter.filterType) {
            "jobDate" -> {
                val value = getJobDateBreadCrumbValue(filter.value[0])
                String.format(breadcrumbFormat, getApplication<Application>().getString(R.string.filter_job), value
                )
            }
            "school" -> {
                val value = getSchoolBreadCrumbValue(filter.value)
                String.format(breadcrumbFormat, getApplication<Application>().getString(R.string.filter_school), value
                )
            }
            "employee" -> {
                val value = getEmployeeBreadCrumbValue(filter.value)
                String.format(breadcrumbFormat, getApplication<Application>().getString(R.string.filter_employee), value
                )
            }
            "postDate" -> {
                val value = getPostDateBreadCrumbValue(filter.value[0])
                String.format(breadcrumbFormat, getApplication<Application>().getString(R.string.filter_post), value
                )
            }
            else -> ""
        }
    }

    /**
     * A count of 0 shows the "today" text; for example, 5 is put into the filter_minus_days
     * format.
     */
    private fun getPostDateBreadCrumbValue(selectedValue: Any?): String {
        val prevDays = getIntValue(selectedValue)
        return if (prevDays != 0) {
            val prevDaysStr = getApplication<Application>().getString(R.string.filter_minus_days)
            String.format(prevDaysStr, prevDays)
        } else getApplication<Application>().getString(R.string.filter_today)
    }

    private fun getJobDateBreadCrumbValue(selectedValue: Any?): String {
        val nextDays = getIntValue(selectedValue)
        return if (nextDays != 0) {
            val nextDaysStr = getApplication<Application>().getString(R.string.filter_plus_days)
            String.format(nextDaysStr, nextDays)
        } else getApplication<Application>().getString(R.string.filter_today)
    }

    /**
     * The chip shows how many employees are selected, for example "3", not their names.
     */
    private fun getEmployeeBreadCrumbValue(value: List<Any?>): String {
        return value.size.toString()
    }

    private fun getSchoolBreadCrumbValue(value: List<Any?>): String {
        return value.size.toString()
    }

    /**
     * Nothing happens when the model or its key is null; otherwise the key's string form is passed
     * to JobFiltersUtility.removeFilter.
     */
    fun removeFilter(model: BreadCrumbModel?) {
        model?.let {
            model.key?.let { id -> JobFiltersUtility.removeFilter(id.toString()) }
        }
    }


}
