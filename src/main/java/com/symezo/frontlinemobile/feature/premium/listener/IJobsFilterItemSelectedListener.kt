/*
 * Callback that receives the FilterType picked from a jobs filter.
 */
package com.symezo.frontlinemobile.feature.premium.listener

import com.symezo.frontlinemobile.feature.premium.viewmodel.FilterType

interface IJobsFilterItemSelectedListener {
    fun onFilterSelected(filter: FilterType)
}
