package com.symezo.frontlinemobile.feature.timesheets.activity

/** Why the week screen is opened, passed under ProjectConstants.ENTER_MODE. */
enum class TimeSheetsWeekEnterMode {
    EDIT_TIMESHEET_SUBMISSIONS
}
