/*
 * Backs a RecyclerView of job listings. onCreateViewHolder inflates a cell, checks that every
 * required child view exists, and wraps the ones it keeps in an AvailableJobBinding.
 * onBindViewHolder fills the date, title, shift icon and location from the listing at that
 * position and sends cell clicks to the JobClickListener. jobListings is assigned from outside and
 * reports zero items while it is null. Assigning it only stores the list and sends no change
 * notification.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingWorker
import app.util.DateUtils

class AvailableJobListAdapter(context: FragmentActivity, clickListener: JobClickListener) : RecyclerView.Adapter<AvailableJobListAdapter.AvailableJobViewHolder>() {

    /**
     * Read at bind time rather than copied, so a change shows in a cell only after that cell is
     * rebound.
     */
    var jobListings: List<JobListing>? = null

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    private val clickListener: JobClickListener = clickListener

    private val resources: Resources = context.resources
    /**
     * The activity's theme, passed to JobListingUtils.resolveShiftIcon for each cell so the icon
     * can be resolved against it.
     */
    private val theme: Resources.Theme = context.theme

    override fun getItemCount(): Int = jobListings?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailableJobViewHolder {
        val view = layoutInflater.inflate(R.layout.cell_available_job, parent, false)
        //each required child view is looked up in turn; the id of the first missing one is reported
        var viewId = R.id.available_job_cell_date_container
        // The date container is only checked for presence and is not passed into the binding.
        if (ViewBindings.findChildViewById<LinearLayout>(view, viewId) != null) {
            viewId = R.id.available_job_listing_cell_day_of_month
            val dayOfMonthText = ViewBindings.findChildViewById<TextView>(view, viewId)
            if (dayOfMonthText != null) {
                viewId = R.id.available_job_listing_cell_day_of_week
                val dayOfWeekText = ViewBindings.findChildViewById<TextView>(view, viewId)
                if (dayOfWeekText != null) {
                    viewId = R.id.available_job_listing_cell_duration_image_icon
                    val durationIcon = ViewBindings.findChildViewById<ImageView>(view, viewId)
                    if (durationIcon != null) {
                        viewId = R.id.available_job_listing_cell_location
                        val locationText = ViewBindings.findChildViewById<TextView>(view, viewId)
                        if (locationText != null) {
                            viewId = R.id.available_job_listing_cell_position
                            val titleText = ViewBindings.findChildViewById<TextView>(view, viewId)
                            if (titleText != null) {
                                viewId = R.id.job_cell_angle_right
                                // The angle-right view is also checked only for presence and is
                                // not kept.
                                if (ViewBindings.findChildViewById<TextView>(view, viewId) != null) {
                                    // The cast assumes the inflated cell's root is a
                                    // RelativeLayout; any other root throws ClassCastException.
                                    val binding = AvailableJobBinding(
                                        view as RelativeLayout,
                                        dayOfMonthText,
                                        dayOfWeekText,
                                        durationIcon,
                                        locationText,
                                        titleText
                                    )
                                    return AvailableJobViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the id of the lookup that failed. For example, a missing location
        // text reports available_job_listing_cell_location.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(viewHolder: AvailableJobViewHolder, position: Int) {
        // A null list gives a null listing, and every field below allows for that: the date and
        // location get null text and the title falls back to the not-available string.
        val jobListing: JobListing? = jobListings?.get(position)
        //start date day of month
        val dayOfMonth = jobListing?.startDate?.dayOfMonth?.toString()
        viewHolder.binding.dayOfMonthText.text = dayOfMonth
        //start date day of week
        val dayOfWeek = jobListing?.startDate?.let { DateUtils.formatDateTime(it, "EEE") }
        viewHolder.binding.dayOfWeekText.text = dayOfWeek
        //title
        val title = jobListing?.worker?.let { worker: JobListingWorker ->
            if (worker.title.isNullOrEmpty()) {
                resources.getString(R.string.job_title_not_available)
            } else {
                worker.title
            }
        } ?: resources.getString(R.string.job_title_not_available)
        viewHolder.binding.titleText.text = title
        //duration icon
        val iconResId = JobListingUtils.resolveShiftIcon(jobListing, theme)
        viewHolder.binding.durationIcon.setImageResource(iconResId)
        //location
        val location: String? = jobListing?.days?.get(0)?.institution?.name
        viewHolder.binding.locationText.text = location
        //handle clicks on the container
        viewHolder.itemView.setOnClickListener {
            // Sends the listing captured at bind time, which may be null.
            clickListener.onJobClick(jobListing)
        }
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the child views without looking them up
     * again.
     */
    inner class AvailableJobViewHolder(val binding: AvailableJobBinding) : RecyclerView.ViewHolder(binding.rootView)
}
