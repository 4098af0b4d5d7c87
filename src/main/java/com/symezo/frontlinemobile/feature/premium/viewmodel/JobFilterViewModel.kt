/*
 * Holds the job-list filter state for an available tab and a scheduled tab, and feeds job listings
 * through a background sort/group thread. At construction it reads each tab's saved filter ordinal
 * from preferences and publishes the one for the current availabilityState through selectedFilter.
 * saveSelectedFilter writes the chosen filter back for the current tab and re-runs
 * postFilteredJobs on the current listings. postFilteredJobs drops viewType 1 rows and queues the
 * rest on a HandlerThread, which is started in init and stopped in onCleared. buildFilterSummaries
 * turns active filter models into breadcrumb labels on the calling thread.
 */
package com.symezo.frontlinemobile.feature.premium.viewmodel

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import breadcrumb.BreadCrumbModel
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.activity.TaskRunnable
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobEmployeeModel
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilterModel
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobSchoolModel
import com.symezo.frontlinemobile.service.JobulatorServiceHolder
import com.symezo.frontlinemobile.service.PreferencesStore
import com.symezo.frontlinemobile.token.manager.TokenManager

class JobFilterViewModel(application: Application) : AndroidViewModel(application) {

    val filterSummaries: MutableLiveData<List<BreadCrumbModel>> = MutableLiveData()
    val jobListings: MutableLiveData<List<JobListing>> = MutableLiveData()
    val availabilityState: MutableLiveData<AvailabilityState> = MutableLiveData()
    val selectedFilter: MutableLiveData<JobsFilterType> = MutableLiveData()
    val schoolFilters: MutableLiveData<ArrayList<JobSchoolModel>> = MutableLiveData()
    val employeeFilters: MutableLiveData<ArrayList<JobEmployeeModel>> = MutableLiveData()
    /**
     * Both are assigned in init before publishSelectedFilter runs, so they are set before any
     * other method reads them.
     */
    lateinit var selectedScheduledFilter: JobsFilterType
    lateinit var selectedAvailableFilter: JobsFilterType
    val filterLabel = MutableLiveData<String>()

    /**
     * Only the handler posts to this thread, so all sort/group tasks run one at a time, off the
     * main thread.
     */
    private val sortThread = HandlerThread("JobSortGroupThread")
    private val handler: Handler
    private val sharedPref: PreferencesStore
    private val jobRepository: JobulatorServiceHolder
    private val tokenManager: TokenManager

    init {
        val serviceComponent = (application as FLApplication).mainComponent
        sharedPref = serviceComponent.preferencesStoreProvider.get()
        jobRepository = serviceComponent.jobulatorServiceHolderProvider.get()
        tokenManager = serviceComponent.tokenManagerProvider.get()

        // The thread must be started first, because its looper only exists once it runs.
        sortThread.start()
        handler = Handler(sortThread.looper)

        // Setting AVAILABLE here makes publishSelectedFilter publish the available tab's filter
        // first.
        availabilityState.setValue(AvailabilityState.AVAILABLE)
        // The stored value is an ordinal written by saveSelectedFilter. A missing key gives 0,
        // which is the first entry.
        selectedAvailableFilter = JobsFilterType.entries[sharedPref.prefs.getInt(PREF_AVAILABLE_FILTER, 0)]
        selectedScheduledFilter = JobsFilterType.entries[sharedPref.prefs.getInt(PREF_SCHEDULED_FILTER, 0)]
        publishSelectedFilter()
    }

    override fun onCleared() {
        // Queued sort tasks are dropped before the looper stops, so none runs for a cleared model.
        handler.removeCallbacksAndMessages(null)
        sortThread.quit()
    }

    /** The application, for the strings the sort/group step puts into header rows. */
    fun getContext(): Context = getApplication()

    fun postFilteredJobs(data: List<JobListing>) {
        // An empty list skips the thread and is posted straight away. postValue makes this work
        // from any thread.
        if (data.isEmpty()) {
            jobListings.postValue(data)
            return
        }
        // A newer list cancels any sort still queued, so only the latest request reaches the
        // thread.
        handler.removeCallbacksAndMessages(null)
        val jobs: MutableList<JobListing> = ArrayList()
        for (listing in data) {
            // saveSelectedFilter passes jobListings.value back in here, so any viewType 1 rows in
            // that list are not passed on again.
            if (listing.viewType == 1)
                continue
            jobs.add(listing)
        }
        // The remaining listings are handed to the sort/group thread
        handler.post(TaskRunnable(2, this, jobs))
    }

