package com.symezo.frontlinemobile.feature.premium.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import colors.ColorCompat
import com.symezo.frontlinemobile.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.EmptyStateBinding
import com.symezo.frontlinemobile.feature.premium.listener.SortOptionsListener
import themes.ThemeUtils
import viewfinder.ViewFinder

/**
 * Bottom sheet for choosing the jobs sort order. The int argument JobsFilterType decides which
 * option shows a check: 0 is job date, anything else is post date.
 */
class SortOptionsBottomSheet : BottomSheetDialogFragment() {
    
    lateinit var binding: EmptyStateBinding
    var listener: SortOptionsListener? = null
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host implementing SortOptionsListener becomes the listener. Otherwise it stays null
        // unless assigned directly, and selections are not reported.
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
        // Every id below must exist in sort_options_layout. The first missing one throws
        // NullPointerException naming its resource. Some views are looked up only to check they
        // exist and are not kept in the binding.
        val view = inflater.inflate(R.layout.sort_options_layout, container, false)
        // Tracks the view being looked up so a missing one can be reported
        var id = R.id.cancel_button
        val cancelButton = ViewFinder.findChildViewById(view, id) as Button?
        if (cancelButton != null) {
            id = R.id.job_check
            val jobCheck = ViewFinder.findChildViewById(view, id) as TextView?
            if (jobCheck != null) {
                id = R.id.job_date_layout
                val jobDateLayout = ViewFinder.findChildViewById(view, id) as LinearLayout?
                if (jobDateLayout != null) {
                    id = R.id.job_date_selection_text
                    if (ViewFinder.findChildViewById(view, id) as TextView? != null) {
                        id = R.id.jobs_coming_next_text
                        if (ViewFinder.findChildViewById(view, id) as TextView? != null) {
                            id = R.id.post_check
                            val postCheck = ViewFinder.findChildViewById(view, id) as TextView?
                            if (postCheck != null) {
                                id = R.id.post_date_layout
                                val postDateLayout = ViewFinder.findChildViewById(view, id) as LinearLayout?
                                if (postDateLayout != null) {
                                    id = R.id.post_date_selection_text
                                    val postDateSelectionText = ViewFinder.findChildViewById(view, id) as TextView?
                                    if (postDateSelectionText != null) {
                                        id = R.id.post_date_tag_msg
                                        val postDateTagMsg = ViewFinder.findChildViewById(view, id) as TextView?
                                        if (postDateTagMsg != null) {
                                            id = R.id.sort_by_header
                                            if (ViewFinder.findChildViewById(view, id) as TextView? != null) {
                                                id = R.id.title_bar_bottom_divider
                                                if (ViewFinder.findChildViewById(view, id) != null) {
                                                    id = R.id.title_bar_divider
                                                    if (ViewFinder.findChildViewById(view, id) != null) {
                                                        // The layout root must be a LinearLayout, or this
                                                        // cast throws.
                                                        val root = view as LinearLayout
                                                        binding = EmptyStateBinding(root, cancelButton, jobCheck, jobDateLayout, postCheck, postDateLayout,
                                                            postDateSelectionText, postDateTagMsg)
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        val textAttribute = R.attr.primaryTitleText
        val postDate = R.string.post_date
        
        // Skipped when there is no context. The post-date texts then keep the layout's text and
        // color.
        context?.let { context ->
            binding.postDateSelectionText.text = getString(postDate)
            val theme = context.theme
            // Both post-date texts take the color of the theme's primaryTitleText attribute.
            val textColor = ColorCompat.getColor(context, ThemeUtils.resolveAttribute(theme, textAttribute, true).resourceId)
            binding.postDateSelectionText.setTextColor(textColor)
            binding.postDateTagMsg.setTextColor(textColor)
        }
        
        // Set initial selection based on current sort option
        val currentSortOption = arguments?.getInt("JobsFilterType")
        // currentSortOption is null only when no arguments bundle was set, which shows post date.
        // A bundle without the key reads 0 through getInt and shows job date.
        if (currentSortOption == null || currentSortOption != 0) {
            binding.postCheck.visibility = View.VISIBLE
            binding.jobCheck.visibility = View.GONE
        } else {
            binding.jobCheck.visibility = View.VISIBLE
            binding.postCheck.visibility = View.GONE
        }
        
        // Handle sort option clicks
        val jobDateClickListener = SortOptionClickListener(this, 0)
        binding.jobDateLayout.setOnClickListener(jobDateClickListener)
        // The post-date row uses SwitchClickListener type 0, which casts target back to this
        // class. Job date and cancel use SortOptionClickListener.
        val postDateClickListener = SwitchClickListener(this, 0)
        binding.postDateLayout.setOnClickListener(postDateClickListener)
        
        val cancelClickListener = SortOptionClickListener(this, 1)
        binding.cancelButton.setOnClickListener(cancelClickListener)
    }
}
