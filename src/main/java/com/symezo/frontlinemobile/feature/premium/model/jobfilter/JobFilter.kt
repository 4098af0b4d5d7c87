package com.symezo.frontlinemobile.feature.premium.model.jobfilter

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/**
 * JobFilter model grouping [FilterItem]s under a display title
 * Used in Job Filters
 */
class JobFilter(
    val filterType: String,
    val displayTitle: String,
    val placeHolder: String,
    filterItems: List<FilterItem>
) : ExpandableGroup<FilterItem>(displayTitle, filterItems) {
    /**
     * FilterType holds the possible filterType strings; const val inlines each at use sites, so
     * the string value is what counts.
     */
    companion object {
        // Object containing available types of filter
        object FilterType {
            const val JOB_DATE = "jobDate"
            const val POST_DATE = "postDate"
            const val SHIFT_TYPE = "shiftType"
            const val EMPLOYEE = "employee"
            const val SCHOOL = "school"
        }
    }
}
