package com.symezo.frontlinemobile.insights.activity

/**
 * What an insights card asks of its host screen: open the month-by-month breakdown of a chart,
 * and the reset, apply and dismiss actions. InsightsFilterView extends this with the filter actions.
 */
interface InsightsFilterCallbacks {

    fun onReset()

    fun onApply()

    fun onDismiss()

    /**
     * Called for one changed selection. period is nullable, so implementers must handle null.
     */
    fun onSelectionChanged(index: Int, value: Int, period: String?)
}
