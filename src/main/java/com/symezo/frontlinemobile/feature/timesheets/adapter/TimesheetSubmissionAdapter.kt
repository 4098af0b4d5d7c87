/*
 * Turns a list of week-summary days into selectable checkbox rows. All display data is computed
 * once at construction: the date label, the summary and accessibility text, the colour attributes
 * and the typeface. Binding only copies these precomputed rows and the parallel `selected` array
 * into the cells. The rows never change after init, so later edits to the source list are not
 * shown. Taps are passed to the listener by position. The adapter reads `selected` and never
 * writes to it, so whoever owns that array must update it and rebind.
 */
package com.symezo.frontlinemobile.feature.timesheets.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.recyclerview.widget.RecyclerView
import app.helper.formatHoursMinutes
import app.util.TypefaceCache
import app.util.DateUtils.formatDateUs
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.timesheets.activity.SelectTimesheetsForSubmissionActivity
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.WeekSummaryDate
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import listeners.DateSelectionListener
import com.symezo.frontlinemobile.databinding.CellTimesheetSubmissionBinding
import themes.resolveThemeValue as resolveThemeAttr
import java8.util.stream.StreamSupport
import org.joda.time.LocalDate
import java.util.Locale

/**
 * `selected` is indexed by row position and must have at least as many entries as there are days.
 * `submitMode` decides which timesheets are counted for partially submitted days.
 */
