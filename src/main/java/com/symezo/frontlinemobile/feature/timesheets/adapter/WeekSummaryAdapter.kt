/*
 * Renders one cell per WeekSummaryDate in the week view: the formatted date, the total paid time,
 * a today marker, at most one status badge and a paid-time-off icon. The date and session services
 * come from the application's mainComponent at construction, so the activity's application must be
 * an FLApplication. Each bind resets badge visibility, typefaces and text colors because cells are
 * recycled. A tap forwards the bound position to the WeekClickListener, which maps it back into
 * weekSummaries.
 */
package com.symezo.frontlinemobile.feature.timesheets.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.CellTimeSheetDayBinding
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsWeekViewActivity
import com.symezo.frontlinemobile.model.WeekSummaryDate
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import androidx.core.content.ContextCompat
import app.analytics.DateTimeUtils
import app.helper.formatDuration
import org.joda.time.LocalDate
import themes.resolveThemeValue
import app.util.DateUtils
import app.util.TypefaceCache

class WeekSummaryAdapter(
    private val theme: Resources.Theme,
    activity: TimeSheetsWeekViewActivity,
    internal val weekSummaries: List<WeekSummaryDate>,
    private val listener: WeekClickListener) : RecyclerView.Adapter<WeekSummaryAdapter.DayViewHolder>() {

    /**
     * Holds the hosting activity, which binding uses for resources and color lookups.
     */
    private val context: Context
    private val dateService: DateTimeUtils
    private val sessionStorageService: SessionStorageService

    /**
     * As a fun interface, callers can pass a lambda that takes the tapped position.
     */
    fun interface WeekClickListener {
        fun onItemClick(position: Int)
    }

    init {
        context = activity
        // The cast throws ClassCastException if the application is not an FLApplication; both
        // providers are resolved once here, not on each bind.
        val component = (activity.application as FLApplication).mainComponent
        dateService = component.dateTimeUtilsProvider.get()
        sessionStorageService = component.sessionStorageServiceProvider.get()
        // layout inflater from the hosting activity
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getItemCount(): Int {
        return weekSummaries.size
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val date = weekSummaries[position]

        val context = context
        val theme = theme
        val today: LocalDate = DateTimeUtils.currentDate()

        // The millisecond timestamp becomes a Joda LocalDate in the default time zone, so only the
        // calendar day is compared below.
        val weekDate: LocalDate = LocalDate(date.date.time)

        val minutes: Int = date.totalPaidTimeInMinutes
        val status: String? = date.status
        val hasPaidTimeOff: Boolean = date.isHasPaidTimeOff

        // format the total time to display
        val profile = sessionStorageService.loginProfile
        // The total is written only when the login profile has a veritime profile, and its
        // durationFormatType picks the string layout; otherwise the text view keeps what it
        // already had.
        profile?.veritimeProfile?.let {
            val displayTime = formatDuration(it.durationFormatType, minutes, FromResourceStringFetcher(context.resources))
            holder.totalTimeText.text = displayTime.displayString
            holder.totalTimeText.contentDescription = displayTime.accessibilityString
        }

        // format the date for display
        val shortDisplayDate: String?
        val displayDate: String?
        if (DateTimeUtils.currentDate().compareTo(weekDate) == 0 || DateTimeUtils.currentDate().year == weekDate.year) {
            shortDisplayDate = DateUtils.formatDate(weekDate, "EEE, MMM d, yyyy")
            displayDate = shortDisplayDate
        } else {
            shortDisplayDate = DateUtils.formatDate(weekDate, "EEE M/dd/yy")
            displayDate = DateUtils.formatDate(weekDate, "EEEE MMMM/dd/yyyy")
        }

        // set the content description and text fields
        holder.dateText.text = shortDisplayDate ?: ""
        holder.dateText.contentDescription = displayDate ?: ""

        // highlight the day with the 'TODAY' if applicable
        val comparedDate = today.compareTo(weekDate)
        // Today gets a bold date and total plus the triangle; other days go back to regular and
        // the triangle is hidden, since a recycled cell may have shown today.
        if (comparedDate == 0) {
            holder.dateText.typeface = (TypefaceCache.getSansSerifBold())
            holder.todayTriangleView.visibility = View.VISIBLE
            holder.totalTimeText.typeface = (TypefaceCache.getSansSerifBold())
        } else {
            holder.dateText.typeface = (TypefaceCache.getSansSerifRegular())
            holder.totalTimeText.typeface = (TypefaceCache.getSansSerifRegular())
            holder.todayTriangleView.visibility = View.GONE
        }

        // set up other UI display elements
        val hasTime = minutes != 0
        // All four badges are hidden first so at most one shows; a null or unrecognised status
        // shows none.
        holder.submittedStatusView.visibility = View.GONE
        holder.rejectedStatusView.visibility = View.GONE
        holder.approvedStatusView.visibility = View.GONE
        holder.partiallySubmittedStatusView.visibility = View.GONE
        // toggle the visibility of the status views
        when (status) {
            "SUBMITTED" -> holder.submittedStatusView.visibility = View.VISIBLE
            "REJECTED" -> holder.rejectedStatusView.visibility = View.VISIBLE
            "PARTIALLY_SUBMITTED" -> holder.partiallySubmittedStatusView.visibility = View.VISIBLE
            "APPROVED" -> holder.approvedStatusView.visibility = View.VISIBLE
        }

        // Color priority: REJECTED is always red whatever the minutes, else positiveLight for any
        // nonzero total, else primaryTitleText. For example, APPROVED with 0 minutes uses
        // primaryTitleText. Each attribute is read through its resourceId and passed to
        // ContextCompat.getColor, so it must reference a color resource.
        if (status == "REJECTED") {
            holder.totalTimeText.setTextColor(ContextCompat.getColor(context, resolveThemeValue(theme, R.attr.accent_red, true).resourceId))
        } else {
            if (hasTime) {
                holder.totalTimeText.setTextColor(ContextCompat.getColor(context, resolveThemeValue(theme, R.attr.positiveLight, true).resourceId))
            } else {
                holder.totalTimeText.setTextColor(ContextCompat.getColor(context, resolveThemeValue(theme, R.attr.primaryTitleText, true).resourceId))
            }
        }

        // toggle the visibility for paid time off icon
        holder.paidTimeOffIconView.visibility = if (hasPaidTimeOff) View.VISIBLE else View.GONE

        // handle a click within this view
        val clickListener = View.OnClickListener {
            // Passes the position captured when this cell was bound.
            listener.onItemClick(position)
        }

        // set the click listener on the view
        holder.itemView.setOnClickListener(clickListener)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflates by layout id and then binds CellTimeSheetDayBinding; the holder's lateinit
        // fields are filled right here, so a holder built any other way throws on first field
        // access.
        val cellView = inflater.inflate(R.layout.cell_time_sheet_day, parent, false)
        val binding = CellTimeSheetDayBinding.bind(cellView)
        return DayViewHolder(binding.root).apply {
            dateText = binding.cellTimeSheetDayOfWeek
            totalTimeText = binding.cellTimeSheetDayTotalTime
            rejectedStatusView = binding.cellTimeSheetDayRejectedStatus
            submittedStatusView = binding.cellTimeSheetDaySubmittedStatus
            partiallySubmittedStatusView = binding.cellTimeSheetDayPartiallyStatus
            approvedStatusView = binding.cellTimeSheetDayApprovedStatus
            todayTriangleView = binding.rightBlueTodayTriangle
            paidTimeOffIconView = binding.paidTimeOffCalendarIcon
        }
    }


    /**
     * Every field is lateinit and is set by onCreateViewHolder right after construction.
     */
    class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var dateText: TextView
        lateinit var totalTimeText: TextView
        lateinit var rejectedStatusView: TextView
        lateinit var submittedStatusView: TextView
        lateinit var partiallySubmittedStatusView: TextView
        lateinit var approvedStatusView: TextView
        lateinit var todayTriangleView: TextView
        lateinit var paidTimeOffIconView: TextView
    }
}
