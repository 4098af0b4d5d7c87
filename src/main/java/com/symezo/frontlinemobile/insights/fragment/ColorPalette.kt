/*
 * Holds one Int per themed chart element; InsightsTokenCallback passes these values to the line
 * chart's colour-attribute setters before populating it.
 */
package com.symezo.frontlinemobile.insights.fragment

data class ColorPalette(
    val insightsBackground: Int,
    val header: Int,
    val grid: Int,
    val percentText: Int,
    val percentSign: Int,
    val schoolYear: Int,
    val percentFromNational: Int,
    val xAxisLabel: Int,
    val yAxisLabel: Int,
    val legendLabel: Int,
    val highlight: Int,
    val firstData: Int,
    val secondData: Int,
    val widgetHeaderDivider: Int
)
