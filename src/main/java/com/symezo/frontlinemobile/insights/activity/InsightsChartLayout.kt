/*
 * A LinearLayout carrying nullable slots for a title and a bar chart, which it never creates
 * itself, so both start null.
 */
package com.symezo.frontlinemobile.insights.activity

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.symezo.frontlinemobile.view.charts.BarChartView

class InsightsChartLayout(
    context: Context
) : LinearLayout(context) {

    var titleView: TextView? = null
    var chart: BarChartView? = null
}
