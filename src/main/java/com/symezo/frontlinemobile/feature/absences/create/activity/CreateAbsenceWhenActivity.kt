/*
 * Builds the date selection step. setUpContent posts one CalendarMonthLoader per month onto
 * contentContainer, hands every loader the same dates map, listener, spinner and shared reference
 * boxes, and then sets up the footer. Admins get 15 months starting three months back, all posted
 * with no delay; other users get 12 months from the current month, posted 50 ms apart.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.view.View
import android.widget.ScrollView
import app.ui.clicks.ClickDispatcher
import com.symezo.frontlinemobile.R
import com.symezo.common.view.FLCalendarView
import kotlin.jvm.internal.Ref
import org.joda.time.LocalDate

class CreateAbsenceWhenActivity : CreateAbsenceBaseActivity() {

    lateinit var scrollView: ScrollView

    val pendingCallbacks = ArrayList<FLCalendarView>()

    override fun getLayoutResId(): Int {
        return R.layout.activity_create_absence_when
    }

    override fun getTitleResId(): Int {
        return R.string.`when`
    }

    override fun getScreenName(): String {
        return getString(R.string.create_absence_when_activity_tracking_screen_name)
    }

    override fun bindViews() {
        scrollView = findViewById(R.id.create_absence_scroll_view)
    }

    override fun setUpContent() {
        val calendarLoadingSpinner = findViewById<View>(R.id.loading_your_calendar)
        val calendarSelectionListener = CalendarSelectionListener(this)
        setFooterTitleAndSubtitle(createAbsenceFlowManager.getSummaryPair(this))

        val isAdmin = sessionStorageService.loginProfile?.isAdmin
        val monthBatchCount: Int
        val monthsBefore: Int
        // The delay is held in a LongRef and the month state in an ObjectRef, so every loader
        // receives the same mutable box instead of a copy of the value.
        val delayBetweenMonthsMS = Ref.LongRef()

        if (isAdmin == true) {
            // Admins: all months posted without delay, starting three months back
            delayBetweenMonthsMS.element = 0
            monthsBefore = 3
            monthBatchCount = 15
        } else {
            // Others: months posted 50 ms apart, starting with the current month
            delayBetweenMonthsMS.element = 50
            monthsBefore = 0
            monthBatchCount = 12
        }

        val currentDate = dateService.currentDate()
        var firstDayOfTheMonth = currentDate.withDayOfMonth(1)
        val sharedMonthState = Ref.ObjectRef<FLCalendarView?>()
        // For an admin in month M this is M minus 3, and the loop covers M-3 through M+11; for
        // others it is M, and the loop covers M through M+11.
        val earliestMonth = firstDayOfTheMonth.minusMonths(monthsBefore)

        var currentMonth: LocalDate = earliestMonth

        // A null map becomes empty, so every loader gets a non-null map.
        val datesMap = createAbsenceFlowManager.existingAbsenceDatesByMonth ?: emptyMap()

        for (i in 0 until monthBatchCount) {
            val monthLoader = CalendarMonthLoader(
                datesMap,
                currentMonth,
                this,
                calendarSelectionListener,
                calendarLoadingSpinner,
                isAdmin,
                firstDayOfTheMonth,
                sharedMonthState,
                delayBetweenMonthsMS
            )
            // The delay grows with the index: for non-admins loader i posts after 50*(i+1) ms, the
            // first at 50 ms and the twelfth at 600 ms; for admins every delay is 0.
            contentContainer.postDelayed(monthLoader, delayBetweenMonthsMS.element * (i+1))
            currentMonth = currentMonth.plusMonths(1).withDayOfMonth(1)
        }

        // Footer
        footer.setForwardButtonListener(ClickDispatcher(this, 8))
        footer.setForwardEnabled(false)

        analyticsService.logStringEvent(resources, R.string.event_create_absence_when)
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
