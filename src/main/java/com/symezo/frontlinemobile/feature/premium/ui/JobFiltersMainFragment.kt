package com.symezo.frontlinemobile.feature.premium.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.premium.JobFilterListAdapter
import com.symezo.frontlinemobile.feature.premium.OnFilterItemSelectListener
import com.symezo.frontlinemobile.feature.premium.data.JobFiltersUtility
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.FilterItem
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilterModel
import com.symezo.frontlinemobile.service.SessionStorageService

import javax.inject.Inject

/**
 * Main filter list: builds one adapter row per filter type from the four lists passed in its
 * arguments. It keeps the Apply button and the clear-all link in step with the current selection
 * held by JobFiltersUtility. Apply goes through handleApplyClick in the base class. The premium
 * flag comes from the arguments on creation and later from the activity's status updates.
 */
class JobFiltersMainFragment : JobFilterBaseFragment(), OnFilterItemSelectListener {

    /**
     * False only for the first adapter built, so the row named by "FilterId" is auto-expanded just
     * once. Rebuilds after "clear all" pass true.
     */
    private var isAutoExpanded: Boolean = false
    private lateinit var recyclerView: RecyclerView
    @Inject
    lateinit var sessionStorageService: SessionStorageService

    /**
     * Dependencies are injected on attach, before onCreate and any view work can use them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity?.application as FLApplication).mainComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments copy the activity's intent extras, so this is the launcher's premium flag.
        // It stays false when the extra is absent.
        isPremiumUser = arguments?.getBoolean("IsPremiumUser", false)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_job_filters_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = requireView().findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // handleApplyButton runs inside setAdapter and reads the view, so this is called only
        // after the view exists.
        setAdapter(recyclerView)
        setListeners()

        setApplyButtonText(isPremiumUser ?: false)
    }

    private fun setAdapter(recyclerView: RecyclerView) {
        handleApplyButton()
        activity?.apply {
            // All four lists are required arguments; the "!!" throws if any of them is missing.
            val schoolList = arguments?.getParcelableArrayList<FilterItem>("School")!!
            val employeeList = arguments?.getParcelableArrayList<FilterItem>("Employee")!!
            val postDateList = arguments?.getParcelableArrayList<FilterItem>("PostDate")!!
            val jobDateList =  arguments?.getParcelableArrayList<FilterItem>("JobDate")!!

            val filterList = JobFiltersUtility.getFilterList(this, postDateList, jobDateList, schoolList, employeeList)
            val jobFilterListAdapter = JobFilterListAdapter(this, filterList, arguments?.getString("FilterId"), isAutoExpanded)
            jobFilterListAdapter.setOnFilterItemSelectListener(this@JobFiltersMainFragment)
            recyclerView.adapter = jobFilterListAdapter
            isAutoExpanded = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws every row on each resume, for example after a sub-filter screen is popped off
        // the back stack.
        recyclerView.adapter?.notifyDataSetChanged()
    }
    private fun setListeners() {
        requireView().findViewById<Button>(R.id.cancel_button).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<Button>(R.id.apply_button).setOnClickListener {
            handleApplyClick()
            (activity as BaseActivity?)?.trackEventWithOrgId(R.string.analytics_PremiumFilterApplied)
        }

        requireView().findViewById<TextView>(R.id.clear_all_tv).setOnClickListener {
            // Only the editable current filters are cleared. The adapter is rebuilt, so the rows
            // drop their selections, and the applied filters stay unchanged until Apply commits
            // them.
            JobFiltersUtility.clearAllCurrentFilters()
            setAdapter(recyclerView)
            requireView().findViewById<TextView>(R.id.clear_all_tv).visibility = View.GONE
        }
    }

    override fun setApplyButtonText(premiumUser: Boolean) {

        val buttonText = if (premiumUser) {
            R.string.apply
        } else {
            R.string.apply_premium
        }
        requireView().findViewById<Button>(R.id.apply_button).text = getString(buttonText)
    }

    /**
     * Adapter callback: re-checks the selection whenever a filter value is toggled.
     */
    override fun onSelectionChanged() {
        handleApplyButton()
    }

    private fun handleApplyButton() {
        var isSelected: Boolean = false
        // "Clear all" stays visible as long as any filter type has at least one selected value. It
        // is hidden once none do.
        for (jobFilterModel: JobFilterModel in JobFiltersUtility.currentFilterList) {
            if (jobFilterModel.value.size > 0) {
                requireView().findViewById<Button>(R.id.apply_button).isEnabled = true
                requireView().findViewById<TextView>(R.id.clear_all_tv).visibility = View.VISIBLE
                isSelected = true
                break
            }
        }
        if (!isSelected) {
            requireView().findViewById<Button>(R.id.apply_button).isEnabled = true
            requireView().findViewById<TextView>(R.id.clear_all_tv).visibility = View.GONE
        }
    }
}
