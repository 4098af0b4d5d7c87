/*
 * Callback for chart drag and value-selection events.
 */
package com.symezo.frontlinemobile.view.charts

interface SelectionListener {
    fun onChartDragged()
    fun onValueSelected()
}
