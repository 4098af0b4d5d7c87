/*
 * Anko DSL builders for FLDoubleRingChart; a theme of 0 keeps the parent's context instead of
 * wrapping it.
 */
package com.symezo.frontlinemobile.view.charts

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.flDoubleRingChart(theme: Int = 0) = flDoubleRingChart(theme) {}

inline fun ViewManager.flDoubleRingChart(theme: Int = 0, init: FLDoubleRingChart.() -> Unit): FLDoubleRingChart {
    return ankoView({ FLDoubleRingChart(it) }, theme, init)
}
