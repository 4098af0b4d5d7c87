/*
 * Base class for insight card widgets that adds a loading state and takes services from the
 * application component once the view exists. showLoading hides the main content and error view,
 * shows the loading content, then calls inflateContent on the hidden main content. onViewCreated
 * fills the lateinit services, so subclasses must not touch them before it runs.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.analytics.DateTimeUtils
import kotlin.math.roundToInt
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.home.fragment.AbstractCardWidget
import com.symezo.frontlinemobile.service.InsightsService

abstract class InsightsWidgetBaseFragment : AbstractCardWidget() {
    lateinit var insightsService: InsightsService

    lateinit var eventTracker: DateTimeUtils

    override fun showLoading() {
        // Does nothing when the fragment has no view, since the loading and content views belong
        // to it.
        if (view == null) return
        hideFooter()
        // The layout params are built but never applied to the loading view.
        val contentView = loadingContent
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        loadingContent.visibility = View.VISIBLE
        mainContent.visibility = View.GONE
        errorView.hide()
        // Drops the error view's reload listener while loading.
        errorView.setReloadClickListener(null)
        if (hasPadding()) {
            // Dp values become pixels through the system display density and rounding: at density
            // 2.0 this gives 32 px left and right and 24 px top and bottom.
            val paddingLeft = (16 * Resources.getSystem().displayMetrics.density).roundToInt()
            val paddingTop = (12 * Resources.getSystem().displayMetrics.density).roundToInt()
            val paddingRight = (16 * Resources.getSystem().displayMetrics.density).roundToInt()
            val paddingBottom = (12 * Resources.getSystem().displayMetrics.density).roundToInt()
            mainContent.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
        inflateContent(mainContent)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Super runs first, then the services are read from the component; they stay unset until
        // this point.
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as FLApplication).mainComponent.let { component ->
            analyticsService = component.analyticsServiceProvider.get()
            eventBus = component.eventBusProvider.get()
            mTokenManager = component.tokenManagerProvider.get()
            insightsService = component.insightsServiceProvider.get()
            eventTracker = component.dateTimeUtilsProvider.get()
        }
    }
}
