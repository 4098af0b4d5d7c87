/*
 * Shows the applications-per-job insights widget: two horizontal bars, one for the district or
 * filter A and one for the nation or filter B, each with a current-year and a last-year number.
 * onViewCreated takes the services from the application's main component and then posts
 * loadContent. loadContent shows the loading state and asks the token manager for a token.
 * InsightsTokenListener then fetches the report and writes into the labels and bars that
 * inflateContent stored, so those lateinit fields must be set by inflateContent before the
 * listener's success callback runs.
 */
package com.symezo.frontlinemobile.insights.fragment

import themes.resolveThemeValue
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.activity.InsightsFilterView
import androidx.viewbinding.ViewBindings

/**
 * Insights applications-per-job widget content view.
 */
class InsightsApplicationsFragment : InsightsWidgetBaseFragment() {

    /**
     * Set only when the attaching context implements InsightsFilterView; otherwise it stays null
     * and onRefresh does nothing.
     */
    var host: InsightsFilterView? = null

    /**
     * Written by inflateContent and read by InsightsTokenListener; reading them before
     * inflateContent has run throws UninitializedPropertyAccessException.
     */
    lateinit var lastYearLabel: TextView
    lateinit var currentYearLabel: TextView

    /**
     * districtDetails shows the district or filter A values and nationalDetails the national or
     * filter B values, depending on which filters are chosen.
     */
    lateinit var nationalDetails: HorizontalBarWithDetails
    lateinit var districtDetails: HorizontalBarWithDetails

    /**
     * Reload the fragment contents
     */
    override fun loadContent() {
        showLoading()
        //fetches token
        mTokenManager.requestAccessToken(InsightsTokenListener(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is InsightsFilterView) {
            host = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val app = requireActivity().getApplication() as FLApplication
        val component = app.mainComponent

        // These base-class fields must be filled before loadContent runs, because it uses
        // mTokenManager at once.
        analyticsService = component.analyticsServiceProvider.get()
        eventBus = component.eventBusProvider.get()
        mTokenManager = component.tokenManagerProvider.get()
        eventTracker = component.dateTimeUtilsProvider.get()

        widgetHeader.setTitleText(R.string.application_metrics)

        // Posting puts the first load on the view's message queue, so it runs after onViewCreated
        // returns rather than inside it.
        view.post({ loadContent() })
    }

    override fun onRefresh() {

        // Refresh only opens the application metrics through the host; it does not reload data.
        host?.startApplicationMetricsActivity()
    }

    /**
     * Same steps as loadContent: show loading, then fetch through a new token listener.
     */
    override fun onReload() {

        showLoading()

        mTokenManager.requestAccessToken(InsightsTokenListener(this))
    }

    override fun hasPadding(): Boolean {
        return true
    }

    override fun inflateContent(container: ViewGroup) {
        val context = container.context
        val inflater = LayoutInflater.from(context)

        // Inflated without attaching (attachToRoot false), so it joins the container only after
        // every required child has been found.
        val view = inflater.inflate(
            R.layout.layout_insights_applications_per_job, container, false
        )

        // id of the view being looked up, reported if it is missing
        var missingId = R.id.insights_applications_per_district_details_hb
        val districtDetails =
            ViewBindings.findChildViewById<HorizontalBarWithDetails>(view, missingId)

        // Each lookup is nested inside the previous one's null check, so the first missing view
        // ends the chain while missingId still names it.
        if (districtDetails != null) {

            // The layout root is cast to RelativeLayout; any other root type throws
            // ClassCastException here.
            val root = view as RelativeLayout

            missingId = R.id.insights_applications_per_job_current_year
            val currentYearLabel =
                ViewBindings.findChildViewById<TextView>(view, missingId)

            if (currentYearLabel != null) {

                missingId = R.id.insights_applications_per_job_last_year
                val lastYearLabel =
                    ViewBindings.findChildViewById<TextView>(view, missingId)

                if (lastYearLabel != null) {

                    missingId = R.id.insights_applications_per_job_title
                    val title = ViewBindings.findChildViewById<TextView>(view, missingId)

                    if (title != null) {

                        missingId = R.id.insights_applications_per_national_details_hb
                        val nationalDetails =
                            ViewBindings.findChildViewById<HorizontalBarWithDetails>(view, missingId)

                        if (nationalDetails != null) {
                            this.currentYearLabel = currentYearLabel
                            this.lastYearLabel = lastYearLabel
                            this.districtDetails = districtDetails
                            // The bars take colour resource ids resolved from theme attributes:
                            // the district bar gets the theme's primary blue and the national bar
                            // its primary purple.
                            districtDetails.setBarBackgroundColor(
                                resolveThemeValue(
                                    context.theme,
                                    R.attr.insights_primary_blue,
                                    true
                                ).resourceId
                            )
                            this.nationalDetails = nationalDetails
                            nationalDetails.setBarBackgroundColor(
                                resolveThemeValue(
                                    context.theme,
                                    R.attr.insights_primary_purple,
                                    true
                                ).resourceId
                            )
                            // Each load inflates the content anew (showLoading), so the
                            // previous load's copy goes first; it would otherwise show twice.
                            container.removeAllViews()
                            container.addView(root)

                            // Trigger things by retrieving the token, as we do elsewhere in this widget.
                            mTokenManager.requestAccessToken(InsightsTokenListener(this))
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, if the current-year label is
        // absent, missingId holds insights_applications_per_job_current_year, and its resource
        // name goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
