package com.symezo.frontlinemobile.insights.activity

interface InsightsFilterView : InsightsFilterCallbacks {

    fun onShowFilters()

    /**
     * Called for one changed selection. period is nullable, so implementers must handle null.
     */
    fun onSelectionChanged(index: Int, value: Int, period: String?)

    fun onClearFilters()

    fun onApplyFilters()

    fun onCloseFilters()
}
