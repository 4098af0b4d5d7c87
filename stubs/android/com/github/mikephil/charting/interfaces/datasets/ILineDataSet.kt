// Stand-in for MPAndroidChart's line data set interface: what a line chart reads to draw a set.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.Entry

interface ILineDataSet {
    val entries: List<Entry>
    val label: String?
    val color: Int
    val circleColor: Int
    val isDrawValuesEnabled: Boolean
    val isHighlightEnabled: Boolean
    val isVerticalHighlightIndicatorEnabled: Boolean
    val isHorizontalHighlightIndicatorEnabled: Boolean
    val highlightLineWidth: Float
    val highLightColor: Int
    val lineWidth: Float
    val circleHoleColor: Int
    val circleHoleRadius: Float
    val circleRadius: Float
}
