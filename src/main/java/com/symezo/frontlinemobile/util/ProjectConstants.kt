package com.symezo.frontlinemobile.util

/** Intent extra keys shared between the timesheet screens. */
object ProjectConstants {
    /** The week summary day(s) changed by a submission, handed back to the screen that asked. */
    const val UPDATED_WEEK_SUMMARY = "updated_week_summary"

    /** How the week screen is entered (a TimeSheetsWeekEnterMode). */
    const val ENTER_MODE = "enter_mode"
}
