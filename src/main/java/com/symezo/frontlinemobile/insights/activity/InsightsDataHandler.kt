/*
 * Turns an InsightsDataV2 response into bar-chart cards inside the activity's mainContent
 * container. Months with an empty district or national series are dropped first. If nothing
 * remains, a single themed NoDataAvailableView is shown; otherwise one InsightsChartLayout card is
 * built per remaining month, holding a title and a BarChartView. The formatter, series labels,
 * axis range and click listener are the same for every card. It serves as the success consumer of
 * the activity's RxJava single, so it must run on the main thread, and it ends by setting
 * activity.dataRendered, which onPostResume checks.
 */
package com.symezo.frontlinemobile.insights.activity

import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.InsightsData
import com.symezo.frontlinemobile.model.InsightsDataV2
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import com.symezo.frontlinemobile.view.NoDataAvailableView
import com.symezo.frontlinemobile.view.charts.BarChartView
import kotlin.math.roundToInt
import themes.resolveThemeValue
import app.util.DateUtils
import app.util.TypefaceCache
import app.util.ViewHelper

internal class InsightsDataHandler(private val activity: MetricsByMonthActivity) : Function1<InsightsDataV2, Unit> {

    override fun invoke(insightsDataV2: InsightsDataV2) {
        // Only items whose district and national series are both non-empty are kept; for example,
        // a response of three months where one has no district values yields two cards.
        val dataList = insightsDataV2.data
        val newData = ArrayList<InsightsData>()
        for (datum in dataList) {
            if (!datum.district.isEmpty() && !datum.national.isEmpty()) {
                newData.add(datum)
            }
        }

        // Clearing here also removes the progress bar that loadChart added before the request
        // started.
        activity.mainContent.removeAllViews()

        val chartTypeValue = activity.formatterValue

        // Any formatter id that fromId does not map falls back to the passthrough formatter, so
        // labels are still produced.
        val defaultFormatter =
            MetricsByMonthFormatter.fromId(chartTypeValue) ?: MetricsByMonthFormatter.PASSTHROUGH_FORMATTER

        // These use the system display density: at a density of 2.0 this gives 32 px horizontal
        // and 24 px vertical outer margins for the cards below.
        val paddingPx: Int =
            (16f * Resources.getSystem().displayMetrics.density).roundToInt()
        val verticalPaddingPx: Int = (12f * Resources.getSystem().displayMetrics.density).roundToInt()

        val listener = MetricsChartListener(activity)
        val entryCount: Int = newData.size

        // In the empty case the no-data widget takes the same outer margins as a lone card, with
        // 32 dp inner padding (64 px at density 2.0) and the theme's widget background drawable.
        if (entryCount < 1) {
            val widgetPaddingPx: Int = (32f * Resources.getSystem().displayMetrics.density).roundToInt()
            val noDataView = NoDataAvailableView(activity)
            noDataView.setupBars(activity)
            val theme = activity.theme
            noDataView.background = ContextCompat.getDrawable(
                activity,
                resolveThemeValue(theme, R.attr.widgetBackgroundDrawable, true).resourceId
            )
            noDataView.setPadding(widgetPaddingPx, widgetPaddingPx, widgetPaddingPx, widgetPaddingPx)
            val noDataParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            noDataParams.setMargins(paddingPx, verticalPaddingPx, paddingPx, verticalPaddingPx)
            activity.mainContent.addView(noDataView, noDataParams)
        } else {
            val resources = activity.getResources()
            val stringFetcher = FromResourceStringFetcher(resources)

            // One card is built per kept month, in response order; entryCount is the filtered
            // size, not the raw list size.
            for (i in 0 until entryCount) {
                val chartLayout = InsightsChartLayout(activity)
                chartLayout.setOrientation(LinearLayout.VERTICAL)
                // Inner card spacing goes through ViewHelper.dpToPx, unlike the outer margins
                // above, which use the system density directly.
                val layoutPadding: Int = ViewHelper.dpToPx(16)
                val verticalLayoutPadding: Int = ViewHelper.dpToPx(12)

                chartLayout.setBackground(
                    ViewHelper.createStyledDrawable(
                        activity,
                        10,
                        R.attr.cardBorder,
                        1,
                        R.attr.cardBackground
                    )
                )

                val titleView = TextView(activity)
                val chart = BarChartView(activity)
                titleView.setId(View.generateViewId())
                chart.setId(View.generateViewId())

                val theme = activity.theme
                titleView.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        resolveThemeValue(theme, R.attr.widgetHeaderText, true).resourceId
                    )
                )
                titleView.setTextSize(22.0f)
                titleView.setTypeface(TypefaceCache.getSansSerifBold())
                titleView.setAllCaps(false)
                titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)

