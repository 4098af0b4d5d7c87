package com.symezo.frontlinemobile.view.charts

import android.content.Context
import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

/**
 * Anko DSL builder that adds an FLBarChart. A theme of 0 keeps the parent context's theme.
 */
inline fun ViewManager.flBarChart(theme: Int = 0): FLBarChart {
    return ankoView({ ctx: Context -> FLBarChart(ctx) }, theme = theme) {}
}

inline fun ViewManager.flBarChart(theme: Int = 0, init: FLBarChart.() -> Unit): FLBarChart {
    return ankoView({ ctx:Context -> FLBarChart(ctx) }, theme = theme) {
        init()
    }
}
