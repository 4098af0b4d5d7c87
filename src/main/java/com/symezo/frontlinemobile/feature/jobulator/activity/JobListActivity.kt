package com.symezo.frontlinemobile.feature.jobulator.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseTabBarActivity
import com.symezo.frontlinemobile.custom.breadcrumb.BreadCrumbView
import com.symezo.frontlinemobile.events.OnJobModifiedEvent
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobClickListener
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobListAdapter
import com.symezo.frontlinemobile.feature.jobulator.adapter.StickyHeaderDecoration
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.premium.data.JobFiltersUtility
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory
import com.symezo.frontlinemobile.feature.premium.listener.SortOptionsListener
import com.symezo.frontlinemobile.feature.premium.ui.JobFiltersActivity
import com.symezo.frontlinemobile.feature.premium.ui.SortOptionsBottomSheet
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobListViewModel
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobsFilterType
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator
import com.symezo.frontlinemobile.token.manager.RefreshTokenController
import com.symezo.frontlinemobile.util.StringResolver
import java.util.ArrayList
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists the substitute's jobs in two tabs: available jobs (tab 0), which can be rejected by a swipe,
 * and scheduled (accepted) jobs (tab 1). Rows are grouped under sticky month headers and can be
 * sorted by job or post date and narrowed by the job filters.
 */
class JobListActivity : BaseTabBarActivity(), JobClickListener, SortOptionsListener {

    enum class TabType { AVAILABLE, SCHEDULED }

    @Inject
    lateinit var jobulatorServiceCoordinator: JobulatorServiceCoordinator

    @Inject
    lateinit var dateService: DateService

    @Inject
    lateinit var mRefreshTokenController: RefreshTokenController

    @Inject
    lateinit var subscriptionFactory: SubscriptionFactory

    lateinit var jobListViewModel: JobListViewModel
    lateinit var jobRecyclerView: RecyclerView
    lateinit var jobListProgress: View
    lateinit var swipeRefreshLayoutAvailable: SwipeRefreshLayout
    lateinit var breadCrumbView: BreadCrumbView
    lateinit var tvSortType: TextView
    lateinit var errorView: View
    lateinit var emptyListText: TextView
    lateinit var tabLayout: TabLayout
    lateinit var jobListRecyclerViewAdapter: JobListAdapter
    var stickyHeaderDecoration: StickyHeaderDecoration? = null

    /** 0 for the available tab, 1 for the scheduled tab. */
    var selectedTabIndex = 0
    val selectedTab: Int
        get() = selectedTabIndex

    /** Non-zero while the scheduled list shows: rows are then accepted jobs and may carry the Wagestream banner. */
    var widgetType = 0
    var sortType: JobsFilterType = JobsFilterType.JOB_DATE
    var jobsFilterType: JobsFilterType? = null
    var tabZeroChecked = false
    var tabOneChecked = false
    var filteredList: ArrayList<*>? = null
    var savedList: ArrayList<*>? = null

    /** The jobs of the current tab as the server sent them, before filtering and grouping. */
    private var loadedJobs: List<JobListing> = emptyList()

