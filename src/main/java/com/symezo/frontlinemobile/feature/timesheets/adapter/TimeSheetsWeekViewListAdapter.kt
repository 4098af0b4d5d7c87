/*
 * Turns a list of WeekSummaryDate entries into one list row per day, showing the day label, total
 * paid time, a status icon and a paid-time-off marker. The constructor needs the context to be a
 * BaseActivity whose application is FLApplication, so it can inject the session and date services.
 * getView inflates a row or reuses a recycled one and caches its child views in a ViewHolder
 * stored as the row's tag. It then rewrites every visual property for the current day, so nothing
 * from the row's previous use shows through.
 */
package com.symezo.frontlinemobile.feature.timesheets.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.symezo.common.service.DateService
import com.symezo.common.util.FLDateUtils
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.helper.DisplayDate
import com.symezo.frontlinemobile.helper.TimesheetDateUtils
import com.symezo.frontlinemobile.model.WeekSummaryDate
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.util.FromResourceStringFetcher

import javax.inject.Inject

import org.joda.time.LocalDate

/**
 * The theme is only used to resolve colour attributes into resource ids when the total-time text
 * is coloured by status.
 */
class TimeSheetsWeekViewListAdapter(
    private val theme: Resources.Theme,
    private val context: Context,
    private val weekSummaryList: List<WeekSummaryDate>
) : BaseAdapter() {
    /**
     * Filled by the inject call in init, so it can be read safely from getView but not before the
     * constructor finishes.
     */
    @Inject
    lateinit var sessionStorageService: SessionStorageService

    @Inject
    lateinit var dateService: DateService

    private val layoutInflater: LayoutInflater

    init {
        // Throws ClassCastException if the context is not a BaseActivity or its application is not
        // FLApplication.
        val application = (context as BaseActivity).application as FLApplication
        // This must run before any getView call, because the lateinit services are read there and
        // would throw UninitializedPropertyAccessException if unset.
        application.mainComponent.inject(this)
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return weekSummaryList.size
    }

    override fun getItem(position: Int): Any {
        return weekSummaryList[position]
    }

    /**
     * Every position returns the same id, so ids cannot be used to tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0L
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val currentView: View
        val viewHolder: ViewHolder

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // children are looked up once.
        if (convertView == null) {
            currentView = layoutInflater.inflate(R.layout.cell_time_sheet_day, parent, false)
            viewHolder = ViewHolder()

            viewHolder.dayOfWeek = currentView.findViewById(R.id.cell_time_sheet_day_of_week)
            viewHolder.totalTime = currentView.findViewById(R.id.cell_time_sheet_day_total_time)
            viewHolder.rejectedIcon = currentView.findViewById(R.id.cell_time_sheet_day_rejected_status)
            viewHolder.submittedIcon = currentView.findViewById(R.id.cell_time_sheet_day_submitted_status)
            viewHolder.partiallySubmittedIcon = currentView.findViewById(R.id.cell_time_sheet_day_partially_status)
            viewHolder.rightArrow = currentView.findViewById(R.id.cell_time_sheet_day_right_arrow)
            viewHolder.approvedIcon = currentView.findViewById(R.id.cell_time_sheet_day_approved_status)
            viewHolder.rightTodayTriangle = currentView.findViewById(R.id.right_blue_today_triangle)
            viewHolder.paidTimeOffIcon = currentView.findViewById(R.id.paid_time_off_calendar_icon)

            currentView.tag = viewHolder
        } else {
            currentView = convertView
            viewHolder = currentView.tag as ViewHolder
        }

        val today = dateService.today
        val date = getItem(position) as WeekSummaryDate
        // The entry's timestamp in milliseconds becomes a Joda LocalDate in the default time zone,
        // which drops the time of day so it can be compared with today.
        val localDate = LocalDate(date.date.time)
        val totalTime = date.totalPaidTimeInMinutes
        val status = date.status
        val hasPaidTimeOff = date.isHasPaidTimeOff

        // If the profile or its duration format is null, the total-time text is not updated, and a
        // recycled row keeps the previous day's text.
        sessionStorageService.loginProfile.veritimeProfile
            ?.durationFormatType
            ?.let {
                val formattedTimesheet = TimesheetDateUtils.getFormattedTimesheet(
                    it,
                    totalTime,
                    FromResourceStringFetcher(context.resources)
                )

                viewHolder.totalTime?.apply {
                    text = formattedTimesheet.displayString
                    contentDescription = formattedTimesheet.accessibilityString
                }
            }

        setDayOfWeekText(viewHolder, today, localDate)

        // Only exactly zero minutes counts as no paid time; any other value, including a negative
        // one, selects the positive colour below.
        val hasAnyPaidTime = totalTime != 0
        toggleIconsAndColorsBasedOnStatus(viewHolder, status, hasAnyPaidTime)
        togglePaidTimeOffIcon(viewHolder, hasPaidTimeOff)

        return currentView
    }

    private fun togglePaidTimeOffIcon(viewHolder: ViewHolder, hasPaidTimeOff: Boolean) {
        viewHolder.paidTimeOffIcon?.apply {
            // GONE rather than INVISIBLE, so the icon takes no space when absent.
            visibility = if (hasPaidTimeOff) View.VISIBLE else View.GONE
        }
    }

    /**
     * All four icons are hidden first, then at most one is shown; an unrecognised status leaves
     * all of them hidden. The colour follows a priority order: REJECTED is always red, otherwise
     * any paid time is positive, otherwise the title colour is used. For example, APPROVED with 0
     * minutes shows the approved icon with title-coloured text.
     */
    private fun toggleIconsAndColorsBasedOnStatus(
        viewHolder: ViewHolder,
        status: String,
        hasAnyPaidTime: Boolean
    ) {
        viewHolder.apply {
            submittedIcon?.visibility = View.GONE
            rejectedIcon?.visibility = View.GONE
            approvedIcon?.visibility = View.GONE
            partiallySubmittedIcon?.visibility = View.GONE

            when (status) {
                "SUBMITTED" -> {
                    submittedIcon?.visibility = View.VISIBLE
                }
                "REJECTED" -> {
                    rejectedIcon?.visibility = View.VISIBLE
                }
                "PARTIALLY_SUBMITTED" -> {
                    partiallySubmittedIcon?.visibility = View.VISIBLE
                }
                "APPROVED" -> {
                    approvedIcon?.visibility = View.VISIBLE
                }
            }

            if (status == "REJECTED") {
                totalTime?.setTextColor(
                    ContextCompat.getColor(
                        this@TimeSheetsWeekViewListAdapter.context,
                        FLThemeUtils.resolveResourceId(theme, R.attr.accent_red)
                    )
                )
            } else if (hasAnyPaidTime) {
                totalTime?.setTextColor(
                    ContextCompat.getColor(
                        this@TimeSheetsWeekViewListAdapter.context,
                        FLThemeUtils.resolveResourceId(theme, R.attr.positiveLight)
                    )
                )
            } else {
                totalTime?.setTextColor(
                    ContextCompat.getColor(
                        this@TimeSheetsWeekViewListAdapter.context,
                        FLThemeUtils.resolveResourceId(theme, R.attr.primaryTitleText)
                    )
                )
            }
        }
    }

    /**
     * Both branches set the typeface of both text views and the triangle's visibility, so a
     * recycled row that was once today cannot stay bold.
     */
    private fun setDayOfWeekText(viewHolder: ViewHolder, today: LocalDate, dayOfWeek: LocalDate) {
        val strings = getStringPatternForDayOfWeek(dayOfWeek)

        viewHolder.dayOfWeek?.text = strings.displayString
        viewHolder.dayOfWeek?.contentDescription = strings.accessibilityString

        // A compareTo result of 0 means the same calendar day, which is the only case shown bold
        // with the triangle.
        if (today.compareTo(dayOfWeek) != 0) {
            viewHolder.dayOfWeek?.typeface = FLTypefaceManager.getSansSerifNormal(context)
            viewHolder.totalTime?.typeface = FLTypefaceManager.getSansSerifNormal(context)
            viewHolder.rightTodayTriangle?.visibility = View.GONE
        } else {
            viewHolder.dayOfWeek?.typeface = FLTypefaceManager.getSansSerifBold(context)
            viewHolder.rightTodayTriangle?.visibility = View.VISIBLE
            viewHolder.totalTime?.typeface = FLTypefaceManager.getSansSerifBold(context)
        }
    }

    /**
     * Today uses the short month/day pattern. Other days check whether they fall in the current
     * year. Those outside it add a two-digit year on screen and a four-digit year in the spoken
     * description.
     */
    private fun getStringPatternForDayOfWeek(date: LocalDate): DisplayDate {
        val dateStringToDisplayOnScreen: String?
        val dateContentDescription: String?

        if (dateService.today.compareTo(date) != 0) {
            // Dates outside the current year also show the year
            if (!TimesheetDateUtils.isThisYear(dateService, date)) {
                // The accessibility pattern spells out the full weekday and month names, so screen
                // readers say words instead of abbreviations.
                dateStringToDisplayOnScreen = FLDateUtils.getDateStringToDisplayOnScreen(date, "EEE M/dd/yy")
                dateContentDescription = FLDateUtils.getDateStringToDisplayOnScreen(date, "EEEE MMMM/dd/yyyy")
            } else {
                dateStringToDisplayOnScreen = FLDateUtils.getDateStringToDisplayOnScreen(date, "EEE M/dd")
                dateContentDescription = FLDateUtils.getDateStringToDisplayOnScreen(date, "EEEE MMMM d")
            }
        } else {
            dateStringToDisplayOnScreen = FLDateUtils.getDateStringToDisplayOnScreen(date, "EEE M/dd")
            dateContentDescription = FLDateUtils.getDateStringToDisplayOnScreen(date, "EEEE MMMM d")
        }

        // Null results from the formatter become empty strings, because DisplayDate is built from
        // non-null values here.
        return DisplayDate(dateStringToDisplayOnScreen ?: "", dateContentDescription ?: "")

    }

    /**
     * All fields are nullable and accessed with safe calls, so a layout missing one of these ids
     * skips that view instead of crashing.
     */
    private inner class ViewHolder {
        internal var dayOfWeek: TextView? = null
        internal var totalTime: TextView? = null
        internal var rejectedIcon: TextView? = null
        internal var submittedIcon: TextView? = null
        internal var partiallySubmittedIcon: TextView? = null
        internal var approvedIcon: TextView? = null
        internal var rightArrow: TextView? = null
        internal var rightTodayTriangle: TextView? = null
        internal var paidTimeOffIcon: TextView? = null
    }
}
