/*
 * Anko DSL builders that create an FLDoubleBarChart from the parent's context and add it to this
 * ViewManager.
 */
package com.symezo.frontlinemobile.view.charts

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.flDoubleBarChart(theme: Int = 0) = flDoubleBarChart(theme) {}

inline fun ViewManager.flDoubleBarChart(theme: Int = 0, init: FLDoubleBarChart.() -> Unit): FLDoubleBarChart {
    return ankoView({ FLDoubleBarChart(it) }, theme, init)
}
