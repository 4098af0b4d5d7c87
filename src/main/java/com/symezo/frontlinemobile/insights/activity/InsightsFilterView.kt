package com.symezo.frontlinemobile.insights.activity

interface InsightsFilterView : InsightsFilterCallbacks {

    fun onShowFilters()

    fun onClearFilters()

    fun onApplyFilters()

    fun onCloseFilters()
}
