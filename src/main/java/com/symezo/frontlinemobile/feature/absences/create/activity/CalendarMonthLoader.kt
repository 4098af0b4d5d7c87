package com.symezo.frontlinemobile.feature.absences.create.activity

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.symezo.common.view.FLCalendarView
import app.util.DateUtils
import kotlin.jvm.internal.Ref
import org.joda.time.LocalDate

/**
 * Builds the calendar for one month and appends it to the content root; the Ref holders pass the
 * chosen view and delay to the scroll task.
 */
class CalendarMonthLoader(val absenceDateMap: Map<LocalDate?, Set<LocalDate>>, val month: LocalDate, val activity: CreateAbsenceWhenActivity, val calendarViewListener: CalendarSelectionListener,
                          val loadingYourCalendarView: View, val scrollRequested: Boolean?, val selectedDate: LocalDate?, val currentMonthView: Ref.ObjectRef<FLCalendarView?>, val delayMillis: Ref.LongRef) : Runnable {
    override fun run() {
        val applicableAbsenceDates = absenceDateMap[month]
        val monthView = FLCalendarView(activity)
        monthView.multiSelectEnabled = true

        val flowManager = activity.createAbsenceFlowManager
        val fmEarliestAbsenceDate = flowManager.createAbsenceData?.absenceContext?.earliestAbsenceDate
        // The earliest date comes from the flow data in MM/dd/yyyy form; when it is absent, today
        // from the flow manager's date service is used.
        val date = if (fmEarliestAbsenceDate != null) DateUtils.parseDate(fmEarliestAbsenceDate, "MM/dd/yyyy") else null
        val earliestAbsenceDate = date ?: activity.dateService.currentDate()
        monthView.setEarliestHighlightableDate(earliestAbsenceDate)
        monthView.setTodayDate(activity.dateService.currentDate())
        monthView.setTitleDate(month)

        // The arrows are hidden and made unclickable, so each view stays on its own fixed month.
        monthView.leftButton.visibility = View.INVISIBLE
        monthView.leftButtonImage.visibility = View.INVISIBLE
        monthView.rightButton.visibility = View.INVISIBLE
        monthView.rightButtonImage.visibility = View.INVISIBLE

        monthView.leftButtonImage.setOnClickListener(null)
        monthView.rightButtonImage.setOnClickListener(null)
        monthView.leftButtonImage.isClickable = false
        monthView.rightButtonImage.isClickable = false

        monthView.title.text = monthView.titleDate?.let { DateUtils.formatDate(it, "MMMM yyyy") }
        monthView.setWorkableDatesOfTheWeek(activity.createAbsenceFlowManager.selectableDow)

        activity.createAbsenceFlowManager.selectedDates?.let {
            // Only selected dates inside this month are marked. For June that is June 1 to June 30
            // inclusive; other dates are left to their own month views.
            val lastDate = monthView.titleDate?.dayOfMonth()?.maximumValue
            val firstDay = monthView.titleDate?.withDayOfMonth(1)
            val lastDay = lastDate?.let { monthView.titleDate?.withDayOfMonth(it) }

            for (date in it) {
                if (!date.isBefore(firstDay) && !date.isAfter(lastDay)) {
                    monthView.highlightedDates.add(date)
                    monthView.selectedDates.add(date)
                }
            }
        }

        applicableAbsenceDates?.let {
            monthView.datesWithExistingEvents = applicableAbsenceDates
        }

        monthView.listener = calendarViewListener
        // Registered so CalendarSelectionListener can check the selections across every month
        // view.
        activity.pendingCallbacks.add(monthView)

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL

        activity.contentContainer.addView(monthView, params)
        monthView.rebuildCalendar()

        // This only enables continue, never disables it, when this month holds a preselected date.
        if (monthView.highlightedDates.isNotEmpty())
            activity.footer.setForwardEnabled(true)

        loadingYourCalendarView.visibility = View.GONE

        // Scrolling is scheduled only for the month equal to selectedDate, 50 ms after the view is
        // added.
        if (scrollRequested == true && selectedDate == month) {
            currentMonthView.element = monthView
            delayMillis.element = 50
            activity.scrollView.postDelayed({
                // Scrolls to the top of the current month view, or to 0 when there is none.
                activity.scrollView.smoothScrollTo(0, currentMonthView.element?.top ?: 0)
            }, 50)
        }
    }
}
