/*
 * Anko DSL builders for FLLineChart; the overload without a lambda just delegates with an empty
 * init block.
 */
package com.symezo.frontlinemobile.view.charts

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.flLineChart(theme: Int = 0) = flLineChart(theme) {}

inline fun ViewManager.flLineChart(theme: Int = 0, init: FLLineChart.() -> Unit): FLLineChart {
    return ankoView({ FLLineChart(it) }, theme, init)
}