class TimesheetSubmissionAdapter(val theme: Resources.Theme,
                                 val context: Context,
                                 weekSummaryDates: ArrayList<WeekSummaryDate>?,
                                 val selected: BooleanArray,
                                 val submitMode: Boolean,
                                 itemClickListener: SelectTimesheetsForSubmissionActivity.DateClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The activity's DateClickListener is stored under the DateSelectionListener type; the adapter
     * calls only onDateClicked on it.
     */
    val itemClickListener: DateSelectionListener = itemClickListener
    val rows: ArrayList<SubmissionRow>

    // ================================================
    // Initializer

    init {

        val rows = ArrayList<SubmissionRow>()
        weekSummaryDates?.forEach { weekSummaryDate ->

            val row = SubmissionRow()
            rows.add(row)

            // Joda's fromDateFields reads the Date's fields in the default time zone, and the
            // label is the weekday name followed by MM/dd/yy.
            val day = LocalDate.fromDateFields(weekSummaryDate.date)
            row.dateLabel = formatDateUs(day, "EEEE MM/dd/yy")

            val status = weekSummaryDate.status
            // These start as the day's full timesheet count and paid minutes, and are overwritten
            // only for partially submitted days.
            var count = weekSummaryDate.timesheets.size
            var totalMinutes = weekSummaryDate.totalPaidTimeInMinutes

            // REJECTED days are always flagged. PARTIALLY_SUBMITTED days are flagged if any
            // timesheet is rejected. Every other status is not flagged.
            val rejected = if ("REJECTED" == status) {
                true
            }
            else if ("PARTIALLY_SUBMITTED" == status) {
                val timesheets = weekSummaryDate.timesheets as ArrayList<TATimesheet>
                // The rejection check runs over every timesheet before filtering, so it does not
                // depend on submitMode.
                val anyRejected = StreamSupport.stream(timesheets).anyMatch(RejectedTimesheetFilter)
                // Count only the timesheets that match the current mode
                count = 0
                totalMinutes = 0
                for (timesheet in timesheets) {

                    // For example, with Submitted, Rejected and Pending timesheets of 60 minutes
                    // each, submit mode counts 1 for 60 minutes, and the other mode counts 2 for
                    // 120 minutes; the day is flagged rejected either way.
                    val matchesSubmissionState = submitMode && "Submitted" == timesheet.statusDescription
                    val matchesRejectedState = !submitMode && ("Rejected" == timesheet.statusDescription || "Pending" == timesheet.statusDescription)
                    if (matchesSubmissionState || matchesRejectedState) {
                        count++
                        totalMinutes += timesheet.totalEventPaidTimeInMinutes
                    }
                }
                anyRejected
            }
            else {
                false
            }

            if (rejected) {
                // The rejected format takes only the duration, not a count. The visible text and
                // the content description differ only in using the display string or the
                // accessibility string.
                row.summaryText = String.format(Locale.getDefault(), context.getString(R.string.timesheet_submission_count_rejected_format),
                    formatHoursMinutes(totalMinutes, FromResourceStringFetcher(context.resources)).displayString
                )
                row.contentDescription = String.format(Locale.getDefault(),
                    context.getString(R.string.timesheet_submission_count_rejected_format),
                    formatHoursMinutes(totalMinutes, FromResourceStringFetcher(context.resources)).accessibilityString
                )
            }
            else {
                // The plural form is chosen from count, and the arguments are passed as duration
                // then count, so the plural strings' placeholders must follow that order.
                row.summaryText = context.resources.getQuantityString(
                    R.plurals.timesheet_submission_count_default_format, count,
                    formatHoursMinutes(totalMinutes, FromResourceStringFetcher(context.resources)).displayString, count
                )
                row.contentDescription = context.resources.getQuantityString(
                    R.plurals.timesheet_submission_count_default_format, count,
                    formatHoursMinutes(totalMinutes, FromResourceStringFetcher(context.resources)).accessibilityString, count
                )
            }

            val timeCache = TypefaceCache
            // Rejected days show both the date and the summary in the red accent, with the date in
            // a medium typeface; other days use the primary title colour and gray5.
            if (rejected) {
                row.colorAttr = R.attr.accent_red
                row.typeface = timeCache.getMediumTypeface()
                row.textColorAttr = R.attr.accent_red
            }
            else {
                row.colorAttr = R.attr.primaryTitleText
                row.typeface = timeCache.getSansSerifRegular()
                row.textColorAttr = R.attr.gray5
            }
        }

        // The rows are assigned once, after every day has been processed, so the property holds
        // the finished list.
        this.rows = rows
    }

    // ================================================
    // RecyclerView.Adapter

    override fun getItemCount(): Int {
        return rows.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SubmissionViewHolder(CellTimesheetSubmissionBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, adapterPosition: Int) {

        val holder = viewHolder as SubmissionViewHolder
        val data = rows[adapterPosition]

        val label = data.dateLabel
        holder.weekSummaryDate.apply {
            text = label
            // Colour attributes are resolved against the adapter's theme on each bind, and the
            // resolved data is used as the text colour.
            setTextColor(resolveThemeAttr(theme, data.colorAttr, true).data)
            typeface = data.typeface
        }

        val summary = data.summaryText
        holder.weekSummaryDateTimesheetCount.apply {
            text = summary
            contentDescription = data.contentDescription
            setTextColor(resolveThemeAttr(theme, data.textColorAttr, true).data)
        }

        // The checkbox only mirrors `selected`; taps are taken on the parent cell rather than on
        // the checkbox itself.
        val selected = this.selected[adapterPosition]
        holder.timesheetSelectedCheckbox.isChecked = selected

        // The listener receives the position this cell was bound with.
        holder.parentCell.setOnClickListener { itemClickListener.onDateClicked(adapterPosition) }
    }

    // ================================================
    // SubmissionRow

    class SubmissionRow {

        var dateLabel: String? = null
        var contentDescription: String? = null
        /**
         * Holds theme attribute ids, not colour values; init sets both attributes for every row,
         * so the 0 default is never bound.
         */
        @AttrRes
        var colorAttr: Int = 0
        var typeface: Typeface? = null
        var summaryText: String? = null
        @AttrRes
        var textColorAttr: Int = 0
    }

    // ================================================
    // SubmissionViewHolder

    class SubmissionViewHolder(binding: CellTimesheetSubmissionBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * The views are pulled from the binding once, so onBindViewHolder needs no lookups.
         */
        val weekSummaryDate: TextView = binding.weekSummaryDate
        val weekSummaryDateTimesheetCount: TextView = binding.weekSummaryDateTimesheetCount
        val timesheetSelectedCheckbox: CheckBox = binding.timesheetSelectedCheckbox
        val parentCell: RelativeLayout = binding.selectTimesheetSubmissionParentCell
    }
}
