/*
 * Shows a bottom sheet for choosing how the jobs list is filtered, either by job date or by post
 * date. After the view exists, onViewCreated reads two arguments: "IsPremiumUser", which sets the
 * text and colour of the post-date row, and "JobsFilterType", an ordinal of FilterType that
 * decides which row shows its check mark. Tapping a row that is not already selected reports that
 * FilterType to the listener captured in onAttach and then dismisses the sheet. Cancel only
 * dismisses.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.listener.IJobsFilterItemSelectedListener
import com.symezo.frontlinemobile.feature.premium.viewmodel.FilterType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.jetbrains.anko.textColor

class JobsFilterOptionsFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the transparent
        // bottom-sheet theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sort_options_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments or no flag, the post-date row gets the non-premium text and
        // colour.
        setPremiumUserTextField(arguments?.getBoolean("IsPremiumUser", false) ?: false)
        setSelectedCurrentFilter(arguments?.getInt("JobsFilterType"))
        setListeners()
    }

    private fun setPremiumUserTextField(isPremiumUser: Boolean) {
        val colorId: Int
        val messageId: Int
        // Non-premium users get the premium message in the insights_inverse_first_data colour;
        // premium users get the plain post-date text in the primary title colour.
        if (!isPremiumUser) {
            colorId = R.attr.insights_inverse_first_data
            messageId = R.string.post_date_premium
        } else {
            colorId = R.attr.primaryTitleText
            messageId = R.string.post_date
        }

        // The texts are left unchanged when the fragment has no context.
        context?.let {
            requireView().findViewById<TextView>(R.id.post_date_selection_text).text =
                getString(messageId)
            // The colour attribute is resolved against the current theme to a resource id and then
            // to a colour, which is applied to both post-date texts.
            val primaryTextColor = ContextCompat.getColor(
                it,
                FLThemeUtils.resolveResourceId(it.theme, colorId)
            )
            requireView().findViewById<TextView>(R.id.post_date_selection_text)
                .textColor = primaryTextColor
            requireView().findViewById<TextView>(R.id.post_date_tag_msg)
                .textColor = primaryTextColor
        }
    }

    private fun setListeners() {
        requireView().findViewById<LinearLayout>(R.id.job_date_layout)
            .setOnClickListener {
                // Tapping the filter that is already selected sends no callback and leaves the
                // sheet open.
                if (!isCurrentlySelected(FilterType.JOB_DATE)) {
                    listener?.onFilterSelected(FilterType.JOB_DATE)
                    dismiss()
                }
            }
        requireView().findViewById<LinearLayout>(R.id.post_date_layout)
            .setOnClickListener {
                if (!isCurrentlySelected(FilterType.POST_DATE)) {
                    listener?.onFilterSelected(FilterType.POST_DATE)
                    dismiss()
                }
            }
        requireView().findViewById<Button>(R.id.cancel_button).setOnClickListener { dismiss() }
    }

    /**
     * Compares the ordinal with the stored argument, and Bundle.getInt returns 0 for a missing
     * key. So with arguments but no key, the FilterType whose ordinal is 0 counts as selected;
     * with no arguments, neither counts as selected.
     */
    private fun isCurrentlySelected(filterType: FilterType): Boolean {
        val selectedFilter = filterType.ordinal
        arguments?.let {
            return selectedFilter == it.getInt("JobsFilterType")
        }
        return false
    }

    private fun setSelectedCurrentFilter(selectedFilter: Int?) {
        val jobDateOrdinal = FilterType.JOB_DATE.ordinal
        // Any value other than JOB_DATE's ordinal, including null when there are no arguments,
        // puts the check on the post-date row.
        if (selectedFilter == null || selectedFilter != jobDateOrdinal) {
            requireView().findViewById<TextView>(R.id.post_check).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.job_check).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.job_check).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.post_check).visibility = View.GONE
        }
    }

    /**
     * This stays null unless the hosting context implements the interface. A selection then still
     * dismisses the sheet but notifies no one.
     */
    private var listener: IJobsFilterItemSelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the hosting context is checked, not a parent fragment.
        if (context is IJobsFilterItemSelectedListener) {
            listener = context
        }
    }
}
