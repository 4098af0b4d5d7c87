package com.symezo.frontlinemobile.insights.activity

/**
 * Open, close and refresh hooks. InsightsFilterView extends this with the filter actions.
 */
interface InsightsFilterCallbacks {

    fun onOpen()

    fun onClose()

    fun onRefresh()
}
