/*
 * Callback that receives the bar area's width and height after layout.
 */
package com.symezo.frontlinemobile.view.charts

interface FLBarChartCellLayoutListener {
    fun onBarDimensionsDetermined(width: Int, height: Int)
}
