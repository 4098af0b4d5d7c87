/*
 * Hosts a hidden panel with two filter options, next available job and date job posted, plus a
 * cancel action. The view highlights one option with a rounded background and the tabBarSelected
 * color, and shows the other in tabBarUnselected on a transparent background. setViewModel links
 * it to JobListViewModel: changes to currentSelectedFilter move the highlight, and any emission of
 * selectedTab hides the panel. Clicking an option changes only the local highlight and hides the
 * panel after a delay, while cancel hides it at once. This code only hides the panel and never
 * sets it visible.
 */
package com.symezo.frontlinemobile.feature.premium.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.viewmodel.FilterType
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobListViewModel
import com.symezo.frontlinemobile.feature.premium.viewmodel.SelectedTab

class FilterCustomView(context: Context, attributeSet: AttributeSet) : LinearLayout(context,attributeSet),
    View.OnClickListener {

    companion object{
        /**
         * Milliseconds the panel stays on screen after an option is tapped, so the new highlight
         * shows before the panel closes.
         */
        private const val VIEW_COLLAPSE_TIME = 500L
    }
    init {
        // The layout is attached with this view as parent, so the findViewById calls below find
        // its children.
        inflate(context, R.layout.filter_custom_layout,this)
        val viewRootView: RelativeLayout = findViewById(R.id.filter_root_view)
        viewRootView.visibility = View.GONE
        // The Font Awesome typeface makes the fl_filter_icon string draw as an icon glyph.
        findViewById<TextView>(R.id.filter_icon).typeface=FLTypefaceManager.getFontAwesomeFiveRegular(context)
        findViewById<TextView>(R.id.filter_icon).text=findViewById<TextView>(R.id.filter_icon).context.getString(R.string.fl_filter_icon)
        // Next available job starts in the selected text color; no background is set here.
        findViewById<TextView>(R.id.next_available_job_text).setTextColor(ContextCompat.getColor(context,
            FLThemeUtils.resolveResourceId(context.theme,R.attr.tabBarSelected)))
        // All three clickable texts share this view's onClick.
        findViewById<TextView>(R.id.next_available_job_text).setOnClickListener(this)
        findViewById<TextView>(R.id.date_job_post_text).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel_text).setOnClickListener(this)


    }

    /**
     * Stays null until setViewModel is called; it is used only to register the two observers.
     */
    private var viewModel: JobListViewModel? = null
    fun setViewModel(displayViewModel: JobListViewModel,viewLifeCycleOwner: LifecycleOwner){
        viewModel = displayViewModel
        // Both observers are bound to viewLifeCycleOwner and stop when it is destroyed. Each call
        // to setViewModel adds another pair of observers.
        viewModel?.currentSelectedFilter?.observe(viewLifeCycleOwner,object : Observer<FilterType>{
            override fun onChanged(filterType: FilterType) {
                handleFilterChanges(filterType)
            }
        })

        viewModel?.selectedTab?.observe(viewLifeCycleOwner,object  : Observer<SelectedTab>{
            override fun onChanged(selectedTab: SelectedTab) {
                //Collapse filter view if a different tab is selected.
                val viewRootView: RelativeLayout? = findViewById<RelativeLayout>(R.id.filter_root_view)
                // The !! throws if the layout has no filter_root_view.
                if(viewRootView!!.visibility == View.VISIBLE){
                    viewRootView.visibility = View.GONE
                }
            }

        })

    }

    private fun handleFilterChanges(filterType: FilterType?) {
       // JOB_DATE highlights the next available job option. Any other value, including null,
       // highlights date job posted.
       if(filterType == FilterType.JOB_DATE){
           onViewSelected(findViewById(R.id.next_available_job_text))
           onViewDeselected(findViewById(R.id.date_job_post_text))
       } else {
           onViewSelected(findViewById(R.id.date_job_post_text))
           onViewDeselected(findViewById(R.id.next_available_job_text))
       }
    }

    /**
     * A null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
         when(v?.id){
             // Picking an option here does not write to the view model; the highlight stays until
             // a new currentSelectedFilter value arrives.
             R.id.next_available_job_text ->{
                 onViewSelected(findViewById(R.id.next_available_job_text))
                 onViewDeselected(findViewById(R.id.date_job_post_text))
                 collapseView()
             }
            R.id.date_job_post_text ->{
                onViewSelected(findViewById(R.id.date_job_post_text))
                onViewDeselected(findViewById(R.id.next_available_job_text))
                collapseView()
            }
             // Cancel hides the panel immediately and leaves the current highlight as it is.
             R.id.cancel_text ->{
                 val viewRootView: RelativeLayout = findViewById(R.id.filter_root_view)
                 viewRootView.visibility = View.GONE
             }
         }
    }

    private fun collapseView(){
        // handler is the View's handler, which exists only while the view is attached to a window.
        // Posted runnables are not cancelled, so repeated taps queue several hides.
        handler.postDelayed(object : Runnable {
            override fun run() {
                val viewRootView: RelativeLayout = findViewById(R.id.filter_root_view)
                viewRootView.visibility = View.GONE
            }
        }, VIEW_COLLAPSE_TIME)
    }

    /**
     * Despite the parameter name, this is called for either option view.
     */
    private fun onViewSelected(dateJobPostTextView: TextView) {
         dateJobPostTextView.setBackgroundResource(R.drawable.text_view_rounded_corner_background)
         dateJobPostTextView.setTextColor(ContextCompat.getColor(context,
             FLThemeUtils.resolveResourceId(context.theme,R.attr.tabBarSelected)))

    }

    private fun onViewDeselected(dateJobPostTextView: TextView) {
        // A transparent color resource replaces the rounded highlight background.
        dateJobPostTextView.setBackgroundResource(R.color.transparent)
        dateJobPostTextView.setTextColor(ContextCompat.getColor(context,
            FLThemeUtils.resolveResourceId(context.theme,R.attr.tabBarUnselected)))
    }

}
