/*
 * Commits the filter selection being edited in the sheet. It copies the cached working set into
 * the active filters, or into the default filters when activeOption is 0, and then clears the
 * cache. It logs one analytics event for each known filter type that has a value. Finally it
 * closes the enclosing bottom sheet and posts OnApplyFilter.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.events.OnApplyFilter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.jobfilter.JobFilters
import org.greenrobot.eventbus.EventBus

abstract class BaseFilterFragment: JobFilterBaseFragment() {

    fun applyFilterSelection() {
        JobFilters.initialized = true

        /**
         * Set active filter
         */
        if(JobFilters.activeOption != 0){
            // A null activeOption also takes this branch, since null != 0; for example tab 2 or no
            // tab updates activeFilters, and only tab 0 updates defaultFilters.
            JobFilters.activeFilters = JobFilters.copyFilters(JobFilters.cachedFilters())
        }else{
            JobFilters.defaultFilters = JobFilters.copyFilters(JobFilters.cachedFilters())
        }
        // The cache is cleared only after the copy above has read it.
        JobFilters.filterCache = null

        /**
         * Track events
         * Only filters that have a selected value are tracked
         */
        val filters = JobFilters.filterList
        filters.filter { it.value.isNotEmpty() }.forEach { filter ->
            val eventId = when (filter.filterType) {
                "jobDate" -> R.string.analytics_PremiumFilterJobApplied
                "postDate" -> R.string.analytics_PremiumFilterPostApplied
                "school" -> R.string.analytics_PremiumFilterSchoolApplied
                "shiftType" -> R.string.analytics_PremiumFilterShiftTypeApplied
                "employee" -> R.string.analytics_PremiumFilterEmployeeApplied
                else -> null
            }
            // Filter types other than the five listed map to null and are not tracked; when the
            // fragment has no activity, the safe call skips tracking.
            eventId?.let { (activity as BaseActivity?)?.trackEventWithOrgId(it) }
        }

        (parentFragment as? BottomSheetDialogFragment)?.dismiss()
        // The event is posted after the filters are committed, so subscribers that react to it
        // read the new values.
        EventBus.getDefault()
            .post(OnApplyFilter())
    }
}
