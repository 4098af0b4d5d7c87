/*
 * The three selection states a bar chart cell can display.
 */
package com.symezo.frontlinemobile.view.charts

enum class FLBarChartCellState {
    NO_CELL_SELECTED,
    THIS_CELL_SELECTED,
    OTHER_CELL_SELECTED
}
