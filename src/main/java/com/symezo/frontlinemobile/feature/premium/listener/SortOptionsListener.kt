package com.symezo.frontlinemobile.feature.premium.listener

import com.symezo.frontlinemobile.feature.premium.viewmodel.JobsFilterType

/**
 * The host of the sort-options sheet hears the sort type the user picked.
 */
interface SortOptionsListener {
    fun onSortOptionSelected(type: JobsFilterType)
}
