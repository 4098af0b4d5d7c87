/*
 * Callback that the job filter click listeners fire after they change or clear a selection in
 * JobFilters.
 */
package com.symezo.frontlinemobile.feature.premium

interface FilterChangeListener {
    fun onFilterChanged()
}
