/*
 * Review row for one absence day, showing the day of month, a formatted date and the start–end
 * time range. The break range is added only when a break is deducted. Clicks on the day number and
 * the time area go through ReviewDateClickHandler to listener. setDateAndTimes fills every text
 * and decides whether the break views are visible.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.clicks.DispatchingClickListener
import com.symezo.frontlinemobile.R
import app.util.DateUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class ReviewDateView(context: Context) : LinearLayout(context) {

    /**
     * The pattern contains a line break, so the weekday name sits above the month name and day.
     */
    private val dateFormat: String = "EEEE \nMMMM d"
    val LONG_DAY_OF_WEEK_LONG_MONTH_DAY: String
        get() = dateFormat
    private val dayOfMonthView: TextView
    private val absenceDateView: TextView
    private val absenceStartEndTimeView: TextView
    private val absenceBreakStartEndTimeView: TextView
    private val absenceReviewDeductBreak: TextView

    @JvmField
    var listener: ReviewDateListener? = null

    /**
     * The layout is inflated into this view first, because every findViewById below depends on it.
     */
    init {

        orientation = HORIZONTAL
        View.inflate(context, R.layout.cell_create_absence_review_date, this);
        dayOfMonthView = findViewById(R.id.create_absence_review_day_of_month)
        absenceDateView = findViewById(R.id.create_absence_review_date)
        absenceStartEndTimeView = findViewById(R.id.create_absence_review_start_end_time)
        absenceBreakStartEndTimeView = findViewById(R.id.tv_create_absence_review_break_start_end_time)
        absenceReviewDeductBreak = findViewById(R.id.tv_create_absence_review_deduct_break)
        val linearLayoutDateLayout: View = findViewById(R.id.ll_create_absence_review_date_layout)
        val linearLayoutTimeLayout: View = findViewById(R.id.ll_create_absence_review_time_layout)
        // The day number maps to kind 0, the date callback. The time area maps to kind 1, the time
        // callback.
        dayOfMonthView.setOnClickListener(ReviewDateClickHandler(this, 0))
        linearLayoutDateLayout.setOnClickListener(DispatchingClickListener(this, 11))
        linearLayoutTimeLayout.setOnClickListener(ReviewDateClickHandler(this, 1))
    }

    fun setDateAndTimes(
        date: LocalDate,
        startTime: LocalTime,
        endTime: LocalTime,
        breakDeduction: Boolean,
        breakStartTime: LocalTime?,
        breakEndTime: LocalTime?
    ) {
        dayOfMonthView.text = date.dayOfMonth.toString()
        absenceDateView.text =
            DateUtils.formatDate(date, dateFormat)
        // The format string takes the start and end texts as its two arguments, each rendered as
        // 12-hour time.
        var format = context.getString(R.string.create_absence_review_time_range_format)
        val start = DateUtils.formatTime12h(startTime)
        val end = DateUtils.formatTime12h(endTime)
        absenceStartEndTimeView.text = String.format(format, start, end)
            // Both break views are shown only when breakDeduction is true and both break times are
            // present. A missing time hides them even when breakDeduction is set.
            if (breakDeduction&& breakStartTime != null && breakEndTime != null) {
                absenceBreakStartEndTimeView.visibility = View.VISIBLE
                absenceReviewDeductBreak.visibility = View.VISIBLE
                format = context.getString(R.string.create_absence_review_time_range_format)
                absenceBreakStartEndTimeView.text =
                    String.format(format, DateUtils.formatTime12h(breakStartTime), DateUtils.formatTime12h(breakEndTime))
            } else {
                absenceBreakStartEndTimeView.visibility = View.GONE
                absenceReviewDeductBreak.visibility = View.GONE
            }
    }

    fun setListener(listener: ReviewDateListener) {
        this.listener = listener
    }

    interface ReviewDateListener {
        fun onDateClicked()
        fun onTimeClicked()
    }
}
