package com.symezo.frontlinemobile.feature.timeclock.view

import android.view.View

import app.util3.AppDataHelper

import java.util.Calendar

fun updateClockState(
    widget: TimeClockWidgetView
) {
    widget.showLoading()
    val time = widget.networkTimeProvider.getNow()
    val calendar = Calendar.getInstance().time
    // The clock request goes ahead only when isDateWithinWindow returns true. Otherwise content
    // is restored, the inaccurate-time dialog shown and the mismatch logged.
    if (AppDataHelper.isDateWithinWindow(
            time,
            calendar
        )
    ) {
        // Set before requesting; TimeAttendanceTokenListener checks this flag.
        widget.activity.locationRequestActive = true
        widget.requestClockEvent(
            widget.timeAttendanceDetails
        )
    } else {
        widget.showFooter()
        widget.loadingContent.removeAllViews()
        widget.loadingContent.visibility = View.GONE
        widget.mainContent.visibility = View.VISIBLE
        AppDataHelper.showInaccurateTimeDialog(widget.activity)
        AppDataHelper.logClockEvent(
            widget.flLogManager,
            time,
            calendar,
            widget.isClockedIn,
            "TimeClockWidgetView"
        )
    }
}