                chartLayout.titleView = titleView
                chartLayout.chart = chart

                val titleParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Chart height comes from a dimension resource, so every card's chart has the same
                // fixed height while the title wraps its text.
                val chartHeight: Int = chartLayout.getResources().getDimension(R.dimen.bar_chart_widget_height).toInt()
                val chartParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, chartHeight)

                titleParams.setMargins(layoutPadding, verticalLayoutPadding, layoutPadding, verticalLayoutPadding)
                titleParams.gravity = Gravity.START

                val chartMargin: Int = ViewHelper.dpToPx(6)
                chartParams.setMargins(0, 0, 0, chartMargin)

                chartLayout.addView(titleView, titleParams)
                chartLayout.addView(chart, chartParams)

                // The card title is the month's start date formatted with the full month name and
                // year; a null result from the formatter leaves the title blank instead of
                // failing.
                val startDate = newData.get(i).startDate
                val formatted = DateUtils.formatDateTime(startDate, "MMMM yyyy")
                val title: String = formatted ?: ""
                chartLayout.titleView?.setText(title)

                val entries = ArrayList<BarChartView.FLBarChartEntry>()
                // entryIndex walks the national series in step, so each district value is matched
                // by position, not by key.
                var entryIndex = 0
                for (entry in newData.get(i).national) {
                    val nationalValue = entry.value.toFloat()
                    var districtValue = 0f

                    // A shorter district series is padded with zero: with 3 national entries and 2
                    // district entries, the third bar pair gets a district value of 0f.
                    if (newData.get(i).district.size > entryIndex) {
                        districtValue = newData.get(i).district.get(entryIndex).value.toFloat()
                    }

                    // The bar label is the national key passed through the chosen formatter, and
                    // the raw key is kept alongside it in the entry.
                    val entryLabel = defaultFormatter.format(entry.key, stringFetcher)
                    val entryKey = entry.key
                    entries.add(BarChartView.FLBarChartEntry(entryLabel, entryKey, districtValue, nationalValue))
                    entryIndex++
                }

                // minY, maxY and dataType come from the whole response, so every month's chart
                // shares one axis range and one data type.
                val barChartData = BarChartView.FLBarChartData(
                    insightsDataV2.minY,
                    insightsDataV2.maxY,
                    insightsDataV2.dataType,
                    entries
                )

                var districtLabel: String
                // Series labels depend only on the service's filter state, so they are identical
                // for every card; active filters replace the you and national strings with the
                // filter A and B labels.
                if (activity.insightsService.hasSelectedFilters()) {
                    districtLabel = activity.getString(R.string.filter_a_label)
                } else {
                    districtLabel = activity.getString(R.string.you)
                }

                var nationalLabel: String
                if (activity.insightsService.hasComparisonFilters()) {
                    nationalLabel = activity.getString(R.string.filter_b_label)
                } else {
                    nationalLabel = activity.getString(R.string.national)
                }

                // Theme attribute ids, not resolved colors, are handed to the chart.
                val districtColor: Int = R.attr.insights_primary_blue
                val nationalColor: Int = R.attr.insights_primary_purple

                // The single MetricsChartListener created before the loop is shared by every
                // chart.
                chartLayout.chart?.setChartData(
                    barChartData,
                    districtLabel,
                    nationalLabel,
                    districtColor,
                    nationalColor,
                    listener
                )

                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Only the last card gets a bottom margin, and the others rely on the next card's
                // top margin; with three cards, each gap between cards and the space after the
                // last are all 12 dp.
                if (i == entryCount - 1) {
                    layoutParams.setMargins(paddingPx, verticalPaddingPx, paddingPx, verticalPaddingPx)
                } else {
                    layoutParams.setMargins(paddingPx, verticalPaddingPx, paddingPx, 0)
                }

                activity.mainContent.addView(chartLayout, layoutParams)
            }
        }

        // This is set on both the empty and the non-empty path, and onPostResume reads it to
        // decide whether a pending refresh must reload.
        activity.dataRendered = true
    }
}
