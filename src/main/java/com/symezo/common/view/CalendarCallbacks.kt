/*
 * Callbacks a calendar uses to bind day cells, adjust dates, forward view events and report
 * selected or changed dates.
 */
package com.symezo.common.view

import android.view.View
import org.joda.time.LocalDate

interface CalendarCallbacks {
    fun bindCell(view: CalendarDayCellView?)
    fun adjustDate(date: LocalDate): LocalDate
    fun onViewEvent(view: View?, event: Any?)
    fun onDateSelected(date: LocalDate)
    fun onDateChanged(date: LocalDate)
}
