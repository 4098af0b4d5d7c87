/*
 * Callback for a finished drag and a selected chart value.
 */
package com.symezo.frontlinemobile.view.charts

interface FLChartListener {
    fun onDragFinished()
    fun onValueSelected()
}
