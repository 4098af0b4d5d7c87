/*
 * Backs a RecyclerView of job rows, month header rows (view type 1) and a banner row (view type
 * 3), all read from one jobs list whose viewType picks the holder. setJobs replaces that list
 * together with the accepted flag, and both decide how each row is bound and whether it can be
 * swiped. The same list feeds the sticky-header decoration: findHeaderPosition walks back to the
 * nearest type 1 entry and bindHeaderView shows that entry's month text. Job row taps go to
 * clickListener and reject taps go to host. The banner either opens the web view or asks to
 * dismiss itself through JobDismissListener.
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
import app.binding.JobHeaderBinding
import app.binding.JobListingCellBinding
import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import app.diagnostics5.SdkHelper
import com.symezo.frontlinemobile.databinding.LayoutWageStreamJobDetailsBinding
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.wagestream.ui.WagestreamWebViewActivity
import app.util.DateUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListItemClickHandler
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.util.StringResolver
import com.zerobranch.layout.SwipeLayout
import java.util.Locale

class JobListAdapter(
    private val theme: Resources.Theme?,
    private val stringFetcher: StringResolver,
    val clickListener: JobClickListener,
    private val host: JobListItemClickHandler?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyHeaderDecoration.StickyHeaderAdapter {

    /**
     * Holds the row whose swipe layout opened last. When a different row opens, onOpen slides this
     * one back.
     */
    private var openSwipeLayout: SwipeLayout? = null
    /**
     * Set only by setJobs. When true, swipe and the reject view are off, the accepted container
     * shows, and true is passed to getNextJobDate.
     */
    private var accepted = false

    /**
     * Public and mutable. JobDismissListener removes entries from it directly, so the positions of
     * later rows shift after a dismissal.
     */
    var jobs: List<JobListing>? = null

    /**
     * Holds the last dismiss confirmation shown; the Cancel button dismisses whatever this holds
     * at the time.
     */
    var dialog: AlertDialog? = null

    /**
     * Fields are filled once in onCreateViewHolder, and onBindViewHolder force-unwraps them, so a
     * field left unset would throw.
     */
    private class JobViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var swipeLayout: SwipeLayout? = null
        var rejectView: LinearLayout? = null
        var dayOfMonth: TextView? = null
        var dayOfWeek: TextView? = null
        var workerName: TextView? = null
        var position: TextView? = null
        var durationIcon: ImageView? = null
        var durationDate: TextView? = null
        var location: TextView? = null
        var time: TextView? = null
        var acceptedContainer: LinearLayout? = null
        var listingContainer: RelativeLayout? = null
    }

    /**
     * Both values take effect only through the full rebind that notifyDataSetChanged triggers; no
     * per-item change is reported.
     */
    fun setJobs(jobs: List<JobListing>, accepted: Boolean) {
        this.accepted = accepted
        this.jobs = jobs
        notifyDataSetChanged()
    }

    /**
     * True only for an in-range index whose item has view type 1. A null list or an out-of-range
     * index gives false.
     */
    override fun isStickyPosition(pos: Int): Boolean =
        pos >= 0 && pos < (jobs?.size ?: 0) && jobs?.get(pos)?.viewType == 1

    override fun createHeaderView(viewGroup: ViewGroup): JobHeaderBinding {
        return JobHeaderBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup
        )
    }

    /**
     * Bindings other than JobHeaderBinding are ignored. pos is expected to come from
     * findHeaderPosition.
     */
    override fun bindHeaderView(holder: ViewBinding, pos: Int) {
        if (holder is JobHeaderBinding) {
            holder.jobHeaderText.text = this.jobs?.get(pos)?.monthHeader
        }
    }

    /**
     * Steps back from the given row until it reaches a header. Example: with headers at 0 and 5,
     * row 7 yields 5. If no header lies at or before the row, 0 is returned even when item 0 is
     * not a header.
     */
    override fun findHeaderPosition(childAdapterPosition: Int): Int {
        var pos = childAdapterPosition

        while (!this.isStickyPosition(pos)) {
            --pos

            if (pos < 0) {
                pos = 0
                break
            }
        }

        return pos
    }

    override fun getItemCount(): Int =
        jobs?.size ?: 0

    /**
     * Throws when jobs is null or the item is null. The returned value is the viewType that
     * onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int =
        jobs?.get(position)?.viewType!!

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var headerText: TextView
    }

    /**
     * Both fields are set right after construction in onCreateViewHolder, from the banner's
     * included layout.
     */
    private class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var learnMore: TextView
        lateinit var dismiss: TextView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null when jobs is null. Header rows ignore it, the banner needs it before it can
        // dismiss, and job rows return early without it.
        val listing = jobs?.get(position)

        when (holder) {
            is HeaderViewHolder -> {
                holder.headerText.text = this.jobs?.get(position)?.monthHeader
            }

            is BannerViewHolder -> {
                // Works only when the click listener is an Activity. sendEvent is called only when
                // that activity is a JobListActivity.
                holder.learnMore.setOnClickListener {
                    val listener = clickListener
                    if (listener is Activity) {
                        listener.startActivity(Intent(listener, WagestreamWebViewActivity::class.java))
                        if (listener is JobListActivity) {
                            listener.sendEvent(R.string.event_Wagestream_Scheduled_Job_list)
                        }
                    }
                }

                // The listing and position captured at this bind are handed to JobDismissListener,
                // which removes that listing and notifies that position.
                holder.dismiss.setOnClickListener {
                    val context = clickListener
                    // The confirmation is shown only when the click listener is a JobListActivity.
                    // Otherwise the click does nothing.
                    if (context is JobListActivity && listing != null) {
                        val builder = AlertDialog.Builder(context)
                        builder.setMessage(R.string.confirm_dismiss_confirmation_message)
                        builder.setPositiveButton(
                            R.string.yes,
                            JobDismissListener(context, this, listing, position)
                        )
                        builder.setNegativeButton(R.string.cancel) { _, _ -> dialog?.dismiss() }
                        val confirmDialog = builder.create()
                        confirmDialog.show()
                        // Kept so the Cancel button can dismiss it; each later dismiss tap
                        // overwrites it.
                        dialog = confirmDialog
                    }
                }
            }

            is JobViewHolder -> {
                if (listing == null) return

                // Uses startDate when getNextJobDate returns null for the current accepted flag.
                val date = listing.getNextJobDate(accepted) ?: listing.startDate

                date.dayOfMonth.toString().also {
                    holder.dayOfMonth!!.text = it
                }

                // "EEE" gives the abbreviated weekday, e.g. Mon; "MMMM dd" below gives e.g. March
                // 05.
                DateUtils.formatDateTime(date, "EEE").also {
                    holder.dayOfWeek!!.text = it
                }

                val formattedName = SdkHelper.getFormattedFullName(listing.worker, stringFetcher)
                val workerNameTextView = holder.workerName
                workerNameTextView!!.text = formattedName

                val title = listing.worker.title
                val positionTextView = holder.position

                // Null, empty or whitespace-only titles hide the line. Setting visibility in both
                // branches keeps a recycled row from showing an old title.
                if (title.isNullOrBlank()) {
                    positionTextView!!.visibility = View.GONE
                } else {
                    positionTextView!!.visibility = View.VISIBLE;
                    positionTextView.text = title
                }

                DateUtils.formatDateTime(date, "MMMM dd").also {
                    holder.durationDate!!.text = it
                }

                // Reads the first day's institution, so a listing with an empty days list throws
                // here.
                listing.days[0].institution.name
                    .also{
                        holder.location!!.text = it
                    }

                JobListingUtils.resolveShiftIcon(listing, this.theme)
                    .also {
                        holder.durationIcon!!.setImageResource(it)
                    }

                // For jobs spanning several dates, the format string gets the count followed by
                // the days word split around its first letter. For example, 3 with "days" passes
                // 3, "D" and "ays". A job with several days whose start and end share a date falls
                // to the start-time branch.
                if (listing.numberOfDays > 1 && !JobListingUtils.isSingleDayJob(listing)) {
                    val text = stringFetcher.getString(R.string.days_lowercase_text)
                    holder.time!!.text = String.format(
                        Locale.getDefault(),
                        stringFetcher.getString(R.string.job_list_duration_format),
                        listing.numberOfDays,
                        text.substring(0, 1).uppercase(Locale.getDefault()),
                        text.substring(1)
                    )
                } else {
                    // "h:mm a" gives e.g. 9:30 AM from the first day's start.
                    DateUtils.formatDateTime(listing.days[0].startDateTime, "h:mm a")
                        .also {
                            holder.time!!.text = it
                        }
                }

                // Accepted rows show the accepted container in place of the worker name, and other
                // rows show the reverse.
                if (accepted) {
                    holder.acceptedContainer!!.visibility = View.VISIBLE
                    workerNameTextView.visibility = View.GONE
                } else {
                    holder.acceptedContainer!!.visibility = View.GONE
                    workerNameTextView.visibility = View.VISIBLE
                }

                // A tap on the row body hands the listing captured at this bind to clickListener.
                holder.listingContainer!!.setOnClickListener { clickListener.onJobClick(listing) }

                // Swiping is only enabled for jobs that are not accepted
                val isSwipeable = !accepted
                val swipeLayout = holder.swipeLayout
                // Swiping reveals the reject view, so it is enabled only while the list is not
                // accepted.
                swipeLayout!!.setEnabledSwipe(isSwipeable)
                // A reused row starts closed: it shows open only after the user swipes it.
                swipeLayout.draggingViewLeft = 0
                // Lays the row out again so the reset drag offset takes effect on screen.
                swipeLayout.requestLayout()

                // Show the reject view behind the booking item, unless this is an accepted job
                holder.rejectView!!.visibility = if (accepted) View.GONE
                else  View.VISIBLE

                // Close any other open swipe layout
                swipeLayout.actionsListener =
                    object : SwipeLayout.SwipeActionsListener {
                        override fun onOpen() {
                            // If a different row's layout is tracked and its item is not closed, that
                            // layout is moved back and redrawn. This row then becomes the tracked
                            // one.
                            if (openSwipeLayout != null && openSwipeLayout!!.draggingViewLeft != 0 && openSwipeLayout != holder.swipeLayout) {
                                openSwipeLayout?.apply {
                                    dragHelper.smoothSlideViewTo(draggedView, 0, draggedView.top)
                                    postInvalidateOnAnimation()
                                }
                            }
                            openSwipeLayout = holder.swipeLayout
                        }
                    }

                // Handle taps on the reject view
                holder.rejectView!!.setOnClickListener { host?.openListing(holder.adapterPosition) }
            }
        }
    }

    /**
     * View type 1 builds a header holder, 3 builds a banner holder, and any other value builds a
     * job row holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        when (viewType) {
            1 -> {
                JobHeaderBinding.inflate(inflater, parent)
                    .let {
                        val headerHolder = HeaderViewHolder(it.rootView)
                        headerHolder.headerText = it.jobHeaderText
                        return headerHolder
                    }
            }

            3 -> {
                val root = inflater.inflate(
                    R.layout.layout_wagestream_job_list_banner,
                    parent,
                    false
                )

                // The banner's links sit in an included layout. If that view is absent, creation
                // fails with a NullPointerException naming the resource.
                val masterViewId = R.id.include_wage_stream_job_list
                val viewBlock = root.findViewById<View>(masterViewId)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            root.resources.getResourceName(
                                masterViewId
                            )
                        )
                    )
                val binding = LayoutWageStreamJobDetailsBinding.bind(viewBlock)

                // The cast requires the banner layout's root to be a LinearLayout.
                return BannerViewHolder(root as LinearLayout).also {
                    val learnMore = binding.tvWageStreamJobDetailsLearnMore
                    it.learnMore = learnMore
                    val dismiss = binding.tvWageStreamJobDetailsDismiss
                    it.dismiss = dismiss
                }
            }

            else -> {
                // Looks up every view a job row needs once, so that binding only sets values.
                val binding = JobListingCellBinding.bind(
                    inflater,
                    parent
                )

                return JobViewHolder(binding.rootView).also {
                    it.swipeLayout = binding.swipeLayout
                    it.rejectView = binding.rejectView
                    it.dayOfMonth = binding.dayOfMonthText
                    it.dayOfWeek = binding.dayOfWeekText
                    it.workerName = binding.workerNameText
                    it.position = binding.positionText
                    it.durationIcon = binding.durationIcon
                    it.durationDate = binding.durationDateText
                    it.location = binding.locationText
                    it.time = binding.timeText
                    it.acceptedContainer = binding.acceptedContainer
                    it.listingContainer = binding.listingContainer
                }
            }
        }
    }
}
