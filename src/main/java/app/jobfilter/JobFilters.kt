/*
 * Keeps job filter sets in shared mutable state. currentFilters picks the default set when
 * activeOption is 0 and the active set otherwise, creating either one on first use. cachedFilters
 * takes a deep copy of that set once and keeps returning it until filterCache is cleared.
 * getFilter and filterList read that copy, while activeFilterList reads the live set.
 */
package app.jobfilter

import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilter
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilterModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JobFilters {
    var defaultFilters: Map<String, JobFilterModel>? = null

    var activeFilters: Map<String, JobFilterModel>? = null

    var filterCache: Map<String, JobFilterModel>? = null

    var activeOption: Int? = null

    var initialized: Boolean = false


    /**
     * Returns a new map on every call, with five keys in fixed insertion order and an empty value
     * list for each, so list views keep this order.
     */
    fun createDefaultFilters(): LinkedHashMap<String, JobFilterModel> =
        linkedMapOf(
            "postDate" to JobFilterModel("postDate", mutableListOf()),
            "jobDate" to JobFilterModel("jobDate", mutableListOf()),
            "employee" to JobFilterModel("employee", mutableListOf()),
            "school" to JobFilterModel("school", mutableListOf()),
            "shiftType" to JobFilterModel("shiftType", mutableListOf()),
        )

    // Deep copy through a JSON round trip.
    fun copyFilters(source: Map<String, JobFilterModel>): Map<String, JobFilterModel> {
        val gson = Gson()
        val json = gson.toJson(source)
        // The anonymous TypeToken keeps the Map<String, JobFilterModel> generic type, so Gson
        // rebuilds JobFilterModel values rather than plain maps.
        return gson.fromJson(json, object : TypeToken<Map<String, JobFilterModel>>() {}.type)
    }

    /**
     * Builds a new list on each access from the live set, in map order; changes to the list do not
     * reach the map.
     */
    val activeFilterList: ArrayList<JobFilterModel>
        get() = currentFilters().toList().map { it.second }.toCollection(ArrayList())

    val filterList: ArrayList<JobFilterModel>
        get() = cachedFilters().toList().map { it.second }.toCollection(ArrayList())

    /**
     * Only the first call copies the current set. Later calls return the same cache even if
     * activeOption has changed since then.
     */
    fun cachedFilters(): Map<String, JobFilterModel> =
        filterCache ?: copyFilters(currentFilters()).also { filterCache = it }

    /**
     * Reads only the cache, so it returns null until cachedFilters has run once, and also when the
     * key is absent.
     */
    fun getFilter(filter: JobFilter): JobFilterModel? = filterCache?.get(filter.filterType)

    /**
     * A null activeOption, or any value other than 0, selects activeFilters.
     */
    fun currentFilters(): Map<String, JobFilterModel> {
        // Option 0 keeps its own set of filters.
        if (activeOption == 0) {
            return defaultFilters ?: createDefaultFilters().also { defaultFilters = it }
        }
        return activeFilters ?: createDefaultFilters().also { activeFilters = it }
    }

    fun createFilter(filterType: String): JobFilterModel =
        JobFilterModel(filterType, mutableListOf())
}