    /**
     * Filters whose value list is empty produce no crumb. Each other filter gives one crumb keyed
     * by its filterType, and an unknown type still adds a crumb with an empty summary. Example: a
     * "school" filter with 3 values becomes breadcrumb_format filled with the school label and
     * "3".
     */
    fun buildFilterSummaries(filters: ArrayList<JobFilterModel>) {
        val availableFilters = ArrayList<JobFilterModel>()
        for (model in filters) {
            if(model.value.size > 0) {
                availableFilters.add(model)
            }
        }

        val crumbs: MutableList<BreadCrumbModel> = ArrayList()
        for (model in availableFilters) {
            val key = model.filterType
            val summary: String = when(model.filterType) {
                "school" -> {
                    val summary = String.format(
                        getApplication<Application>().getString(R.string.breadcrumb_format),
                        getApplication<Application>().getString(R.string.filter_school),
                        model.value.size.toString())
                    summary
                }
                "employee" -> {
                    val summary = String.format(
                        getApplication<Application>().getString(R.string.breadcrumb_format),
                        getApplication<Application>().getString(R.string.filter_employee),
                        model.value.size.toString())
                    summary
                }
                "shiftType" -> {
                    // Only the first value is read. Numbers that arrive as Double, for example
                    // 2.0, are turned into the Int 2.
                    val value = toInt(model.value[0])
                    // 2 maps to the AM half day and 3 to the PM half day. Every other value, such
                    // as 1, falls through to full day.
                    val text: String = when(value) {
                        2 -> {
                            getApplication<Application>().getString(R.string.filter_half_day_am)
                        }
                        3 -> {
                            getApplication<Application>().getString(R.string.filter_half_day_pm)
                        }
                        else -> {
                            getApplication<Application>().getString(R.string.filter_full_day)
                        }
                    }
                    val summary = String.format(
                        getApplication<Application>().getString(R.string.breadcrumb_format),
                        getApplication<Application>().getString(R.string.filter_shift_type),
                        text)
                    summary
                }
                "postDate" -> {
                    val value = toInt(model.value[0])
                    // 0 shows "today". Any other count, for example 5, is formatted into
                    // filter_minus_days. The jobDate case below does the same with
                    // filter_plus_days.
                    val text: String = if(value == 0)
                        getApplication<Application>().getString(R.string.filter_today)
                    else
                        String.format(getApplication<Application>().getString(R.string.filter_minus_days), value)
                    val summary = String.format(
                        getApplication<Application>().getString(R.string.breadcrumb_format),
                        getApplication<Application>().getString(R.string.filter_post),
                        text)
                    summary
                }
                "jobDate" -> {
                    val value = toInt(model.value[0])
                    val text: String = if(value == 0)
                        getApplication<Application>().getString(R.string.filter_today)
                    else
                        String.format(getApplication<Application>().getString(R.string.filter_plus_days), value)
                    val summary = String.format(
                        getApplication<Application>().getString(R.string.breadcrumb_format),
                        getApplication<Application>().getString(R.string.filter_job),
                        text)
                    summary
                }

                else -> {
                    ""
                }
            }
            crumbs.add(BreadCrumbModel(key, summary))
        }
        // setValue requires the main thread, so callers must invoke this method from it.
        filterSummaries.setValue(crumbs)
    }

    /**
     * The tab is chosen by availabilityState. selectedFilter has been non-null since init, so the
     * !! holds unless it is later set to null. The ordinal is stored asynchronously with apply and
     * read back in init.
     */
    fun saveSelectedFilter() {
        if(availabilityState.value == AvailabilityState.AVAILABLE) {
            selectedAvailableFilter = selectedFilter.value!!
            sharedPref.prefs.edit().putInt(PREF_AVAILABLE_FILTER, selectedAvailableFilter.ordinal).apply()
        } else {
            selectedScheduledFilter = selectedFilter.value!!
            sharedPref.prefs.edit().putInt(PREF_SCHEDULED_FILTER, selectedScheduledFilter.ordinal).apply()
        }

        // Re-sorts the listings already shown so they match the newly saved filter.
        val jobs = jobListings.value
        if(jobs != null) {
            postFilteredJobs(jobs)
        }
    }

    /**
     * Call this after availabilityState changes so that selectedFilter follows the visible tab.
     */
    fun publishSelectedFilter() {
        if(availabilityState.value == AvailabilityState.AVAILABLE) {
            selectedFilter.setValue(selectedAvailableFilter)
        } else {
            selectedFilter.setValue(selectedScheduledFilter)
        }
    }

    companion object {
        private const val PREF_AVAILABLE_FILTER = "availableTabSelectedFilter"
        private const val PREF_SCHEDULED_FILTER = "scheduledTabSelectedFilter"

        /**
         * An Int passes through unchanged, and any other non-Double value throws
         * ClassCastException.
         */
        private fun toInt(value: Any?): Int {
            return if (value is Double) {
                value.toInt()
            } else {
                value as Int
            }
        }
    }
}
