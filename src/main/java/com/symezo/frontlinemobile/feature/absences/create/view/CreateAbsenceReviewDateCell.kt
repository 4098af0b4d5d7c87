/*
 * Horizontal row that shows one absence day and its time range and forwards taps. The day-of-month
 * number and the long date both call onDateClicked, and the time range calls onTimeClicked.
 * populate fills all three views, and setListener can be called before or after it.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.symezo.common.util.FLDateUtils
import com.symezo.frontlinemobile.R

import org.joda.time.LocalDate
import org.joda.time.LocalTime

class CreateAbsenceReviewDateCell : LinearLayout {
    interface Listener {
        fun onDateClicked()
        fun onTimeClicked()
    }

    private lateinit var dayOfMonthView: TextView
    private lateinit var absenceDateView: TextView
    private lateinit var absenceStartEndTimeView: TextView

    /**
     * Null until setListener is called; taps made before then do nothing.
     */
    private var listener: Listener? = null


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Inflates before the findViewById calls so the three ids resolve inside this row.
     */
    private fun init(context: Context) {
        orientation = HORIZONTAL
        inflate(context, R.layout.cell_create_absence_review_date, this)

        dayOfMonthView = findViewById(R.id.create_absence_review_day_of_month)
        absenceDateView = findViewById(R.id.create_absence_review_date)
        absenceStartEndTimeView = findViewById(R.id.create_absence_review_start_end_time)

        dayOfMonthView.setOnClickListener {
            listener?.onDateClicked()
        }

        absenceDateView.setOnClickListener {
            listener?.onDateClicked()
        }

        absenceStartEndTimeView.setOnClickListener {
            listener?.onTimeClicked()
        }
    }

    fun populate(localDate: LocalDate, localStartTime: LocalTime, localEndTime: LocalTime) {
        // Only the bare day number, e.g. 5 for the fifth day of the month.
        dayOfMonthView.text = "${localDate.dayOfMonth}"
        absenceDateView.text = FLDateUtils.getDateStringToDisplayOnScreen(localDate, "EEEE MMMM d")

        val rangeFormat = context.getString(R.string.create_absence_review_time_range_format)
        val startTimeString = FLDateUtils.getDateStringToDisplayOnScreen(localStartTime, "h:mm a")
        val endTimeString = FLDateUtils.getDateStringToDisplayOnScreen(localEndTime, "h:mm a")

        // The format string receives the start time first and the end time second.
        absenceStartEndTimeView.text = String.format(rangeFormat, startTimeString, endTimeString)
    }

    /**
     * Replaces any earlier listener; only one receives callbacks.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

}
