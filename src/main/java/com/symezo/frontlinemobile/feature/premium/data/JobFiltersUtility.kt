/*
 * Keeps job-filter selections as process-wide state: one applied filter map for the available-jobs
 * tab, one for every other tab, and a working copy that UI edits go into. The working copy is
 * built lazily by deep-copying the current tab's applied map. The select, deselect and clear
 * methods edit it, and updateAppliedFilterWithCurrentFilter copies it back and then discards it.
 * Call updateCurrentSelectedJobTab before reading, so that the right applied map is used. The
 * object also builds the four JobFilter UI descriptions from string resources and supplies default
 * date options from embedded JSON.
 */
package com.symezo.frontlinemobile.feature.premium.data

import android.content.Context
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.FilterItem
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobDateModel
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilter
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilterModel
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.PostDateModel
import com.symezo.frontlinemobile.model.JobFilterOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.LinkedHashSet

object JobFiltersUtility {
    /**
     * Working copy of the filters being edited; null means it has not been built yet, or it was
     * discarded after applying or resetting.
     */
    private var currentSelectedFilterObject: MutableMap<String, JobFilterModel>? = null
    private var appliedFilterObjectAvailableJobs: MutableMap<String, JobFilterModel>? = null
    private var appliedFilterObjectScheduledJobs: MutableMap<String, JobFilterModel>? = null
    /**
     * A null tab counts as the scheduled side, the same as any value other than
     * availableJobTabValue.
     */
    private var currentSelectedTab: Int? = null
    private const val availableJobTabValue = 0
    var isApplyFilterClicked = false

    /**
     * The keys must match the filterType strings used in the JobFilter builders below.
     * mutableMapOf keeps insertion order, so the list properties return postDate, jobDate,
     * employee, school in that order.
     */
    private fun createAppliedFilterObject(): MutableMap<String, JobFilterModel> {
        return mutableMapOf(
            "postDate" to getNewFilterValue("postDate"),
            "jobDate" to getNewFilterValue("jobDate"),
            "employee" to getNewFilterValue("employee"),
            "school" to getNewFilterValue("school")
        )
    }

    private fun getNewFilterValue(filterType: String): JobFilterModel {
        return JobFilterModel(filterType, mutableListOf())
    }

    // Each job tab keeps its own applied filters; any tab other than "available" uses the scheduled set
    private val appliedFilter: MutableMap<String, JobFilterModel>
        get() {
            return if (currentSelectedTab == null || currentSelectedTab != availableJobTabValue) {
                if (appliedFilterObjectScheduledJobs == null) {
                    appliedFilterObjectScheduledJobs = createAppliedFilterObject()
                }
                appliedFilterObjectScheduledJobs!!
            } else {
                if (appliedFilterObjectAvailableJobs == null) {
                    appliedFilterObjectAvailableJobs = createAppliedFilterObject()
                }
                appliedFilterObjectAvailableJobs!!
            }

        }

    /**
     * Returns the values of the current tab's applied map, in key insertion order, creating an
     * empty map on first access.
     */
    val appliedFilterList: List<JobFilterModel>
        get() = appliedFilter.toList().map { it.second }

    private val selectedFilterObject: MutableMap<String, JobFilterModel>
        get() {
            if (currentSelectedFilterObject == null) {
                // A deep copy, so edits to the working copy leave the applied filters untouched
                // until they are applied.
                currentSelectedFilterObject = deepClone(appliedFilter)
            }

            return currentSelectedFilterObject!!
        }

    val currentFilterList: List<JobFilterModel>
        get() = selectedFilterObject.toList().map { it.second }

    /**
     * Commits the edits to the applied map of the current tab only; the other tab's filters are
     * left as they are.
     */
    fun updateAppliedFilterWithCurrentFilter() {
        if (currentSelectedTab == null || currentSelectedTab != availableJobTabValue) {
            appliedFilterObjectScheduledJobs = deepClone(selectedFilterObject)
        } else {
            appliedFilterObjectAvailableJobs = deepClone(selectedFilterObject)
        }
        // Dropping the working copy makes the next read rebuild it from the freshly applied map.
        currentSelectedFilterObject = null
    }

    fun updateCurrentFilterWithAppliedFilter() {
        // Throws away unapplied edits by recopying the current tab's applied filters.
        currentSelectedFilterObject = deepClone(appliedFilter)
    }

