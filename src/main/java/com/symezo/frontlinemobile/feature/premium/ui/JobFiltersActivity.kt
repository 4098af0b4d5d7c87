/*
 * Hosts the job filter screens and passes subscription status from JobFiltersViewModel to
 * whichever filter fragment currently owns the Apply action. On a fresh start it first copies the
 * applied filters into the editable current filters. It then shows either the main list or a
 * single filter screen, depending on the "FilterId" extra. The status is re-requested on every
 * resume, so returning from a subscription screen delivers the new status to the fragment. The
 * fragment reference must point at the fragment that should react, because its
 * onSubscriptionStatusUpdated may apply the filters and close the activity.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.symezo.common.view.FLToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.events.OnSubFilterSelect
import com.symezo.frontlinemobile.feature.premium.data.JobFiltersUtility
import com.symezo.frontlinemobile.feature.premium.model.Response
import com.symezo.frontlinemobile.feature.premium.model.SubscriptionStatus
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.FilterItem
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobFiltersViewModel

import org.greenrobot.eventbus.Subscribe

class JobFiltersActivity : BaseActivity() {

    private lateinit var jobFiltersViewModel: JobFiltersViewModel
    private var jobFiltersFragment: JobFilterBaseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_filters)
        initActionBar()

        initViewModel()
        setObservers()

        // The selected job tab is recorded before any fragment is created, on both fresh starts
        // and restores.
        updateCurrentSelectedJobTab()

        if (savedInstanceState == null) {
            // Only on a fresh start, so a restored activity keeps the user's unsaved edits instead
            // of resetting them to the applied filters.
            updateCurrentFilter()
            displaySelectedJobFilterFragment()
        } else {
            // After recreation the fragments are restored by the fragment manager, so only the
            // reference is recovered by tag. The main fragment is preferred when both exist.
            jobFiltersFragment =
                supportFragmentManager.findFragmentByTag(JOB_FILTERS_MAIN_FRAGMENT_TAG) as? JobFilterBaseFragment
                    ?: supportFragmentManager.findFragmentByTag(JOB_SUB_FILTER_TAG) as? JobFilterBaseFragment
        }
    }

    private fun displaySelectedJobFilterFragment() {
        val selectedFilterId = intent.extras?.getString("FilterId", null)
        when(selectedFilterId) {
            // Date filters have no screen of their own and are shown inside the main list. Any
            // other id, such as "school", opens that filter directly.
            null,
            "jobDate",
            "postDate" -> {
                displayJobFiltersMainFragment()
            }
            else -> displayFilterItemFragment(selectedFilterId, true)
        }
    }

    private fun initViewModel() {
        jobFiltersViewModel = ViewModelProvider(this).get(JobFiltersViewModel::class.java)
    }

    private fun setObservers() {
        jobFiltersViewModel.statusLiveData.observe(this, {
            handleSubscriptionStatus(it)
        })
        // Starts forwarding subscription changes into statusLiveData. The observer above is
        // registered first.
        jobFiltersViewModel.observeUpdatedSubscriptionStatus()
    }

    override fun onResume() {
        super.onResume()
        getSubscriptionStatus()
    }

    private fun getSubscriptionStatus() {
        jobFiltersViewModel.getSubscriptionStatus()
    }

    private fun handleSubscriptionStatus(response: Any?) {
        when (response) {

            // No status is passed on as null, which makes the next Apply tap open the premium plan
            // screen.
            null -> {
                jobFiltersFragment?.onSubscriptionStatusUpdated(null)
            }

            is Response.Error -> {
                response.errorDesc?.apply {
                    FLToast.showToast(this@JobFiltersActivity, this, Toast.LENGTH_SHORT)
                }
                jobFiltersFragment?.onSubscriptionStatusUpdated(false)
            }

            is SubscriptionStatus -> {
                jobFiltersFragment?.onSubscriptionStatusUpdated(response.isActive)
            }

            else -> {
            }
        }
    }

    private fun updateCurrentFilter() {
        JobFiltersUtility.updateCurrentFilterWithAppliedFilter()
    }

    private fun updateCurrentSelectedJobTab() {
        JobFiltersUtility.updateCurrentSelectedJobTab(intent.extras?.getInt("CurrentSelectedJobTab"))
    }

    private fun displayJobFiltersMainFragment() {
        val jobFiltersMainFragment = JobFiltersMainFragment()
        val bundle = Bundle()
        // The main fragment gets every intent extra, including the four filter lists and
        // "IsPremiumUser", which it reads as arguments.
        bundle.putAll(intent.extras)
        jobFiltersMainFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.job_filter_frame, jobFiltersMainFragment, JOB_FILTERS_MAIN_FRAGMENT_TAG)
            .commit()
        jobFiltersFragment = jobFiltersMainFragment
    }

    /**
     * Invoked through EventBus when a sub-filter row is selected. It opens that filter with a back
     * stack entry, so Back returns to the main list.
     */
    @Subscribe
    fun onSubFilterClick(onSubFilterSelect: OnSubFilterSelect) {
        displayFilterItemFragment(onSubFilterSelect.filterType)
    }

    private fun displayFilterItemFragment(filterType: String, isDirectNavigation: Boolean = false) {
        val jobSubFilterItemFragment = JobFilterItemFragment()
        val bundle = Bundle()
        // The list is stored under the lowercase filter type. For example, "school" reads the
        // "School" extra and stores it under "school". Unknown types get an empty list.
        val currentFilterList = when(filterType) {
            "school" ->  intent?.extras?.getParcelableArrayList<FilterItem>("School")
            "employee" ->  intent?.extras?.getParcelableArrayList<FilterItem>("Employee")
            else -> arrayListOf<FilterItem>()
        }
        bundle.putParcelableArrayList(filterType, currentFilterList)
        bundle.putString("FilterId", filterType)
        bundle.putBoolean("FilterDirectNavigation", isDirectNavigation)
        jobSubFilterItemFragment.arguments = bundle
        val ft = supportFragmentManager.beginTransaction()
            .replace(R.id.job_filter_frame, jobSubFilterItemFragment, JOB_SUB_FILTER_TAG)
        if (isDirectNavigation) {
            // Opened without a back stack entry, so this fragment receives subscription updates.
            jobFiltersFragment = jobSubFilterItemFragment
        } else {
            ft.addToBackStack(JOB_SUB_FILTER_TAG)
        }
        ft.commit()
    }

    private fun initActionBar() {
        supportActionBar?.apply {
            setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setTitle(R.string.job_filters)
        }
    }

    override fun getScreenName(): String {
        return getString(R.string.job_filters_activity_tracking_screen_name)
    }

    companion object {
        const val JOB_SUB_FILTER_TAG = "JobSubFilterFrag"
        private const val JOB_FILTERS_MAIN_FRAGMENT_TAG = "JobFiltersMainFragment"
    }
}
