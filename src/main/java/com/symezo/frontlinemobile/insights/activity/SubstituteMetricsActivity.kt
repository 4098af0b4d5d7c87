/*
 * Declares the substitute metrics screen as four metric cards built by createMetricFragment, with
 * no leading cards, a year picker and no left legend.
 */
package com.symezo.frontlinemobile.insights.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.symezo.frontlinemobile.R

class SubstituteMetricsActivity : InsightsActivity() {

    override fun getScreenName(): String =
        getString(R.string.insights_substitute_metrics_activity_tracking_screen_name)

    // The numeric arguments are the query id and the formatter id of each card.
    override fun getFollowingFragments(): ArrayList<Fragment> {
        val fragments = arrayListOf<Fragment>()
        fragments.add(createMetricFragment(
            R.string.percent_non_working_substitutes,
            12,
            1,
            false
        ))
        fragments.add(createMetricFragment(
            R.string.non_working_subtitutes_by_fill_rate,
            13,
            3,
            false
        ))
        fragments.add(createMetricFragment(
            R.string.employee_to_substitute_ratio,
            14,
            1,
            false
        ))
        // Only this last card asks for a bottom margin.
        fragments.add(createMetricFragment(
            R.string.number_of_days_substitutes_worked,
            15,
            1,
            true
        ))
        return fragments
    }

    override fun getLeadingFragments(): List<Fragment>? = null

    override fun getSubtitleResId(): Int = R.string.substitute_metrics

    override fun isLeftLegendVisible(): Boolean = false

    override fun hasYearPicker(): Boolean = true

    /**
     * Packs a card's title text, query id, formatter id and bottom-margin flag into its arguments;
     * queryValue and formatterValue are the same key names MetricsByMonthActivity reads from its
     * intent extras.
     */
    fun createMetricFragment(titleRes: Int, metricType: Int, chartType: Int, addPadding: Boolean): InsightsMetricCardFragment {
        val fragment = InsightsMetricCardFragment()
        val args = Bundle()
        args.putString("titleText", getString(titleRes))
        args.putInt("queryValue", metricType)
        args.putInt("formatterValue", chartType)
        args.putBoolean("needsBottomMargin", addPadding)
        fragment.arguments = args
        return fragment
    }
}
