package com.symezo.frontlinemobile.insights.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R

class InsightsFragment2 : InsightsWidgetBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // tokenManager must be set here before loadContent runs, because every load path calls it.
        val component = (requireActivity().application as FLApplication).mainComponent

        analyticsService = component.analyticsServiceProvider.get()
        eventBus = component.eventBusProvider.get()

        mTokenManager = component.tokenManagerProvider.get()
        eventTracker = component.dateTimeUtilsProvider.get()

        widgetHeader.setTitleText(R.string.jobs_posted_and_filled)
        widgetHeader.setRightIconVisible(false)
        hideFooter()
        // loadContent is deferred until the current main-thread work finishes, after the header
        // setup above.
        view.post {
            loadContent()
        }
    }

    override fun getEmptyLayoutId(): Int {
        return R.layout.view_no_data_available_bar_chart
    }

    /**
     * Each request creates a new loader, so every call starts a separate fetch.
     */
    override fun inflateContent(layout: ViewGroup) {
        mTokenManager.requestAccessToken(TokenInsightsLoader(this))
    }

    override fun loadContent() {
        // The empty layout shows until the token callback delivers data or an error.
        showNoData()
        mTokenManager.requestAccessToken(TokenInsightsLoader(this))
    }

    /**
     * Refresh does nothing. Only reload fetches again.
     */
    override fun onRefresh() {}

    override fun onReload() {
        showNoData()
        mTokenManager.requestAccessToken(TokenInsightsLoader(this))
    }

    override fun hasPadding(): Boolean {
        return false
    }
}
