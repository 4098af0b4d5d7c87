/*
 * Shows a bottom sheet that offers two job sort orders, job date and post date. The host context
 * becomes the listener when the sheet is attached. An int argument under "JobsFilterType" holds
 * the current order; it picks which check mark shows and which tap is ignored. Picking the other
 * order notifies the listener and closes the sheet.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.symezo.frontlinemobile.databinding.SortOptionsLayoutBinding
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobsFilterType
import com.symezo.frontlinemobile.feature.premium.listener.SortOptionsListener
import themes.resolveThemeValue

class SortOptionsBottomSheet : BottomSheetDialogFragment() {
    
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SortOptionsLayoutBinding
    /**
     * Stays null if the host is not a SortOptionsListener and no caller assigns it; a selection
     * then only closes the sheet.
     */
    var listener: SortOptionsListener? = null
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the context is checked, so a parent fragment that implements the interface is not
        // picked up here.
        if (context is SortOptionsListener) {
            listener = context
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Use the custom transparent style
        setStyle(0, R.style.TransparentBottomSheetDialogTheme)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SortOptionsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val textAttribute = R.attr.primaryTitleText
        val postDate = R.string.post_date
        
        // Skipped when the fragment has no context, leaving the layout's default text and colors.
        context?.let { context ->
            binding.postDateSelectionText.text = getString(postDate)
            val theme = context.theme
            // Looks up primaryTitleText in the current theme and loads the color resource it
            // names; both post date labels get that color.
            val textColor = ContextCompat.getColor(context, resolveThemeValue(theme, textAttribute, true).resourceId)
            binding.postDateSelectionText.setTextColor(textColor)
            binding.postDateTagMsg.setTextColor(textColor)
        }
        
        // Set initial selection based on current sort option
        val currentSortOption = arguments?.getInt("JobsFilterType")
        // No bundle gives null and shows the post check; a bundle holding 0, or lacking the key,
        // shows the job check; 1 or any other value shows the post check.
        if (currentSortOption == null || currentSortOption != 0) {
            binding.postCheck.visibility = View.VISIBLE
            binding.jobCheck.visibility = View.GONE
        } else {
            binding.jobCheck.visibility = View.VISIBLE
            binding.postCheck.visibility = View.GONE
        }
        
        // Handle sort option clicks. Tapping the current sort is ignored and the sheet stays open.
        binding.jobDateLayout.setOnClickListener { selectSortOption(JobsFilterType.JOB_DATE) }
        binding.postDateLayout.setOnClickListener { selectSortOption(JobsFilterType.POST_DATE) }
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    /**
     * Reports the chosen sort type to the listener and closes the sheet, unless that type is the
     * current one. Bundle.getInt returns 0 (job date) for a missing key.
     */
    private fun selectSortOption(type: JobsFilterType) {
        // Copied into a local val so the null check smart-casts it.
        val arguments = arguments
        // With 0 stored, tapping JOB_DATE (ordinal 0) does nothing, while POST_DATE notifies and
        // dismisses; with no bundle, every tap reports.
        if (arguments == null || type.ordinal != arguments.getInt("JobsFilterType")) {
            listener?.onSortOptionSelected(type)
            dismiss()
        }
    }
}
