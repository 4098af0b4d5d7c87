/*
 * Shows a flat list of JobListing entries in which each entry is either a month header row or a
 * job cell, chosen by the entry's own viewType. The same class answers JobItemDecorator's
 * sticky-header callbacks, which look up, inflate and bind the header that belongs over the top
 * visible row. setJobs swaps in the list and the accepted mode together and redraws every row.
 * Taps on a job cell are passed to clickListener with that cell's listing.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symezo.common.util.FLDateUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.Utils
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.util.StringFetcher
import java.util.Locale

class JobListRecyclerViewAdapter(private val theme: Resources.Theme,
                                 private var jobs: List<JobListing>?,
                                 private val stringFetcher: StringFetcher,
                                 private val clickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() , JobItemDecorator.StickyHeaderInterface{
    companion object {
        /**
         * A viewType equal to this value gets the header layout, and any other value gets the job
         * cell layout.
         */
        const val HEADER_VIEW = 1
    }

    /**
     * Java callers see this getter as getIsAccepted; the value changes only through setJobs.
     */
    @get:JvmName("getIsAccepted")
    var isAccepted: Boolean = false
        private set

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var monthHeader: TextView = view.findViewById(R.id.job_header_text)
    }

    // item view holder
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dayOfMonth: TextView = view.findViewById(R.id.job_listing_cell_day_of_month)
        var dayOfWeek: TextView = view.findViewById(R.id.job_listing_cell_day_of_week)
        var workerName: TextView = view.findViewById(R.id.job_listing_cell_worker_name)
        var jobRole: TextView = view.findViewById(R.id.job_listing_cell_position)
        var durationIcon: ImageView = view.findViewById(R.id.job_listing_cell_duration_image_icon)
        var jobListingDateOrDuration: TextView = view.findViewById(R.id.job_listing_cell_duration_date)
        var location: TextView = view.findViewById(R.id.job_listing_cell_location)
        var time: TextView = view.findViewById(R.id.job_listing_cell_time)
        var accepted: LinearLayout = view.findViewById(R.id.accepted_container)
        var cell: RelativeLayout = view.findViewById(R.id.cell_job_listing_container)
    }



    // Returns Header Layout if viewType = HEADER_VIEW else Item view...
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == HEADER_VIEW){
            val view =  LayoutInflater.from(parent.context).inflate(R.layout.job_header_layout, parent, false)
            return HeaderViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_job_lisiting, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = jobs?.size?:0

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the listing itself, so header rows and job rows sit in the same
        // list.
        return jobs?.get(position)?.viewType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val job: JobListing? = jobs?.get(position)
        if(holder is HeaderViewHolder){
            holder.monthHeader.text = jobs?.get(position)?.monthHeader
        }
        else if(holder is ViewHolder && job != null){
            val startDate = job.startDate
            holder.dayOfMonth.text = startDate.dayOfMonth.toString()
            holder.dayOfWeek.text = FLDateUtils.getDateStringToDisplayOnScreen(startDate, "EEE")
            holder.workerName.text = Utils.getFullName(job.worker, stringFetcher)


            // Compares with false, so a null title (null != false) or a blank title both hide the
            // role line.
            if(job.worker.title?.isBlank() != false){
                holder.jobRole.visibility = View.GONE
            }
            else{
                holder.jobRole.visibility = View.VISIBLE
                holder.jobRole.text = job.worker.title
            }

            holder.jobListingDateOrDuration.text = FLDateUtils.getDateStringToDisplayOnScreen(startDate, "MMMM dd")
            // Uses the first day only, so a listing needs at least one entry in days.
            holder.location.text = job.days[0].institution.name

            setJobDurationTypeIconAndTime(job, holder)
            // show accepted if we are showing accepted jobs
            if (isAccepted) {
                holder.accepted.visibility = View.VISIBLE
                holder.workerName.visibility = View.GONE
            } else {
                holder.accepted.visibility = View.GONE
                holder.workerName.visibility = View.VISIBLE
            }

            // The lambda keeps this row's job, so a tap reports the listing bound here and not one
            // bound later.
            holder.cell.setOnClickListener{
                clickListener.onItemClick(job)
            }

        }
    }


    private fun setJobDurationTypeIconAndTime(jobListing: JobListing, holder: ViewHolder) {
        holder.durationIcon.setImageResource(JobListAdapterUtils.getJobIcon(jobListing, theme))

        // For several days it formats the count with the days word split in two, its first
        // character uppercased; a word such as "days" would pass "D" and "ays". A one-day job
        // shows its first day's start time instead.
        if (jobListing.numberOfDays > 1) {
            val timeStr: String = stringFetcher.getString(R.string.days_lowercase_text)
            holder.time.text = String.format(
                Locale.getDefault(),
                stringFetcher.getString(R.string.job_list_duration_format),
                jobListing.numberOfDays,
                timeStr.substring(0, 1)
                        .uppercase(Locale.getDefault()),
                timeStr.substring(1))
        } else {
            holder.time.text = FLDateUtils.getDateStringToDisplayOnScreen(
                jobListing.days[0].startDateTime, "h:mm a"
            )
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, which also updates the accepted badge when only
     * isAccepted changes.
     */
    fun setJobs(jobs: List<JobListing>, isAccepted: Boolean) {
        this.isAccepted = isAccepted
        this.jobs = jobs
        notifyDataSetChanged()

    }

    /**
     * Steps backwards until it reaches a header row. With rows [H, J, J, H, J], item 4 gives 3 and
     * item 2 gives 0. If no header is found it stops at 0.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
       var headerPos: Int = itemPosition
        while(true){
            if(isHeader(headerPos)){
                break
            }
            headerPos -= 1
            if(headerPos < 0){
               headerPos = 0
               break
            }
        }
        return headerPos
    }


    /**
     * Fills the header view that the decorator inflates from getHeaderLayout, so job_header_text
     * is found in it.
     */
    override fun bindHeaderData(header: View?, headerPosition: Int) {
        val headerView = header?.findViewById<TextView>(R.id.job_header_text)
        if(headerView != null){
            headerView.text = jobs?.get(headerPosition)?.monthHeader
        }
    }

    /**
     * Returns false when jobs is null, because null never equals HEADER_VIEW.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return jobs?.get(itemPosition)?.viewType == HEADER_VIEW
    }

    /**
     * Every header position uses the same layout as the header rows in onCreateViewHolder.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
       return R.layout.job_header_layout
    }
}
