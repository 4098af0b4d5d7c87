/*
 * Adapter that shows only job rows. Each bind fills day, worker, title, place, shift icon and time
 * from a listing, and skips any field whose data is null. Swiping is turned off on every row, so
 * the reject view behind a row is never revealed. The row and its container get separate click
 * handlers. Subclasses can run code during each bind by overriding reset, which is called after
 * the texts are set and before the container is styled.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.JobListingCellBinding
import app.diagnostics5.SdkHelper
import app.ui.clicks.DispatchingClickListener
import app.util.DateUtils
import capture.ClickHandler
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledJobWidget
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import com.symezo.frontlinemobile.util.StringResolver
import java.util.Locale

open class JobListingAdapter(
    activity: FragmentActivity,
    sessionData: FromResourceStringFetcher,
    clickListener: ScheduledJobWidget.JobListingClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var jobs: List<JobListing>? = null
    private val stringFetcher: StringResolver = sessionData
    /**
     * The widget's listener is stored as a JobClickListener, so
     * ScheduledJobWidget.JobListingClickListener has to be one.
     */
    val clickListener: JobClickListener = clickListener
    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Public and set by callers before binding. It is passed to getNextJobDate and switches the
     * accepted container against the worker name.
     */
    var accepted = false

    private val theme = activity.theme

    // ------------------------------------------------------------------------
    // ViewHolder
    // ------------------------------------------------------------------------

    private inner class JobItemViewHolder constructor(
        val binding: JobListingCellBinding
    ) : RecyclerView.ViewHolder(binding.rootView)

    override fun getItemCount(): Int =
        jobs?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates JobItemViewHolder.
        val itemHolder = holder as JobItemViewHolder
        val job = jobs?.get(position)

        val listing: JobListing? = job
        val date = listing?.getNextJobDate(accepted)

        val binding = itemHolder.binding

        // With no date, the day texts are not touched.
        if (date != null) {
            date.dayOfMonth.toString().also { binding.dayOfMonthText.text = it }
            DateUtils.formatDateTime(date, "EEE").also { binding.dayOfWeekText.text = it }
        }

        SdkHelper.getFormattedFullName(job?.worker, this.stringFetcher)
            .also { binding.workerNameText.text = it }

        job?.let {
            val title = it.worker.title
            val textView = binding.positionText

            if (title == null || title.isEmpty()) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE;
                textView.text = it.worker.title
            }
        }

        (date?.let { DateUtils.formatDateTime(it, "MMMM dd") }).also {
            binding.durationDateText.text = it
        }

        // Null-safe up to get(0), which still throws on an empty days list. A null result sets
        // null text.
        job?.days?.get(0)?.institution?.name.also { binding.locationText.text = it }

        if (job != null) {
            JobListingUtils.resolveShiftIcon(job, this.theme)
                .also { binding.durationIcon.setImageResource(it) }

            // Produces the same duration text as JobListAdapter: for jobs spanning several dates,
            // the count plus the capitalised days word; otherwise the first day's start time.
            if (job.numberOfDays > 1 && !JobListingUtils.isSingleDayJob(job)) {
                val text = this.stringFetcher.getString(R.string.days_lowercase_text)
                binding.timeText.text = String.format(
                    Locale.getDefault(),
                    stringFetcher.getString(R.string.job_list_duration_format),
                    job.numberOfDays,
                    text.substring(0, 1).uppercase(Locale.getDefault()),
                    text.substring(1)
                )
            } else {
                DateUtils.formatDateTime(job.days[0].startDateTime, "h:mm a")
                    .also { binding.timeText.text = it }
            }
        }

        if (this.accepted) {
            binding.acceptedContainer.visibility = View.VISIBLE
            binding.workerNameText.visibility = View.GONE
        } else {
            binding.acceptedContainer.visibility = View.GONE
            binding.workerNameText.visibility = View.VISIBLE
        }

        // Runs after the row texts are set and before the container styling. It does nothing here.
        this.reset()

        // Transparent background for the listing container
        binding.listingContainer
            .background = ColorDrawable(Color.TRANSPARENT)

        val swipeLayout = binding.swipeLayout
        // Swiping is off for every row, whatever the accepted flag.
        swipeLayout.setEnabledSwipe(false)

        swipeLayout.enableTouchForViewGroup(binding.listingContainer)

        // add margin to left
        val params = binding.listingContainer.layoutParams
        if (params is ViewGroup.MarginLayoutParams) {
            // These margins are raw pixels, not density-scaled values.
            params.setMargins(5, 0, 0, 0)
            binding.listingContainer.requestLayout()
        }

        // The row view gets a ClickHandler built from the job and this adapter, while the
        // container dispatches through the holder instead.
        holder.itemView.setOnClickListener(ClickHandler(7, job, this))
        binding.listingContainer.setOnClickListener(DispatchingClickListener(itemHolder, 28))
    }

    open fun reset() {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = JobListingCellBinding.bind(
            this.inflater,
            parent
        )

        return JobItemViewHolder(binding)
    }
}
