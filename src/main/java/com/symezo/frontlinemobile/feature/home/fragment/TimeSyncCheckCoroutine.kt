package com.symezo.frontlinemobile.feature.home.fragment

import android.view.View
import app.util3.AppDataHelper
import java.util.Calendar
import java.util.Date

// Runs when the footer button is clicked: compares the network time with the
// device clock, then either notifies the listener or restores the content,
// shows a dialog and logs the result.
internal fun TimeClockWidgetFragment.runTimeSyncCheck() {
    // The loading state stays up on the notify path. Only the other branch restores the footer and
    // content.
    showLoadingState()
    val timeResponse: Date? = networkTimeProvider.getNow()
    val now = Calendar.getInstance().time
    // When isDateWithinWindow returns true the clock event goes ahead. Otherwise the
    // inaccurate-time dialog shows and both times are logged.
    if (AppDataHelper.isDateWithinWindow(timeResponse, now)) {
        markParentActivityVisited()
        notifyListenerOfClockEvent(timeAttendanceDetails)
    } else {
        showFooter()
        loadingContent.removeAllViews()
        loadingContent.visibility = View.GONE
        mainContent.visibility = View.VISIBLE
        AppDataHelper.showInaccurateTimeDialog(activity)
        AppDataHelper.logClockEvent(
            flLogManager,
            timeResponse,
            now,
            isClockedIn,
            "TimeClockWidgetFragment"
        )
    }
}
