package com.symezo.frontlinemobile.feature.timeclock.view

import android.view.View

import timeutil.isDateOutsideWindow
import timeutil.logClockEvent
import timeutil.showInaccurateTimeDialog

import java.util.Calendar

fun updateClockState(
    widget: TimeClockWidgetView
) {
    widget.showLoading2()
    val time = widget.networkTimeProvider.time
    val calendar = Calendar.getInstance().time
    // The clock request goes ahead only when isDateOutsideWindow returns true. Otherwise content
    // is restored, the inaccurate-time dialog shown and the mismatch logged.
    if (time.isDateOutsideWindow(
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
        widget.activity.showInaccurateTimeDialog()
        widget.flLogManager.logClockEvent(
            time,
            calendar,
            widget.isClockedIn,
            "TimeClockWidgetView"
        )
    }
}
