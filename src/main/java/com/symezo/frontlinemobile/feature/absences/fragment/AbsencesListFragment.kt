/*
 * Shows one bucket of absences (upcoming, previous or denied, picked by the "absenceListType"
 * argument) as a list with pull-to-refresh, an empty message and an error view. onViewCreated
 * binds the views, pulls services from the application's main component and then builds the list.
 * updateAbsenceList reads the bucket already held by absenceService and does not fetch it. Tapping
 * an absence row opens AbsenceDetailsActivity through a result launcher whose results go to
 * AbsencesFragmentResultListener. CreateAbsenceRequest events on the event bus rebuild the list.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.symezo.frontlinemobile.fragment.BaseFragment
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.adapter.AbsenceAdapter
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBucketBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceListItem
import com.symezo.frontlinemobile.feature.absences.model.AbsenceListItemType
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity
import com.symezo.frontlinemobile.model.CreateAbsenceRequest
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.service.AbsenceService
import app.activity.contract.PassthroughIntentContract
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AbsencesListFragment : BaseFragment(), AbsenceAdapter.AbsenceClickListener {

    lateinit var absenceService: AbsenceService
    lateinit var tokenManager: TokenManager

    /**
     * Stays "Upcoming" when the fragment has no arguments, because it is only overwritten in
     * onViewCreated when arguments exist.
     */
    private var absenceListType: String = "Upcoming"
    private lateinit var absencesListView: RecyclerView
    private lateinit var emptyView: TextView
    internal lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var errorView: LinearLayout
    private lateinit var progressView: LinearLayout
    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * which the activity result API requires.
     */
    private val detailsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        PassthroughIntentContract(), AbsencesFragmentResultListener(this)
    )
    private lateinit var absenceTableAdapter: AbsenceAdapter

    override fun getTrackingScreenName(): String = kotlin.run {
            // Any type other than the three known names falls through to the overview screen name.
            when (absenceListType) {
                "Upcoming" -> getString(R.string.upcoming_absences_tracking_screen_name)
                "Previous" -> getString(R.string.past_absences_tracking_screen_name)
                "Denied" -> getString(R.string.denied_absences_tracking_screen_name)
                else -> {
                    getString(R.string.absence_overview_tracking_screen_name);
                }
            }
        };

    override fun onItemClick(position: Int) {
        // Rows are cast to AbsenceListItem. Only ABSENCE rows that carry both an absence and its
        // request open details; taps on any other row do nothing.
        val item = this.absenceTableAdapter.items[position] as AbsenceListItem
        if (item.type == AbsenceListItemType.ABSENCE) {
            val absence = item.absence
            if (absence != null) {
                val absenceRequest = absence.absenceRequest
                if (absenceRequest != null) {
                    // The bucket name is passed along with both ids. isPastAbsence uses "== true",
                    // so a null isPast is sent as false.
                    val detailsIntent = Intent(context, AbsenceDetailsActivity::class.java)
                        .putExtra("absenceRequestId", absenceRequest.id)
                        .putExtra("absenceId", absence.id)
                        .putExtra("AbsenceBucket", absenceListType)
                        .putExtra(
                            "isPastAbsence",
                            absenceRequest.isPast == true
                        )
                    this.detailsLauncher.launch(detailsIntent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard keeps a second onCreate from registering twice, which greenrobot EventBus
        // rejects with an exception.
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_absence_list, container, false)
    }

    override fun onDestroy() {
        this.eventBus.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewAbsenceRequestToHighlight(ar: CreateAbsenceRequest?) {
        updateAbsenceList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.errorView = view.findViewById(R.id.timeout_error_view)
        this.refreshLayout = view.findViewById(R.id.absence_pull_refresh_container)
        this.absencesListView = view.findViewById(R.id.absences_list)
        val layoutManager = LinearLayoutManager(view.context)
        this.absencesListView.setLayoutManager(layoutManager)
        // The divider follows the layout manager's orientation, which is vertical by default.
        val divider = DividerItemDecoration(context, layoutManager.getOrientation())
        // The custom drawable is applied only when a context is attached and the resource
        // resolves. Otherwise the default divider stays.
        context?.let {
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.widget_recycler_item_divider
            )?.let {
                divider.setDrawable(
                    it
                )
            }
        }
        this.absencesListView.addItemDecoration(divider)
        this.progressView = view.findViewById(R.id.absence_list_progress_container)
        this.emptyView = view.findViewById(R.id.absences_list_empty_text)
        // The services come from the application's component, so they can be used only after this
        // point. updateAbsenceList depends on absenceService, so it is called after these
        // assignments.
        val serviceComponent = (requireActivity().application as FLApplication).mainComponent
        this.analyticsService = serviceComponent.analyticsServiceProvider.get()
        this.eventBus = serviceComponent.eventBusProvider.get()
        this.tokenManager = serviceComponent.tokenManagerProvider.get()
        this.absenceService = serviceComponent.absenceServiceProvider.get()
        if (arguments != null) {
            val extractedAbsenceListType =
                requireArguments().getString("absenceListType")
            // A missing string becomes the text "null". That matches no named case, so the
            // upcoming bucket and the overview screen name are used.
            this.absenceListType = java.lang.String.valueOf(extractedAbsenceListType)
            // Pull-to-refresh and the first build happen only when arguments exist.
            this.refreshLayout.setOnRefreshListener(AbsencesFragmentRefreshListener(this))
            updateAbsenceList()
        }
    }

    internal fun showErrorState(isErrorState: Boolean) {
        // The error view and the list are shown one at a time. The progress view is hidden in both
        // cases.
        this.errorView.setVisibility(if (isErrorState) View.VISIBLE else View.GONE)
        this.absencesListView.setVisibility(if (isErrorState) View.GONE else View.VISIBLE)
        this.progressView.setVisibility(View.GONE)
    }

    internal fun updateAbsenceList() {
        // The spinner is stopped and the error view is cleared before each rebuild, so a refresh
        // that lands here always ends in the list or the empty state.
        this.refreshLayout.isRefreshing = false
        showErrorState(false)
        // "Previous" and "Denied" pick their own buckets. Every other value, including "null",
        // reads the upcoming bucket.
        var bucket: AbsenceBucketBFF? = null
        if (absenceListType == "Previous") {
            bucket = absenceService.previousAbsenceBuckets
        } else if (absenceListType == "Denied") {
            bucket = absenceService.deniedAbsenceBuckets
        } else {
            bucket = absenceService.upcomingAbsenceBuckets
        }
        // The empty message shows only when a bucket exists and its month map is empty. A null
        // bucket skips this branch. For example, "Previous" with no months formats no_absences
        // with the past label.
        if (bucket?.absencesByMonth?.isEmpty() == true) {
            this.emptyView.visibility = View.VISIBLE
            val label: Int = kotlin.run {
                // Any value other than "Upcoming" or "Previous" gets the denied label.
                when (absenceListType) {
                    "Upcoming" -> {
                        R.string.upcoming;
                    }
                    "Previous" -> {
                        R.string.past;
                    }
                    else -> {
                        R.string.denied;
                    }
                }
            };
            emptyView.text = String.format(getString(R.string.no_absences), getString(label))
            return
        }
        // INVISIBLE hides the message but keeps its space in the layout.
        this.emptyView.visibility = View.INVISIBLE
        // When the bucket is null, the previous adapter and list stay in place. Otherwise each
        // call replaces the adapter with one built from the current bucket.
        if (bucket != null) {
            absenceTableAdapter = AbsenceAdapter(
                bucket, -1,
                this
            )
            this.absencesListView.adapter = absenceTableAdapter
            // After a list is built, pull-to-refresh goes to AbsencesFragmentResultListener
            // instead of the listener set in onViewCreated.
            this.refreshLayout.setOnRefreshListener(AbsencesFragmentResultListener(this))
        }
    }

    companion object {
        @JvmStatic
        fun loadAbsences(fragment: AbsencesListFragment) {
            fragment.tokenManager
                .requestAuthTokens(AbsenceLoadTokenCallback(fragment, 0L))
        }
    }
}
