package com.symezo.frontlinemobile.insights.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.symezo.frontlinemobile.R
import org.jetbrains.anko.AnkoContext

/**
 * One card of the horizontal insights list: the district figure with its percent sign, the key
 * below it and the difference from national (layout_insights_horizontal_scroll).
 */
class InsightsHorizontalScrollCardUI {
    fun createView(ui: AnkoContext<ViewGroup>): View =
        LayoutInflater.from(ui.ctx).inflate(R.layout.layout_insights_horizontal_scroll, ui.owner, false)
}
