/*
 * Shows open jobs for a substitute user as a home-screen card. inflateContent checks the two
 * required views, attaches the layout and sets up a non-scrolling list with a custom divider. It
 * also zeroes the container's bottom margin and builds the adapter, whose row clicks open job
 * details, then calls refreshAvailableJobs. That method hides the no-jobs view and requests auth
 * tokens through AvailableJobsTokenListener, which holds this fragment. onCreate injects
 * dependencies and registers on the event bus, and onDestroy unregisters. Each foreground
 * notification event starts a new load. The footer and onRefresh open the full job list.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.jobulator.adapter.AvailableJobListAdapter
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobClickListener
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator
import com.symezo.frontlinemobile.service.events.ForegroundNotificationEvent
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import androidx.viewbinding.ViewBindings
import app.callbacks.HomeTabItem

class AvailableJobsWidgetFragment : AbstractCardWidget() {

  lateinit var noAvailableJobs: View

  lateinit var availableJobsList: RecyclerView
  var jobsAdapter: AvailableJobListAdapter? = null
  /** Set by the component's AvailableJobsWidgetFragment injection. */
  lateinit var jobulatorServiceCoordinator: JobulatorServiceCoordinator

  override fun hasPadding(): Boolean {
    return false
  }

  override fun inflateContent(container: ViewGroup) {
    val view = LayoutInflater.from(context).inflate(R
        .layout.fragment_available_jobs_widget, container, false)
    // The cast runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException even when every view exists.
    val root = view as FrameLayout
    // missingId tracks the last ID looked up, so the exception names the first view that is
    // absent.
    var missingId = R.id.available_jobs_widget_frame_no_jobs
    val noJobsView = ViewBindings.findChildViewById<TextView>(view, missingId)
    if (noJobsView != null) {
      missingId = R.id.available_jobs_widget_recycler_view
      val jobsList = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
      if (jobsList != null) {
        // The root is attached only once both views are found.
        container.addView(root)
        availableJobsList = jobsList
        noAvailableJobs = noJobsView
        val layoutManager: LinearLayoutManager =
          object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
              return false
            }
          }
        availableJobsList.layoutManager = layoutManager
        val dividerItemDecoration =
          DividerItemDecoration(context, layoutManager.orientation)
        // The default divider stays when there is no context or when the drawable lookup returns
        // null.
        if (context != null) {
          val divider = ContextCompat.getDrawable(
              requireContext(), R.drawable.widget_recycler_item_divider
          )
          if (divider != null) {
            dividerItemDecoration.setDrawable(divider)
          }
        }
        availableJobsList.addItemDecoration(dividerItemDecoration)
        // Only margin-style params get their bottom margin cleared to 0.
        val layoutParams = container.layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
          layoutParams.bottomMargin = 0
        }
        container.layoutParams = layoutParams
        // jobsAdapter stays null when the fragment has no activity.
        jobsAdapter = activity?.let {
          AvailableJobListAdapter(it, object : JobClickListener {
            override fun onJobClick(job: JobListing?) {
              val intent = Intent(activity, JobDetailsActivity::class.java)
              intent.putExtra("jobListingDetail", job)
              // Each tap passes the tapped listing, which may be null, with isAcceptedJob set to
              // false.
              intent.putExtra("isAcceptedJob", false)
              startActivity(intent)
            }
          })
        }
        refreshAvailableJobs()
        return
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  fun refreshAvailableJobs() {
    noAvailableJobs.visibility = View.GONE
    mTokenManager.requestAuthTokens(AvailableJobsTokenListener(this))
  }

  override fun loadContent() {
    refreshAvailableJobs()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val application =
      requireActivity().application as FLApplication
    application.mainComponent.inject(this)
    // The isRegistered check keeps a repeat onCreate from registering this subscriber a second
    // time.
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this)
    }
  }

  override fun onDestroy() {
    eventBus.unregister(this)
    super.onDestroy()
  }

  /**
   * Runs on the main thread for every foreground notification, putting the card back into its
   * no-data state and loading jobs again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onForegroundNotificationReceived(foregroundNotificationEvent: ForegroundNotificationEvent) {
    showNoData()
    refreshAvailableJobs()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    widgetHeader.setTitleText(R.string.available_jobs)
    widgetFooter.setButtonText(R.string.view_all_available_jobs)
    widgetFooter.applyStyle(0, 1)
    widgetFooter.setOnClickListener { onRefresh() }
    showLoading()
  }

  /**
   * onRefresh opens the full job list instead of reloading the card; onReload reloads the card.
   */
  override fun onRefresh() {
    startActivity(Intent(activity, JobListActivity::class.java))
  }

  override fun onReload() {
    refreshAvailableJobs()
  }

  class Factory : HomeTabItem {
    override fun getFragment(): BaseWidgetFragment {
      return AvailableJobsWidgetFragment()
    }

    override fun getPosition(): Int {
      return WIDGET_ID
    }

    override fun getTitle(): String {
      return "AvailableJobsWidgetFragment"
    }

    /**
     * Only a selected user of type ABSENCE_AND_TIME_SUBSTITUTE sees the card; with no selected
     * user it stays hidden.
     */
    override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
      val user = serviceBundle.userProductsService.selectedAppUser
      return user != null && user.type == UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE
    }

    override fun getLabel(context: HomeActivity): String {
      return context.getString(R.string.available_jobs)
    }
  }

  companion object {
    /**
     * WIDGET_ID is the resource ID that the Factory returns as its position.
     */
    @JvmField
    val WIDGET_ID = R.id.available_jobs_widget_fragment_id

    @JvmField
    val FACTORY: Factory = Factory()
  }
}
