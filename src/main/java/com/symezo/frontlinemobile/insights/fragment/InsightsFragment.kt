/*
 * Shows a widget with two year rows, requests an access token, and hands a TokenResponseListener
 * that fetches the report and fills those rows. Services come from the application's component in
 * onViewCreated. The rows are lateinit and set only in inflateContent, so the listener's callback
 * must arrive after inflation. loadContent and onReload show the no-data state before each
 * request, which stays until the callback replaces it.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.LayoutInsightsDaysToFillBinding
import com.symezo.frontlinemobile.insights.activity.InsightsFilterView

class InsightsFragment: InsightsWidgetBaseFragment() {
    private var listener: InsightsFilterView? = null

    /**
     * Reading either row before inflateContent assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentYear: YearYouNationalRow
    lateinit var lastYear: YearYouNationalRow

    override fun loadContent() {
        showNoData()

        mTokenManager.requestAccessToken(TokenResponseListener(this))
    }

    override fun hasPadding() = true

    override fun inflateContent(container: ViewGroup) {
        val binding = LayoutInsightsDaysToFillBinding.inflate(LayoutInflater.from(container.context),
                                                              container,
                                                              false)

        currentYear = binding.insightsDaysToFillCurrentYearRow
        lastYear = binding.insightsDaysToFillLastYearRow

        container.addView(binding.root)

        // The request starts only after both rows are assigned, so the listener's writes find them
        // set.
        mTokenManager.requestAccessToken(TokenResponseListener(this))
    }

    override fun onRefresh() {
        // Refresh opens the metrics activity through the host instead of reloading; it does
        // nothing when the host is not an InsightsFilterView.
        listener?.startJobPostingMetricsActivity()
    }

    override fun onReload() {
        showNoData()

        mTokenManager.requestAccessToken(TokenResponseListener(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is InsightsFilterView) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws unless the Application is an FLApplication.
        val mainComponent = (requireActivity().application as FLApplication).mainComponent

        analyticsService = mainComponent.analyticsServiceProvider.get()
        eventBus = mainComponent.eventBusProvider.get()
        mTokenManager = mainComponent.tokenManagerProvider.get()
        eventTracker = mainComponent.dateTimeUtilsProvider.get()

        widgetHeader.setTitleText(R.string.job_posting_metrics_activity_title)

        // Posting defers showLoading until the view's message queue runs, after this call returns.
        view.post { showLoading() }
    }
}
