/*
 * Shows absence requests awaiting approval under one Absences tab, with pull-to-refresh, a retry
 * link and an empty state. onCreateView builds the binding, onViewCreated copies its views into
 * the lateinit fields and fetches services, and onResume then calls loadApprovals, so that order
 * must hold. The fetch callback's handlers write results back into this fragment's public fields
 * and views, and ApprovalItemClickHandler reads absenceRequests when a row is tapped.
 */
package com.symezo.frontlinemobile.feature.admin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.symezo.frontlinemobile.databinding.FragmentTabbedListContainerBinding
import com.symezo.common.view.FLProgressBar
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.google.android.material.tabs.TabLayout
import com.symezo.frontlinemobile.fragment.BaseFragment
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

class ApprovalsFragment : BaseFragment() {
    lateinit var binding: FragmentTabbedListContainerBinding
    lateinit var absenceService: AbsenceService
    lateinit var tokenManager: TokenManager
    /**
     * These views are assigned in onViewCreated; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var approvalsTabLayout: TabLayout
    lateinit var progressContainer: LinearLayout
    lateinit var errorView: LinearLayout
    lateinit var absenceApprovalListView: RecyclerView
    lateinit var noApprovalsView: LinearLayout
    /**
     * Null until onViewCreated; ApprovalsLoadedHandler builds no adapter while it is null.
     */
    var itemClickHandler: ApprovalItemClickHandler? = null
    /**
     * Latest fetch result, set by ApprovalsLoadedHandler even when the views are gone;
     * ApprovalItemClickHandler indexes it by row position.
     */
    var absenceRequests: List<AbsenceRequestBFF>? = null

    // Finds a required child of the inflated layout, failing with the missing view's resource name.
    private fun requireChild(root: View, id: Int): View {
        val view = ViewBindings.findChildViewById<View>(root, id)
        if (view != null) return view
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /** Whether results may still touch the views (the fragment is attached and not stopped). */
    fun isViewAlive(): Boolean = isSafeToUpdateUI()

    /**
     * Shows the spinner, hides the error view and starts token retrieval; the network call itself
     * happens in ApprovalsFetchCallback once a token arrives.
     */
    fun loadApprovals() {
        progressContainer.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        tokenManager.requestAuthTokens(ApprovalsFetchCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity is cast to AppCompatActivity, so any other host throws
        // ClassCastException here.
        activity?.also {
            ((it as AppCompatActivity)).supportActionBar?.setTitle(R.string.approvals_fragment_title)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_tabbed_list_container,
            container,
            false
        )
        // Each lookup throws with the resource name if the id is absent from the layout.
        val approvalsWidgetList = requireChild(view, R.id.approvals_widget_list) as RecyclerView
        val includesApprovalLayout = requireChild(view, R.id.includes_approval_layout_timeout)
        // These two results are discarded; the calls only check that the views exist.
        requireChild(view, R.id.list_container_fragment_container) as FrameLayout
        val listContainerMainProgressContainer = requireChild(view, R.id.list_container_main_progress_container) as LinearLayout
        val listContainerTabLayout = requireChild(view, R.id.list_container_tab_layout) as TabLayout
        requireChild(view, R.id.list_container_widget_progress_bar) as FLProgressBar
        val noApprovalsView = requireChild(view, R.id.no_approvals_view) as LinearLayout
        val refreshLayout = requireChild(view, R.id.refresh_layout) as SwipeRefreshLayout
        val timeoutErrorView = requireChild(view, R.id.timeout_error_view) as LinearLayout
        // The binding is assembled by hand from the looked-up views, and the cast requires the
        // inflated root to be a LinearLayout.
        binding = FragmentTabbedListContainerBinding(view as LinearLayout, approvalsWidgetList, includesApprovalLayout, listContainerMainProgressContainer, listContainerTabLayout, noApprovalsView, refreshLayout, timeoutErrorView)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning to the screen refreshes the list.
        loadApprovals()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // binding was set in onCreateView, which runs before this callback.
        approvalsTabLayout = binding.listContainerTabLayout as TabLayout
        progressContainer = binding.listContainerMainProgressContainer as LinearLayout
        val approvalsWidgetList = binding.approvalsWidgetList as RecyclerView
        absenceApprovalListView = approvalsWidgetList
        errorView = binding.timeoutErrorView as LinearLayout
        refreshLayout = binding.refreshLayout as SwipeRefreshLayout
        noApprovalsView = binding.noApprovalsView as LinearLayout
        val layoutManager = LinearLayoutManager(context)
        approvalsWidgetList.layoutManager = layoutManager
        // The divider is added only when a context is available, and keeps its default drawable if
        // the custom one cannot be resolved.
        context?.also {
            val dividerItemDecoration = DividerItemDecoration(it, layoutManager.orientation)
            ContextCompat.getDrawable(requireContext(), R.drawable.widget_recycler_item_divider)?.let {
                dividerItemDecoration.setDrawable(it)
            }
            approvalsWidgetList.addItemDecoration(dividerItemDecoration)
        }
        // The retry link lives inside the included timeout layout and reloads the list the same
        // way a refresh does.
        binding.includesApprovalLayout.findViewById<TextView>(R.id.retry_text).setOnClickListener {
            progressContainer.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            loadApprovals()
        }
        itemClickHandler = ApprovalItemClickHandler(this)
        // The Application must be FLApplication; tokenManager and absenceService must be set here
        // before onResume calls loadApprovals.
        val appComponent = (requireActivity().application as FLApplication).mainComponent
        analyticsService = appComponent.analyticsServiceProvider.get()
        eventBus = appComponent.eventBusProvider.get()
        tokenManager = appComponent.tokenManagerProvider.get()
        absenceService = appComponent.absenceServiceProvider.get()
        appComponent.dateTimeUtilsProvider.get()
        appComponent.sessionStorageServiceProvider.get()
        // One tab is added, with a fresh view id, the absences label and the absence-approval tag.
        val newTab = approvalsTabLayout.newTab()
        newTab.view.id = View.generateViewId()
        newTab.setText(getString(R.string.absences))
        newTab.tag = getString(R.string.absence_approval_tag)
        approvalsTabLayout.addTab(newTab)
        // ApprovalsLoadedHandler or ApprovalsErrorHandler later stops the refresh spinner.
        refreshLayout.setOnRefreshListener { loadApprovals() }
    }
}
