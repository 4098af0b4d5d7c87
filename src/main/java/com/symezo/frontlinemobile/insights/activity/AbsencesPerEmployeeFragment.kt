/*
 * Shows an insights widget comparing two rounded average absence-days-per-employee figures: the
 * user's or filter A's value against the national or filter B value. When the view is created, the
 * header gets its title, the footer is collapsed and a loader is posted. When
 * showCustomMainContent is called, the comparison layout is inflated, its four text views are
 * bound and the yearly summary is fetched. Refresh and reload show an in-place loader and fetch
 * again. Results fill the numbers on the main thread, and failures show the error state.
 */
package com.symezo.frontlinemobile.insights.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.AbstractInsightsWidgetFragment
import com.symezo.frontlinemobile.model.InsightsDataByYear
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

class AbsencesPerEmployeeFragment : AbstractInsightsWidgetFragment() {

    override fun shouldPadMainContent(): Boolean = true

    /**
     * These lateinit views are bound only in showCustomMainContent, so loadData, doRefresh and
     * onReloadClicked must not run before it.
     */
    private lateinit var firstNumber: TextView
    private lateinit var firstLabel: TextView
    private lateinit var secondNumber: TextView
    private lateinit var secondLabel: TextView

    /**
     * Set only when the host context implements the listener; otherwise header clicks do nothing.
     */
    private var listener: InsightsLandingPageFragmentListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetHeader.setTitleText(titleText)
        collapseFooter()
        // Posted to the view's message queue, so showLoading runs after onViewCreated returns
        // rather than during it.
        view.post { showLoading() }
    }

    override fun showCustomMainContent(container: ViewGroup) {
        layoutInflater.inflate(R.layout.fragment_insights_number_comparison, container, true)
        firstNumber = container.findViewById(R.id.first_number)
        firstLabel = container.findViewById(R.id.first_label)
        secondNumber = container.findViewById(R.id.second_number)
        secondLabel = container.findViewById(R.id.second_label)
        loadData()
    }

    override fun doRefresh() {
        showInPlaceLoader()
        loadData()
    }

    override fun onReloadClicked() {
        showInPlaceLoader()
        loadData()
    }

    override fun onHeaderClicked() {
        listener?.startMetricsByMonthActivity(
            this.getString(titleText),
            MetricsByMonthQuery.AVERAGE_ABSENCES_PER_EMPLOYEE.id,
            MetricsByMonthFormatter.PASSTHROUGH_FORMATTER.id
        )
    }

    private fun loadData() {
        // Both numbers show a hyphen while the fetch is pending; the first keeps it if the chosen
        // year has no district value.
        firstNumber.setText(R.string.hyphen)
        secondNumber.setText(R.string.hyphen)
        // The fetch runs on the computation scheduler, and results arrive on the main thread
        // because both handlers update views.
        disposable.add(insightsService.averageAbsenceDaysPerEmployee_SelectedYearSummary
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ wrappedDataList -> onDataFetched(wrappedDataList) },
                { throwable -> onFetchFailed() })
        )
    }

    private fun onDataFetched(wrappedDataList: InsightsDataByYearV2) {
        val dataList = wrappedDataList.data
        // The labels depend only on the filter state, so they are set even when no year has data.
        if (insightsService.hasSelectedFilters()) {
            firstLabel.setText(R.string.filter_a_label)
        } else {
            firstLabel.setText(R.string.you)
        }
        if (insightsService.hasComparisonFilters()) {
            secondLabel.setText(R.string.filter_b_label)
        } else {
            secondLabel.setText(R.string.national)
        }
        var latestDataWithResults: InsightsDataByYear? = null
        // Iterate from back to front and take the latest entry that has national results.
        for (i in dataList.indices.reversed()) {
            if (dataList[i].national.isNotEmpty()) {
                latestDataWithResults = dataList[i]
                break
            }
        }
        if (latestDataWithResults == null) {
            showNoDataAvailable()
        } else {
            if (!latestDataWithResults.district.isEmpty()) {
                firstNumber.text = latestDataWithResults.district[0].value.roundToInt().toString()
            }

            // Only the first value in each list is shown; for example, 4.6 is displayed as 5.
            secondNumber.text = latestDataWithResults.national[0].value.roundToInt().toString()
            onCustomMainContentShown(false)
        }

    }

    private fun onFetchFailed() {
        showError()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InsightsLandingPageFragmentListener) {
            listener = context
        }
    }

    private val titleText: Int
        get() = R.string.absences_per_employee
}
