/*
 * Builds a rounded card that stacks a bold title above an FLBarChart in a vertical LinearLayout.
 * Every constructor calls init, which creates both child views, styles them from the context theme
 * and sizes them. Init then stores them in the lateinit fields. setTitleText and setData only
 * write through those fields, so they work once construction has finished.
 */
package com.symezo.frontlinemobile.insights.activity

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.charts.FLBarChart
import com.symezo.frontlinemobile.view.charts.FLChartListener

internal class MetricsByMonthBarChartView : LinearLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        init(context)
    }

    /**
     * Assigned only inside init; reading either before init runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleTextView: TextView
    private lateinit var barChart: FLBarChart

    private fun init(context: Context) {
        orientation = VERTICAL

        // Pixel values converted from dp, so the spacing keeps the same physical size across
        // screen densities.
        val margin = FLViewUtils.dpToPx(16)
        val verticalMargin = FLViewUtils.dpToPx(12)

        background = FLViewUtils.cornerRadiusBackground(
                context,
                10,
                R.attr.cardBorder,
                1,
                R.attr.cardBackground
        )

        val titleTextView = TextView(context)
        val barChart = FLBarChart(context)

        // Unique ids, since these children are created in code rather than inflated from layout
        // XML.
        titleTextView.id = View.generateViewId()
        barChart.id = View.generateViewId()

        val theme = context.theme

        titleTextView.setTextColor(
                ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.widgetHeaderText))
        )
        titleTextView.textSize = 22f
        titleTextView.typeface = FLTypefaceManager.getSansSerifBold(context)
        titleTextView.isAllCaps = false
        titleTextView.textAlignment = TEXT_ALIGNMENT_VIEW_START

        // The locals shadow the fields, so these explicit assignments are what initialise the
        // lateinit properties; without them setTitleText and setData would throw.
        this.titleTextView = titleTextView
        this.barChart = barChart

        val titleTextViewLayoutParams =
                LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        // Full width, with a fixed height read from a dimension resource and truncated to whole
        // pixels by toInt.
        val barChartLayoutParams =
                LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimension(R.dimen.bar_chart_widget_height).toInt()
                )

        titleTextViewLayoutParams.setMargins(margin, verticalMargin, margin, verticalMargin)
        titleTextViewLayoutParams.gravity = Gravity.START

        barChartLayoutParams.setMargins(0, 0, 0, FLViewUtils.dpToPx(6))

        // The order of these calls sets the vertical order: title first, chart beneath it.
        addView(titleTextView, titleTextViewLayoutParams)
        addView(barChart, barChartLayoutParams)
    }

    fun setTitleText(titleText: String) {
        titleTextView.text = titleText
    }

    fun setData(
            flBarChartData: FLBarChart.FLBarChartData,
            firstLegendLabel: String,
            secondLegendLabel: String,
            firstColorAttrId: Int,
            secondColorAttrId: Int,
            chartListener: FLChartListener?
    ) {
        // Passes every argument straight to the chart; the listener may be null.
        barChart.setData(
                flBarChartData,
                firstLegendLabel,
                secondLegendLabel,
                firstColorAttrId,
                secondColorAttrId,
                chartListener
        )
    }

}