    // Copies the map and its value lists through a JSON round trip
    private fun deepClone(original: MutableMap<String, JobFilterModel>): MutableMap<String, JobFilterModel> {
        val gson = Gson()
        val jsonString = gson.toJson(original)
        return gson.fromJson(
            jsonString,
            object : TypeToken<MutableMap<String, JobFilterModel>>() {}.type
        )
    }

    /**
     * Clears both tabs and the working copy; the next read recreates empty maps.
     */
    fun resetFilters() {
        appliedFilterObjectAvailableJobs = null
        appliedFilterObjectScheduledJobs = null
        currentSelectedFilterObject = null
    }

    fun clearAllCurrentFilters() {
        // Empties only the working copy; the applied filters stay until
        // updateAppliedFilterWithCurrentFilter runs.
        currentSelectedFilterObject = createAppliedFilterObject()
    }

    /**
     * This method and the item methods below act on the working copy only. If it has not been
     * built yet, they do nothing or return false.
     */
    fun clearFilter(filter: JobFilter) {
        val jobFilterModel = getJobFilterModel(filter)
        jobFilterModel?.value?.clear()
    }

    fun isFilterItemSelected(item: FilterItem, filter: JobFilter): Boolean {
        val jobFilterModel = getJobFilterModel(filter)
        return jobFilterModel?.value?.contains(item.value) ?: false
    }

    fun isFilterSelected(filter: JobFilter): Boolean {
        val jobFilterModel = getJobFilterModel(filter)
        return !jobFilterModel?.value.isNullOrEmpty()
    }

    /**
     * Appends to the value list; selecting the same id twice stores it twice.
     */
    fun selectFilterItem(filter: JobFilter, filterItemId: Any) {
        val jobFilterModel = getJobFilterModel(filter)
        jobFilterModel?.value?.add(filterItemId)
    }

    fun deselectFilterItem(filter: JobFilter, filterItemId: Any) {
        val jobFilterModel = getJobFilterModel(filter)
        jobFilterModel?.value?.remove(filterItemId)
    }

    /**
     * Joins the titles of selected items in filter.items order; for example, with items A, B and C
     * and only B and C selected, the result is "B, C".
     */
    fun getSelectValuesText(filter: JobFilter): String {
        val jobFilterModel = getJobFilterModel(filter)
        val builder = StringBuilder()
        filter.items.forEach {
            if (jobFilterModel?.value?.contains(it.value) == true) {
                builder.append(it.title)
                builder.append(", ")
            }
        }
        // Strips the trailing separator after the last title; when nothing is selected, the result
        // is empty.
        return builder.removeSuffix(", ").toString()
    }

    private fun getJobFilterModel(filter: JobFilter): JobFilterModel? {
        return currentSelectedFilterObject?.get(filter.filterType)
    }

    private fun getJobFilterModel(filterId: String): JobFilterModel? {
        return currentSelectedFilterObject?.get(filterId)
    }

    /**
     * Replaces the whole selection for the filter type; null entries are skipped.
     */
    fun updateSelectedValues(filterType: String, selectedItems: HashSet<Any?>) {
        val jobFilterModel = getJobFilterModel(filterType)
        jobFilterModel?.value?.clear()
        selectedItems.forEach {
            if (it != null) {
                jobFilterModel?.value?.add(it)
            }
        }
    }

    /**
     * Returns the selected values in the order they appear in list, not in selection order;
     * duplicate values collapse into one entry.
     */
    fun getSelectedItems(filterType: String, list: MutableList<FilterItem>):
            LinkedHashSet<Any?> {
        val jobFilterModel = getJobFilterModel(filterType)
        val selectedItems = LinkedHashSet<Any?>()
        list.forEach { filterItem ->
            if (jobFilterModel?.value?.contains(filterItem.value) == true) {
                selectedItems.add(filterItem.value)
            }
        }
        return selectedItems
    }

    fun getFilterList(
        context: Context,
        postDates: List<FilterItem>,
        jobDates: List<FilterItem>,
        schools: List<FilterItem>,
        employees: List<FilterItem>
    ): List<JobFilter> {
        return createFiltersUiList(context, postDates, jobDates, schools, employees)
    }

