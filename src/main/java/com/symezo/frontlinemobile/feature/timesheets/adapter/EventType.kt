package com.symezo.frontlinemobile.feature.timesheets.adapter

/**
 * What a row of a timesheet summary list shows: a clock event or paid leave.
 */
enum class EventType {
    CLOCK_EVENT,
    PAID_LEAVE
}
