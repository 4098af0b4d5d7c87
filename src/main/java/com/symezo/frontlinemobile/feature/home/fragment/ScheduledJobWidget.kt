/*
 * Home card showing the user's next scheduled jobs in a list. onCreate injects dependencies from
 * the application's main component. onViewCreated sets the header and footer texts and then calls
 * showLoading, which runs inflateContent. That method binds the list and its empty view, builds
 * the adapter and requests auth tokens through ScheduledJobTokenCallback. loadContent and onReload
 * issue the same token request. Factory registers the card on the home tab, and canShow lets it
 * appear only for absence-and-time substitute users.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.HomeTabItem
import app.diagnostics5.SdkHelper
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import app.ui.clicks.ClickDispatcher
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsActivity
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobClickListener
import com.symezo.frontlinemobile.feature.jobulator.adapter.ScheduledJobListingAdapter
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.model.UserProducts
import androidx.viewbinding.ViewBindings
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator
import com.symezo.frontlinemobile.util.FromResourceStringFetcher

class ScheduledJobWidget : AbstractCardWidget()  {

    /**
     * Stays null until inflateContent runs, and is also null if the fragment had no activity at
     * that point.
     */
    var adapter: ScheduledJobListingAdapter? = null
    lateinit var recycler: RecyclerView
    lateinit var noJobsView: View

    /** Set by the component's ScheduledJobWidget injection. */
    lateinit var jobulatorServiceCoordinator: JobulatorServiceCoordinator

    /** Optional; the adapter falls back to a fresh one on the fragment's resources. */
    var sessionDataHelper: FromResourceStringFetcher? = null

    /** Row clicks of the job list this card shows. */
    interface JobListingClickListener : JobClickListener

    companion object {
        @JvmField
        val factory = Factory()
        @JvmField
        val fragmentId = R.id.schedule_job_widget_fragment_id
    }

    override fun loadContent() {
        // The callback holds this widget, so the token result is handled against this card.
        mTokenManager.requestAuthTokens(ScheduledJobTokenCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var app:FLApplication = requireActivity().application as FLApplication
        // Injection runs in onCreate, before any view exists, so injected fields are ready by
        // inflateContent. The cast throws if the application is not an FLApplication.
        app.mainComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetHeader.setTitleText(R.string.next_scheduled_job)
        widgetHeader.setRightIconVisible(false)

        widgetFooter.setButtonText(R.string.view_all_scheduled_jobs)
        widgetFooter.applyStyle(0, 1)
        widgetFooter.setOnClickListener(ClickDispatcher(this, 20))

        // Called last, because showLoading triggers inflateContent and header and footer are
        // already set up by then.
        showLoading()
    }

    override fun onReload() {
        mTokenManager.requestAuthTokens(ScheduledJobTokenCallback(this))
    }

    override fun hasPadding(): Boolean {
        // Returning false keeps showLoading from padding mainContent.
        return false
    }

    override fun inflateContent(parent: ViewGroup) {
        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.fragment_schedule_jobs_widget, parent, false) as FrameLayout

        // Holds the id of the view being looked up, reported if it is missing
        var missingId = R.id.schedule_jobs_widget_frame_no_jobs
        val frameNoJobs = ViewBindings.findChildViewById<TextView>(inflatedView, missingId)
        if (frameNoJobs != null) {
            missingId = R.id.schedule_jobs_widget_recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(inflatedView, missingId)
            if (recyclerView != null) {
                // The layout is added to the card only once both required children were found.
                parent.addView(inflatedView)
                recycler = recyclerView
                noJobsView = frameNoJobs
                // Vertical scrolling is turned off, so the list sits inside the card without
                // scrolling on its own.
                recyclerView.layoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically(): Boolean = false
                }
                val jobClickListener = object : JobListingClickListener {
                    override fun onJobClick(jobListingDetails: JobListing?) {
                        val intent = Intent(activity, JobDetailsActivity::class.java)
                        // The details screen receives the tapped listing, which may be null,
                        // together with a true isAcceptedJob flag.
                        intent.putExtra("jobListingDetail", jobListingDetails)
                        intent.putExtra("isAcceptedJob", true)
                        startActivity(intent)
                    }
                }
                val context = activity
                // activity is read once into a local, so a detached fragment simply gets a null
                // adapter here instead of a crash.
                adapter = if (context != null) {
                    // Falls back to a fresh FromResourceStringFetcher when none is set.
                    val helper = sessionDataHelper ?: FromResourceStringFetcher(resources)
                    ScheduledJobListingAdapter(context, helper, jobClickListener)
                } else {
                    null
                }
                // Token loading starts as soon as the views are bound, in addition to loadContent
                // and onReload.
                mTokenManager.requestAuthTokens(ScheduledJobTokenCallback(this))
                return
            }
        }
        // Turns the missing id into its resource name, such as the package, type and name of
        // schedule_jobs_widget_recycler_view, for the exception message.
        val resName = inflatedView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resName")
    }

    /**
     * reloadAction calls this on header taps; on this card such taps do nothing.
     */
    override fun onRefresh() {

    }

    class Factory : HomeTabItem {
        override fun getFragment(): BaseWidgetFragment {
            return ScheduledJobWidget()
        }

        override fun getLabel(context: HomeActivity): String {
            return context.getString(R.string.next_scheduled_job)

        }

        override fun getPosition(): Int {
            // The position is the fragment's view id, not an index.
            return fragmentId
        }

        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            val selectedUser = serviceBundle.userProductsService.selectedAppUser
            // A null selected user makes the safe call give null, which never equals the enum, so
            // the card stays hidden.
            return selectedUser?.type == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE
        }

        override fun getTitle(): String {
            return "ScheduledJobWidget"
        }
    }
}
