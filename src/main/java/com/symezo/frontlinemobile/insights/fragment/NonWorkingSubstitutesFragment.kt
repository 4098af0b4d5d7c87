/*
 * Shows the substitute metrics widget as two double-ring charts, one for the latest finished month
 * and one for a month a year earlier, each comparing a district percentage with a national one.
 * onViewCreated takes the services from the application component and posts the loading state.
 * inflateContent then binds both charts and asks the token manager for a token, passing a
 * TokenInsightsCallback that fetches the data and calls populateChart once for each chart.
 * loadContent and onReload repeat that token request, and onRefresh hands control to the hosting
 * activity.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.LayoutInsightsNonWorkingSubstitutesBinding
import com.symezo.frontlinemobile.insights.activity.InsightsFilterView
import com.symezo.frontlinemobile.model.InsightsData
import com.symezo.frontlinemobile.view.charts.FLDoubleRingChart
import app.util.DateUtils
import kotlin.math.roundToInt
import themes.resolveThemeValue

/**
 * Insights widget that shows the substitute metrics of the latest month and of the same month a
 * year earlier as ring charts, comparing the district values with the national ones.
 */
class NonWorkingSubstitutesFragment :
    InsightsWidgetBaseFragment() {

    /**
     * Filled by the token callback with the latest finished month; inflateContent assigns it
     * before it makes its token request.
     */
    lateinit var thisYearRingChart: FLDoubleRingChart

    /**
     * Holds the same month a year earlier, or else the earliest finished month; the callback sets
     * it to GONE when neither applies.
     */
    lateinit var lastyearRingChart: FLDoubleRingChart

    /**
     * Stays null unless the attached context implements InsightsFilterView, and then onRefresh
     * does nothing.
     */
    var insightsHost: InsightsFilterView? = null

    override fun hasPadding(): Boolean {
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is InsightsFilterView) {
            insightsHost = context
        }
    }

    override fun inflateContent(container: ViewGroup) {
        val binding = LayoutInsightsNonWorkingSubstitutesBinding.inflate(
            LayoutInflater.from(
                container.context
            ),
            container,
            false
        )

        thisYearRingChart = binding.insightsNonWorkingSubstitutesCurrentYearDrc
        lastyearRingChart = binding.insightsNonWorkingSubstitutesLastYearDrc

        // Add the inflated layout to the content frame
        container.addView(binding.root)

        // Request the substitute metrics
        mTokenManager.requestAccessToken(
            TokenInsightsCallback(this)
        )
    }

    /**
     * These must be assigned before any token response arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity().application as FLApplication).mainComponent
            .let {
                // These run before the posted showLoading, so mTokenManager is already set when
                // inflateContent requests a token.
                analyticsService = it.analyticsServiceProvider.get()
                eventBus = it.eventBusProvider.get()
                mTokenManager = it.tokenManagerProvider.get()
            }

        widgetHeader.setTitleText(R.string.substitute_metrics)

        // Posting defers loading until after onViewCreated has returned; the loading state
        // inflates the content, which requests the metrics.
        view.post {
            showLoading()
        }
    }

    override fun loadContent() {
        // Drops to the no-data state first; the callback later moves the widget to content, error
        // or no-data.
        showNoData()

        mTokenManager.requestAccessToken(
            TokenInsightsCallback(this)
        )
    }

    /**
     * Fills one chart from a single entry, reading only the first district value and the first
     * national value. They become the left and right labels and the two ring sweeps, and each ring
     * is split into the value and the rest of 100, so a district value of 8.2 gives sweeps of 8.2
     * and 91.8. An empty side shows a dash and a zero sweep.
     */
    fun populateChart(data: InsightsData, chart: FLDoubleRingChart) {
        //TODO insights needs to deal with numbers properly and not use rint
        val districtSubVals = mutableListOf<Float>()
        val nationalSubVals = mutableListOf<Float>()

        var districtVal = 0F

        val districtSubs = if (data.district.isNotEmpty()) {
            val dist = data.district[0]
            districtVal = dist.value.toFloat()
            chart.setSecondLineLeftText(String.format(
                getString(R.string.percent_rounded),
                districtVal
            ))
            districtVal
        } else {
            chart.setSecondLineLeftText("-")
            0F
        }

        var nationalVal = 0F
        val nationalSubs = if (data.national.isNotEmpty()) {
            nationalVal = data.national[0].value.toFloat()
            chart.setSecondLineRightText(String.format(
                getString(R.string.percent_rounded),
                nationalVal
            ))
            nationalVal
        } else {
            chart.setSecondLineRightText("-")
            0F
        }

        districtSubVals.add(districtSubs)
        districtSubVals.add(100F - districtSubs)

        nationalSubVals.add(nationalSubs)
        nationalSubVals.add(100F - nationalSubs)

        // Ordered sets keep each colour in step with its sweep: the value colour first, then gray
        // for the remainder. If two attributes resolve to the same resource id, they collapse into
        // one entry.
        val districtColors = linkedSetOf<Int>()
        val nationalColors = linkedSetOf<Int>()

        districtColors.add(
            resolveThemeValue(chart.theme, R.attr.insights_primary_blue, true).resourceId
        )
        districtColors.add(
            resolveThemeValue(chart.theme, R.attr.insights_chart_gray, true).resourceId
        )

        nationalColors.add(
            resolveThemeValue(chart.theme, R.attr.insights_primary_purple, true).resourceId
        )
        nationalColors.add(
            resolveThemeValue(chart.theme, R.attr.insights_chart_gray, true).resourceId
        )

        val ringView = chart.ringView
        ringView.setSweeps(districtSubVals, nationalSubVals)
        ringView.setColors(districtColors, nationalColors)
        ringView.invalidate()

        // The doubled single quote puts a literal apostrophe before the two-digit year; a null
        // result leaves the first line unchanged.
        val month = DateUtils.formatDateTime(
            data.startDate,
            "MMMM ''yy"
        )
        if (month != null) {
            chart.setFirstLineText(month)
        }

        var percentAsString = "-"
        // Uses the server's percentFromNational when present. Otherwise it is the difference of
        // the rounded values, for example 12.6 and 10.4 give 13 - 10 = 3. Math.rint rounds halves
        // to even, so 12.5 becomes 12. With no district value, the difference is used.
        var percentFromNational =
            data.district.firstOrNull()?.percentFromNational?.roundToInt()
                ?: (Math.rint(districtVal.toDouble()).toFloat() -
                    Math.rint(nationalVal.toDouble()).toFloat()).roundToInt()

        // The number is shown only when both sides have a value; otherwise the dash stays, but the
        // sign of the difference still picks below or above.
        if (data.district.isNotEmpty() && data.national.isNotEmpty()) {
            percentAsString = Math.abs(percentFromNational).toString()
        }

        // The subject and verb follow filter A: the filter label with "was", otherwise "you" with
        // "were". The comparison target follows filter B, and a difference of exactly zero reads
        // as above. The text is parsed as legacy HTML.
        val bodyText =
            String.format(
                getString(R.string.a_versus_b_format),
                getString(
                    if (insightsService.hasSelectedFilters()) {
                        R.string.filter_a_label
                    } else {
                        R.string.you
                    }
                ),
                getString(
                    if (insightsService.hasSelectedFilters()) {
                        R.string.was
                    } else {
                        R.string.were
                    }
                ),
                percentAsString,
                getString(if (percentFromNational < 0) R.string.below else R.string.above),
                getString(
                    if (insightsService.hasComparisonFilters())
                        R.string.filter_b_label
                    else
                        R.string.national
                )
            )

        chart.setThirdLineText(HtmlCompat.fromHtml(bodyText, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }

    override fun onRefresh() {
        // Let the hosting activity show the substitute metrics
        insightsHost?.startSubstituteMetricsActivity()
    }

    override fun onReload() {
        // Same request as loadContent: a new callback fetches the data again.
        showNoData()

        mTokenManager.requestAccessToken(
            TokenInsightsCallback(this)
        )
    }
}