    private fun createFiltersUiList(
        context: Context,
        postDates: List<FilterItem>,
        jobDates: List<FilterItem>,
        schools: List<FilterItem>,
        employees: List<FilterItem>
    ): MutableList<JobFilter> {
        // The order here sets the order in which the filters are shown, and it matches the key
        // order of createAppliedFilterObject.
        val filterList = mutableListOf<JobFilter>()
        filterList.add(getPostDateJobFilter(context, postDates))
        filterList.add(getJobDateJobFilter(context, jobDates))
        filterList.add(getEmployeeJobFilter(context, employees))
        filterList.add(getSchoolJobFilter(context, schools))
        return filterList
    }

    private fun getEmployeeJobFilter(
        context: Context,
        employees: List<FilterItem>
    ): JobFilter {
        val title = context.getString(R.string.job_filters_employee)
        val description = context.getString(R.string.job_filters_select_name)
        // filterType is the key that getJobFilterModel uses to find this filter's selection in the
        // working copy.
        return JobFilter(
            filterType = "employee",
            displayTitle = title,
            placeHolder = description,
            filterItems = employees
        )
    }

    private fun getSchoolJobFilter(context: Context, schools: List<FilterItem>): JobFilter {
        val title = context.getString(R.string.job_filters_school)
        val description = context.getString(R.string.job_filters_select_schools)
        return JobFilter(
            filterType = "school",
            displayTitle = title,
            placeHolder = description,
            filterItems = schools
        )
    }

    private fun getPostDateJobFilter(context: Context, filterItems: List<FilterItem>): JobFilter {
        val title = context.getString(R.string.job_filters_post_date)
        val description = context.getString(R.string.job_filters_select_date_range)
        return JobFilter(
            filterType = "postDate",
            displayTitle = title,
            placeHolder = description,
            filterItems = filterItems
        )
    }

    private fun getJobDateJobFilter(context: Context, filterItems: List<FilterItem>): JobFilter {
        val title = context.getString(R.string.job_filters_job_date)
        val description = context.getString(R.string.job_filters_select_date_range)
        return JobFilter(
            filterType = "jobDate",
            displayTitle = title,
            placeHolder = description,
            filterItems = filterItems
        )
    }

    /**
     * Only changes which applied map later reads use; an existing working copy is not rebuilt.
     */
    fun updateCurrentSelectedJobTab(tab: Int?) {
        currentSelectedTab = tab
    }

    /**
     * A null list falls back to the built-in post-date options.
     */
    fun getPostDateList(list: MutableList<PostDateModel>?): MutableList<PostDateModel> {
        return list ?: getLocalJobFilterOptions().postDate.toMutableList()
    }

    fun getJobDateList( list: MutableList<JobDateModel>? ): MutableList<JobDateModel> {
        return list ?: getLocalJobFilterOptions().jobDate.toMutableList()
    }

    /**
     * Parses the embedded JSON on every call. Each option's value is the day count shown in its
     * title: 0 for today, then 7 and 30.
     */
    private fun getLocalJobFilterOptions(): JobFilterOptions {
        return Gson().fromJson(
            "{\"jobDate\":[{\"title\":\"Today\",\"subtitle\":\"Today's " +
                    "Jobs\",\"value\":0},{\"title\":\"Next 7 days\",\"subtitle\":\"Jobs in the " +
                    "next 7 days\",\"value\":7},{\"title\":\"Next 30 days\",\"subtitle\":\"Jobs " +
                    "in the next 30 days\",\"value\":30}],\"postDate\":[{\"title\":\"Today\"," +
                    "\"subtitle\":\"Jobs posted today\",\"value\":0},{\"title\":\"Past 7 days\"," +
                    "\"subtitle\":\"Jobs posted within the last 7 days\",\"value\":7},{\"title" +
                    "\":\"Past 30 days\",\"subtitle\":\"Jobs posted within the last 30 days\"," +
                    "\"value\":30}]}",
            object : TypeToken<JobFilterOptions>() {}.type
        )
    }

    /**
     * Clears the applied map of the current tab directly. A working copy that already exists keeps
     * the old selection until it is rebuilt.
     */
    fun removeFilter(filterType: String) {
        appliedFilter[filterType]?.value?.clear()
    }
}
