/*
 * A list row for a calendar event, inflated from cell_calendar_event_list. bind fills the title,
 * subtitle, first line, a time string resource, a theme-coloured status, the alert flag and the
 * row background. Lines two and three are made visible only when text is passed for them.
 * formatDuration turns two local date-times into an hours figure with at most one decimal place.
 */
package com.symezo.common.view

import themes.resolveThemeValue
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.symezo.common.R
import java.text.DecimalFormat
import java.text.NumberFormat
import org.joda.time.Seconds
import org.joda.time.base.BaseLocal

open class CalendarEventView(context: Context) : ConstraintLayout(context) {

    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var timeView: TextView
    lateinit var statusView: TextView
    lateinit var lineOneView: TextView
    lateinit var lineTwoView: TextView
    lateinit var lineThreeView: TextView
    lateinit var alertView: TextView

    init {
        // The row's views come from its layout.
        inflate(context, R.layout.cell_calendar_event_list, this)
        titleView = findViewById(R.id.calendar_event_title)
        subtitleView = findViewById(R.id.calendar_event_subtitle)
        timeView = findViewById(R.id.calendar_event_icon)
        statusView = findViewById(R.id.calendar_event_status)
        lineOneView = findViewById(R.id.calendar_event_line_one)
        lineTwoView = findViewById(R.id.calendar_event_line_two)
        lineThreeView = findViewById(R.id.calendar_event_line_three)
        alertView = findViewById(R.id.calendar_event_alert)
    }

    fun bind(title: String?, subtitle: String?, timeRes: Int, statusAttr: Int, lineOne: String, lineTwo: String?, lineThree: String?, showAlert: Boolean) {

        titleView.text = title
        subtitleView.text = subtitle
        lineOneView.text = lineOne
        timeView.setText(timeRes)

        val theme = context.theme
        // .data holds the resolved colour value itself, so it goes straight to setTextColor; the
        // background below is resolved through its resource id instead.
        val statusColor = resolveThemeValue(theme, statusAttr, true).data
        statusView.setTextColor(statusColor)

        if (lineTwo != null) {
            lineTwoView.visibility = View.VISIBLE
            lineTwoView.text = lineTwo
        }

        if (lineThree != null) {
            lineThreeView.visibility = View.VISIBLE
            lineThreeView.text = lineThree
        }

        // Unlike the optional lines, the alert is set to shown or gone on every bind.
        alertView.visibility = if(showAlert) View.VISIBLE else View.GONE

        val backgroundColorAttr = resolveThemeValue(theme, R.attr.calendar_list_cell_background_color, true)
        setBackgroundColor(ContextCompat.getColor(context, backgroundColorAttr.resourceId))
    }

    /**
     * Gives an empty string when either end is missing.
     */
    fun formatDuration(start: BaseLocal?, end: BaseLocal?): String =
            if (start == null || end == null) ""
            else {
                val seconds = Seconds.secondsBetween(start, end)
                // E.g. 5400 seconds gives 1.5, shown as "1.5", while 7200 gives 2.0, shown as "2"
                // because the pattern drops a zero fraction.
                val hours = seconds.seconds / 3600.0

                val format: NumberFormat = DecimalFormat("##.#")
                String.format(resources.getString(R.string.calendar_event_duration_format), format.format(hours))
            }
}
