/*
 * Shows the job filter categories in a list with apply, cancel and clear-all controls.
 * onCreateView builds the binding by hand, onViewCreated wires the list and buttons, and the apply
 * button's enabled state and clear-all visibility are derived from the shared JobFilters lists.
 * That state is recomputed on resume and whenever the adapter reports a change through
 * onFilterChanged. The binding is set only in onCreateView, so onViewCreated and onResume depend
 * on it running first.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import androidx.viewbinding.ViewBindings

import com.symezo.frontlinemobile.activity.BaseActivity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jobfilter.JobFilters
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.FilterChangeListener
import com.symezo.frontlinemobile.feature.premium.JobFilterAdapter
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilter
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.FilterItem
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.util.getParcelableArrayListCompat
import java.util.ArrayList

class JobFiltersFragment : BaseFilterFragment(), FilterChangeListener {

    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: JobFiltersBinding
    /**
     * Lives on the fragment rather than the view, so the first adapter gets false and any adapter
     * built after the view is recreated gets true.
     */
    var filtersLoaded: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val sessionStorageService: SessionStorageService =
            (activity?.application as FLApplication).mainComponent.sessionStorageServiceProvider.get()
    }

    /**
     * Checks the required children in a fixed order and stops at the first missing one;
     * bottom_layout and the scroll view are only checked for presence and are not kept in the
     * binding, and a root that is not a RelativeLayout throws ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_job_filters_main, container, false)
        // Holds the id currently looked up, so a missing view can be reported by name
        var viewId = R.id.apply_button
        val applyButton = ViewBindings.findChildViewById<View>(view, viewId) as Button?
        if (applyButton != null) {
            viewId = R.id.bottom_layout
            if (ViewBindings.findChildViewById<View>(view, viewId) as LinearLayout? != null) {
                viewId = R.id.cancel_button
                val cancelButton = ViewBindings.findChildViewById<View>(view, viewId) as Button?
                if (cancelButton != null) {
                    viewId = R.id.clear_all_tv
                    val clearAllText = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
                    if (clearAllText != null) {
                        viewId = R.id.fragment_job_filters_main_scrollView
                        if (ViewBindings.findChildViewById<View>(view, viewId) as ScrollView? != null) {
                            viewId = R.id.recycler_view
                            val recyclerView = ViewBindings.findChildViewById<View>(view, viewId) as RecyclerView?
                            if (recyclerView != null) {
                                val root = view as RelativeLayout
                                binding = JobFiltersBinding(root, applyButton, cancelButton, clearAllText, recyclerView)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the id that failed, e.g. the cancel_button id when only that view is
        // absent, so the message names the missing view.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        val recyclerView = binding.recyclerView
        // The shared filter state may have changed while the fragment was paused, so the rows and
        // button state are refreshed.
        recyclerView.adapter?.notifyDataSetChanged()
        updateApplyButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        setupFilterList(binding.recyclerView)
        binding.cancelButton.setOnClickListener(PremiumClickListener(this, 0))
        // Applies the current selection and, when an activity is attached, logs the premium filter
        // event with the org id.
        binding.applyButton.setOnClickListener {
            applyFilterSelection()
            (activity as BaseActivity?)?.trackEventWithOrgId(R.string.analytics_PremiumFilterApplied)
        }
        binding.clearAllText.setOnClickListener(PremiumClickListener(this, 1))
        // Starts with the plain label; setApplyButtonText can later switch it to the premium
        // label.
        binding.applyButton.text = getString(R.string.apply)
    }

    override fun setApplyButtonText(premiumUser: Boolean) {
        // Non-premium users get the apply_premium label instead.
        binding.applyButton.text = getString(if (premiumUser) R.string.apply else R.string.apply_premium)
    }

    fun updateApplyButton() {
        // Apply is enabled only when some entry of filterList is absent from activeFilterList:
        // active [a, b] with filterList [a] disables it, and an empty filterList also disables it
        // because containsAll is then true.
        val isDefaultFilter = JobFilters.activeFilterList.containsAll(JobFilters.filterList)
        // Clear-all visibility depends only on whether some filter holds a non-empty value,
        // independently of whether apply is enabled.
        val hasValue = JobFilters.filterList.any { it.value.isNotEmpty() }
        binding.applyButton.isEnabled = !isDefaultFilter
        if (hasValue) {
            binding.clearAllText.visibility = View.VISIBLE
        } else {
            binding.clearAllText.visibility = View.GONE
        }
    }

    fun setupFilterList(recyclerView: RecyclerView) {
        // Runs before the activity check, so the button state is set even when no adapter can be
        // built.
        updateApplyButton()
        // When the fragment is not attached to an activity, the list is left without an adapter.
        this.activity?.let { activity ->
            val school = arguments?.getParcelableArrayListCompat<FilterItem>("School")
            val employee =
                arguments?.getParcelableArrayListCompat<FilterItem>("Employee")

            val dateStart =
                arguments?.getParcelableArrayListCompat<FilterItem>("PostDate")
            val jobDate =
                arguments?.getParcelableArrayListCompat<FilterItem>("JobDate")
            val shiftType =
                arguments?.getParcelableArrayListCompat<FilterItem>("ShiftType")

            // A missing argument becomes an empty list, so all five categories still appear, just
            // with no preset items.
            val postDateItems = dateStart ?: arrayListOf()
            val jobDateItems = jobDate ?: arrayListOf()
            val schoolItems = school ?: arrayListOf()
            val employeeItems = employee ?: arrayListOf()
            val shiftTypeItems = shiftType ?: arrayListOf()

            // Fixed row order: post date, job date, employee, school, shift type; the first
            // argument of each is the key string for that category.
            val filterList = ArrayList<JobFilter>()
            filterList.add(JobFilter("postDate", activity.getString(R.string.job_filters_post_date), activity.getString(R.string.job_filters_select_date_range), postDateItems))
            filterList.add(JobFilter("jobDate", activity.getString(R.string.job_filters_job_date), activity.getString(R.string.job_filters_select_date_range), jobDateItems))
            filterList.add(JobFilter("employee", activity.getString(R.string.job_filters_employee), activity.getString(R.string.job_filters_select_name), employeeItems))
            filterList.add(JobFilter("school", activity.getString(R.string.job_filters_school), activity.getString(R.string.job_filters_select_schools), schoolItems))
            filterList.add(JobFilter("shiftType", activity.getString(R.string.job_filters_shift_type), activity.getString(R.string.job_filters_select_shift_type), shiftTypeItems))

            // Null when the arguments carry no "FilterId"; the adapter receives it as the selected
            // filter.
            val filterSelected = arguments?.getString("FilterId")
            val adapter = JobFilterAdapter(activity, filterList, filterSelected, filtersLoaded)
            // The adapter reports edits back through onFilterChanged, which keeps the buttons in
            // step.
            adapter.listener = this
            recyclerView.adapter = adapter
            // Set only after the first adapter has been created with the earlier value.
            filtersLoaded = true
        }
    }

    /**
     * Called by the adapter after each change to a filter, so apply and clear-all reflect the new
     * shared state.
     */
    override fun onFilterChanged() {
        updateApplyButton()
    }
}
