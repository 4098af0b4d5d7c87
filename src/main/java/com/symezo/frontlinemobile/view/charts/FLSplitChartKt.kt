/*
 * Anko DSL builders for FLSplitChart; the init block configures the new chart before it is
 * returned.
 */
package com.symezo.frontlinemobile.view.charts

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.flSplitChart(theme: Int = 0) = flSplitChart(theme) {}

inline fun ViewManager.flSplitChart(theme: Int = 0, init: FLSplitChart.() -> Unit): FLSplitChart {
    return ankoView({ FLSplitChart(it) }, theme, init)
}
