/*
 * Shows a list of absences with loading, error and empty states, and leaves data loading and
 * adapter creation to subclasses. onCreate takes its services from the application's main
 * component. onViewCreated then reads the balance tracking type, looks up the views and installs a
 * non-scrolling layout manager. After that it calls setupAdapter and starts the first
 * loadAbsences. showAbsenceList and showErrorState each reset the state views and then show the
 * one that fits, with hasAbsenceData choosing between list and empty view.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.symezo.frontlinemobile.fragment.BaseFragment
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.Constants
import absence.create.flow.AbsenceRequestService

abstract class AbsencesOverviewFragment : BaseFragment() {
    /**
     * Stays -1 when the login profile, its worker details or its tracking type is null, because
     * onViewCreated only overwrites it with a non-null value.
     */
    internal var balanceTrackingType: Int = -1

    /**
     * Assigned in onAttach from the attaching context, so reading it before attach throws as an
     * uninitialized lateinit.
     */
    protected lateinit var theme: Resources.Theme

    internal lateinit var appService: AbsenceService
    internal lateinit var sessionStorageService: SessionStorageService
    lateinit var tokenManager: TokenManager
    internal lateinit var settingsStore: AbsenceRequestService

    private lateinit var errorView: View
    private lateinit var progressView: LinearLayout
    private lateinit var noAbsenceDataView: View
    lateinit var reasonHeading: TextView
    lateinit var timeHeading: TextView
    private lateinit var divider: View
    internal lateinit var subtitleView: TextView

    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    lateinit var absenceBreakdown: RecyclerView

    final override fun getTrackingScreenName(): String = this.getString(R.string.absence_overview_tracking_screen_name)

    protected abstract fun setupAdapter()

    /**
     * Receives Constants.MILLIS_TO_AVOID_SHOWING_LOADING_IF_INSTANT_RESPONSE on the first load and
     * on the error retry, and 0 on swipe-to-refresh.
     */
    protected abstract fun loadAbsences(forceInstant: Long)

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        this.theme = context.theme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (this.activity?.application as FLApplication).mainComponent.apply {
            analyticsService = analyticsServiceProvider.get()
            eventBus = eventBusProvider.get()
            tokenManager = tokenManagerProvider.get()
            appService = absenceServiceProvider.get()
            sessionStorageService = sessionStorageServiceProvider.get()
            settingsStore = createAbsenceFlowManagerProvider.get()
        }
        super.onCreate(savedInstanceState)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_absences_overview, container, false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loginProfile = sessionStorageService.loginProfile
        // Keeps the current value when any link in the chain is null.
        balanceTrackingType = loginProfile?.workerDetails?.balanceTrackingType ?: balanceTrackingType

        errorView = view.findViewById(R.id.absence_overview_error_view)
        swipeRefreshLayout = view.findViewById(R.id.absence_overview_swipe_container)
        progressView = view.findViewById(R.id.absences_overview_progress_container)
        subtitleView = view.findViewById(R.id.absence_overview_subtitle)
        noAbsenceDataView = view.findViewById(R.id.no_absence_data_view)
        reasonHeading = view.findViewById(R.id.reason_heading)
        timeHeading = view.findViewById(R.id.time_heading)
        divider = view.findViewById(R.id.divider)

        absenceBreakdown = view.findViewById(R.id.absence_breakdown)
        val linearLayoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        absenceBreakdown.layoutManager = linearLayoutManager
        // Runs after absenceBreakdown and its layout manager exist, so a subclass can attach its
        // adapter here.
        setupAdapter()

        view.findViewById<View>(R.id.schedule_absence_button).setOnClickListener {
            // Schedule starts the create-absence flow; its last screen offers the way back here.
            settingsStore.startFromProfile(requireActivity(), disposable, R.string.return_to_absence_list)
        }

        view.findViewById<View>(R.id.reload_absence_from_error).setOnClickListener {
            loadAbsences(Constants.MILLIS_TO_AVOID_SHOWING_LOADING_IF_INSTANT_RESPONSE)
        }

        // Pull-to-refresh passes 0 rather than the constant used by the first load and the retry
        // button.
        swipeRefreshLayout.setOnRefreshListener { loadAbsences(0) }

        // The first load starts only after every view and listener is bound, since showAbsenceList
        // and showErrorState touch all of them.
        loadAbsences(Constants.MILLIS_TO_AVOID_SHOWING_LOADING_IF_INSTANT_RESPONSE)
    }

    protected abstract fun hasAbsenceData(): Boolean

    /**
     * Stops the refresh spinner and hides everything first, so no earlier state stays visible
     * whichever branch follows.
     */
    fun showAbsenceList() {
        swipeRefreshLayout.isRefreshing = false
        errorView.visibility = View.GONE
        progressView.visibility = View.GONE
        noAbsenceDataView.visibility = View.GONE
        absenceBreakdown.visibility = View.GONE
        reasonHeading.visibility = View.GONE
        timeHeading.visibility = View.GONE
        divider.visibility = View.GONE

        if (hasAbsenceData()) {
            absenceBreakdown.visibility = View.VISIBLE
            reasonHeading.visibility = View.VISIBLE
            timeHeading.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
        }

        // After the reset above, this is true exactly when hasAbsenceData returned false, so
        // either the list or the empty view shows, never both.
        if (absenceBreakdown.visibility != View.VISIBLE) {
            noAbsenceDataView.visibility = View.VISIBLE
        }
    }

    /**
     * Leaves only the error view visible; its retry button calls loadAbsences again.
     */
    fun showErrorState() {
        swipeRefreshLayout.isRefreshing = false
        progressView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        noAbsenceDataView.visibility = View.GONE
        absenceBreakdown.visibility = View.GONE
        reasonHeading.visibility = View.GONE
        timeHeading.visibility = View.GONE
        divider.visibility = View.GONE
    }
}
