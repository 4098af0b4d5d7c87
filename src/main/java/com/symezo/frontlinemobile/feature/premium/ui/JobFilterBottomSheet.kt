/*
 * Full-height bottom sheet that hosts the job filter screens in its job_filter_frame. onCreate
 * records the selected job tab and snapshots the current filters into JobFilters.filterCache, the
 * working copy that child screens edit. onCreateView opens either the main filter list or, for a
 * FilterId outside the date and shift types, that filter's item screen directly. Later item
 * screens open through OnSubFilterSelect events received over EventBus, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.events.OnSubFilterSelect
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.premium.viewmodel.ApplicationViewModel
import com.symezo.frontlinemobile.util.getParcelableArrayListCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.jobfilter.JobFilters
import com.symezo.frontlinemobile.databinding.FragmentJobFiltersBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class JobFilterBottomSheet : BottomSheetDialogFragment() {
    lateinit var binding: FragmentJobFiltersBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.apply {
            // 3 is the expanded state
            state = 3
            // The peek height is set to the full display height, so the collapsed height matches
            // the screen and the sheet does not rest at a shorter partial height.
            peekHeight = (resources.displayMetrics.heightPixels)
        }
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = context as? JobListActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uiModel = ViewModelProvider(this)[ApplicationViewModel::class.java]
        // getInt yields null when the sheet has no arguments, and applyFilterSelection then treats
        // that null like a non-zero tab.
        val jobTabCurrent = arguments?.getInt("CurrentSelectedJobTab")
        JobFilters.activeOption = jobTabCurrent
        // This snapshot is the working copy that applyFilterSelection commits and clears, and that
        // the reset action in PremiumClickListener replaces.
        JobFilters.filterCache = JobFilters.copyFilters(JobFilters.currentFilters())
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
        // The check avoids registering the same subscriber twice, which EventBus rejects.
        EventBus.getDefault().let { if (!it.isRegistered(this)) it.register(this) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_job_filters, container, false)
        val untaggedBinding = view.findViewById<FrameLayout>(R.id.job_filter_frame)
        // The title is looked up only when the frame exists, so a null result means either view is
        // missing.
        val binding = untaggedBinding?.run { view.findViewById<TextView>(R.id.job_filter_title) }
        if (binding != null) {
            this.binding = FragmentJobFiltersBinding(view as LinearLayout, binding)
            binding.text = resources.getString(R.string.job_filters)
        } else {
            val missingId = if (untaggedBinding == null) R.id.job_filter_frame else R.id.job_filter_title
            // The message names whichever of the two required views was not found.
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        }
        val bundle = arguments
        val navigateTo = bundle?.getString("FilterId")
        // For example, FilterId "school" opens the school item screen directly, while "jobDate" or
        // no FilterId opens the main list.
        if (navigateTo != null && navigateTo !in listOf("jobDate", "postDate", "shiftType")) {
            showSubFilter(navigateTo, true)
        } else {
            JobFiltersFragment().let { targetFragment ->
                targetFragment.arguments = Bundle().apply { arguments?.let { putAll(it) } }
                childFragmentManager.beginTransaction()
                        .replace(R.id.job_filter_frame,
                                targetFragment,
                                "JobFiltersMainFragment")
                        .commit()
            }
        }
        return this.binding.target as LinearLayout
    }

    @Suppress("UNCHECKED_CAST")
    @Subscribe
    fun onSubFilterClick(subFilterSelect: OnSubFilterSelect) {
        // Item screens reached from the list are added to the back stack.
        showSubFilter(subFilterSelect.filterType, false)
    }

    fun showSubFilter(filterId: String, initialNavigation: Boolean) {
        JobFilterItemFragment().let { targetFragment ->
            Bundle().apply {
                // Only school and employee receive data, taken from the sheet's "School" and
                // "Employee" arguments and stored under the filter id; for example, "employee"
                // puts the "Employee" list under the key "employee", and every other type gets an
                // empty list.
                val parcelableData = if (filterId == "school") {
                    arguments?.getParcelableArrayListCompat<Parcelable>("School")
                } else if (filterId == "employee") {
                    arguments?.getParcelableArrayListCompat<Parcelable>("Employee")
                } else {
                    arrayListOf()
                }
                putParcelableArrayList(filterId,
                        parcelableData)
                putString("FilterId",
                        filterId )
                putBoolean("FilterDirectNavigation",
                        initialNavigation)
            }.also { targetFragment.arguments = it }
            childFragmentManager.beginTransaction()
                    .replace(R.id.job_filter_frame,
                            targetFragment,
                            "JobSubFilterFrag")
                    .apply {
                        // A direct opening replaces the frame content with no back stack entry, so
                        // there is no list to return to; an opening from the list can be popped to
                        // restore JobFiltersFragment.
                        if(!initialNavigation) {
                             addToBackStack("JobSubFilterFrag")
                        }
                    }
                    .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This mirrors the registration made in onCreate.
        EventBus.getDefault().let { if (it.isRegistered(this)) it.unregister(this) }
    }
}