    /** The job details hand back a job cancelled there ("canceledScheduledJob"): reload as for OnJobModifiedEvent. */
    private val jobDetailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) refreshJobs()
    }

    /**
     * Takes the job details' OnJobModifiedEvent while the details cover the list, so it is
     * registered from onCreate to onDestroy (BaseActivity's own registration ends at onStop).
     */
    private val jobModifiedSubscriber = JobModifiedSubscriber(this)

    class JobModifiedSubscriber(private val activity: JobListActivity) {
        /** Accepted jobs move to Scheduled, declined ones leave Available, cancelled ones leave Scheduled: the server's lists say so. */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onJobModified(@Suppress("UNUSED_PARAMETER") event: OnJobModifiedEvent) {
            activity.refreshJobs()
        }
    }

    override fun getScreenName(): String = getString(R.string.job_list_activity_tracking_screen_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as FLApplication).mainComponent.inject(this)
        setContentView(R.layout.activity_job_list_new)
        supportActionBar?.setTitle(R.string.available_jobs)

        tabLayout = findViewById(R.id.job_list_tab_layout)
        tvSortType = findViewById(R.id.job_list_sort_type)
        breadCrumbView = findViewById(R.id.job_list_bread_crumb_view)
        jobListProgress = findViewById(R.id.job_list_progress)
        errorView = findViewById(R.id.job_list_error_view)
        emptyListText = findViewById(R.id.job_list_empty_text)
        swipeRefreshLayoutAvailable = findViewById(R.id.job_list_swipe_refresh)
        jobRecyclerView = findViewById(R.id.job_list_recycler_view)

        jobListViewModel = ViewModelProvider(this)[JobListViewModel::class.java]
        jobListRecyclerViewAdapter = JobListAdapter(theme, object : StringResolver {
            override fun getString(stringRes: Int): String = resources.getString(stringRes)
        }, this, JobListItemClickHandler(this))
        stickyHeaderDecoration = StickyHeaderDecoration(jobListRecyclerViewAdapter)
        jobRecyclerView.layoutManager = LinearLayoutManager(this)
        jobRecyclerView.adapter = jobListRecyclerViewAdapter

        jobListViewModel.filteredData.observe(this, JobListObserver(this))
        jobListViewModel.currentSelectedFilter.observe(this, Observer { SortTypeObserver(this).invoke(it) })
        jobListViewModel.breadcrumbData.observe(this, Observer { BreadCrumbObserver(this).invoke(it) })
        jobListViewModel.rejectedJobError.observe(this, Observer { ErrorMessageObserver(this).invoke(it) })

        swipeRefreshLayoutAvailable.setOnRefreshListener { refreshJobs() }
        findViewById<View>(R.id.job_list_retry_button).setOnClickListener {
            // The error view is hidden before reloading, so only a new failure can show it again.
            errorView.visibility = View.GONE
            loadJobs()
        }
        findViewById<View>(R.id.job_list_sort_button).setOnClickListener { openSortOptions() }
        findViewById<View>(R.id.job_list_filter_button).setOnClickListener { openFilterScreen(null) }

        tabLayout.addTab(tabLayout.newTab().setText(R.string.job_list_available_tab).setTag(TabType.AVAILABLE))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.job_list_scheduled_tab).setTag(TabType.SCHEDULED))
        // Added after the tabs, so the first tab's selection does not load twice.
        tabLayout.addOnTabSelectedListener(JobListTabListener(this))
        JobFiltersUtility.updateCurrentSelectedJobTab(selectedTabIndex)
        loadJobs()
        EventBus.getDefault().register(jobModifiedSubscriber)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(jobModifiedSubscriber)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Filters chosen on the filter screen take effect when the list shows again.
        if (loadedJobs.isNotEmpty()) {
            refreshFilters()
        }
    }

    /** Loads the current tab's jobs; the available list may come from the cache. */
    fun loadJobs(useCache: Boolean = true) {
        jobListProgress.visibility = View.VISIBLE
        mRefreshTokenController.checkAndRefreshAccessToken(LoadJobsRefreshListener(this, useCache))
    }

    /** Pull to refresh: reloads the current tab from the server. */
    fun refreshJobs() {
        loadJobs(false)
    }

    /** Shows the other tab's jobs. */
    fun refreshTabContent() {
        widgetType = selectedTabIndex
        errorView.visibility = View.GONE
        emptyListText.visibility = View.GONE
        loadedJobs = emptyList()
        jobListRecyclerViewAdapter.setJobs(emptyList(), selectedTabIndex != 0)
        loadJobs()
    }

    /** Takes a freshly loaded job list: filters, sorts and groups it through the view model. */
    fun updateUI(jobList: List<JobListing>) {
        errorView.visibility = View.GONE
        loadedJobs = jobList
        jobListViewModel.getSchoolsList(jobList)
        jobListViewModel.getEmployeesList(jobList)
        refreshFilters()
    }

    /** Applies the tab's saved filters to the loaded jobs and shows them as breadcrumbs. */
    fun refreshFilters() {
        val appliedFilters = JobFiltersUtility.appliedFilterList
        jobListViewModel.displayBreadCrumbs(appliedFilters)
        jobListViewModel.applyAllFilters(loadedJobs, appliedFilters)
    }

    /** Regroups the loaded jobs, for example after a toggle changed. */
    fun refreshList() {
        refreshFilters()
    }

    fun isBreadCrumbEnabled(): Boolean = subscriptionFactory.isSubstitutePremiumFeaturesAvailable()

    /** A failed load: the list is emptied and the error view with its retry button shows. */
    fun handleException(acceptedJobs: Boolean) {
        jobListProgress.visibility = View.GONE
        swipeRefreshLayoutAvailable.isRefreshing = false
        emptyListText.visibility = View.GONE
        jobListRecyclerViewAdapter.setJobs(emptyList(), acceptedJobs)
        errorView.visibility = View.VISIBLE
    }

    fun showEmptyList() {
        jobListProgress.visibility = View.GONE
        jobListRecyclerViewAdapter.setJobs(emptyList(), selectedTabIndex != 0)
        emptyListText.setText(if (selectedTabIndex == 0) R.string.job_list_no_available_jobs else R.string.job_list_no_scheduled_jobs)
        emptyListText.visibility = View.VISIBLE
    }

    /** Shows the given rows; an empty list shows the empty text. */
    fun showJobs(jobs: List<JobListing>) {
        if (jobs.isEmpty()) {
            showEmptyList()
        } else {
            emptyListText.visibility = View.GONE
            jobListRecyclerViewAdapter.setJobs(jobs, selectedTabIndex != 0)
        }
    }

    override fun onJobClick(job: JobListing?) {
        if (job == null) return
        val intent = Intent(this, JobDetailsActivity::class.java)
        intent.putExtra("jobListingDetail", job)
        intent.putExtra("isAcceptedJob", selectedTabIndex != 0)
        jobDetailsLauncher.launch(intent)
    }

    /** Opens the job filters, on the given filter's page when one is named. */
    fun openFilterScreen(filterType: String?) {
        val intent = Intent(this, JobFiltersActivity::class.java)
        intent.putParcelableArrayListExtra("School", jobListViewModel.schoolsList.value ?: ArrayList())
        intent.putParcelableArrayListExtra("Employee", jobListViewModel.employeesList.value ?: ArrayList())
        val filterOptions = sessionStorageService.mobileConfiguration?.jobFilterOptions
        intent.putParcelableArrayListExtra("PostDate", ArrayList(JobFiltersUtility.getPostDateList(filterOptions?.postDate?.toMutableList())))
        intent.putParcelableArrayListExtra("JobDate", ArrayList(JobFiltersUtility.getJobDateList(filterOptions?.jobDate?.toMutableList())))
        intent.putExtra("FilterId", filterType)
        intent.putExtra("CurrentSelectedJobTab", selectedTabIndex)
        startActivity(intent)
    }

    private fun openSortOptions() {
        val sheet = SortOptionsBottomSheet()
        val bundle = Bundle()
        // The sort type is passed by ordinal; with none chosen yet the key is left out.
        jobsFilterType?.let { bundle.putInt("JobsFilterType", it.ordinal) }
        sheet.arguments = bundle
        sheet.show(supportFragmentManager, "JobsFilterOptionsBottomSheetFragment")
    }

    override fun onSortOptionSelected(type: JobsFilterType) {
        jobsFilterType = type
        if (type == JobsFilterType.POST_DATE) {
            jobListViewModel.onFilterButtonClick()
        } else {
            jobListViewModel.applyDefaultFilters()
        }
    }
}
