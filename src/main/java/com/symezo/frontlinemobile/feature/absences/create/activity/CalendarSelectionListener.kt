package com.symezo.frontlinemobile.feature.absences.create.activity

import android.view.View
import com.symezo.common.view.CalendarCallbacks
import com.symezo.common.view.CalendarDayCellView
import org.joda.time.LocalDate

/**
 * Calendar listener of the date step: refreshes the footer when dates are picked.
 */
class CalendarSelectionListener(val activity: CreateAbsenceWhenActivity) : CalendarCallbacks {
    override fun onDateSelected(date: LocalDate) {
    }

    override fun adjustDate(date: LocalDate): LocalDate {
        return date
    }

    override fun bindCell(cell: CalendarDayCellView?) {
    }

    override fun onViewEvent(view: View?, args: Any?) {
        /**
         * Possible that there will be different months with the selected date
         * Update footer if one of multiple calendar views is marked
         */
        var shouldEnable = false
        // Continue is enabled if any month view has a highlighted or selected date; with none, it
        // is disabled.
        for (cView in activity.pendingCallbacks) {
            if (!cView.highlightedDates.isEmpty() || !cView.selectedDates.isEmpty()) {
                shouldEnable = true
                break
            }
        }

        // The footer summary refreshes on every view event, before the continue state is set.
        activity.setFooterTitleAndSubtitle(activity.createAbsenceFlowManager.getSummaryPair(activity))
        activity.footer.setForwardEnabled(shouldEnable)
    }

    override fun onDateChanged(date: LocalDate) {
    }
}
