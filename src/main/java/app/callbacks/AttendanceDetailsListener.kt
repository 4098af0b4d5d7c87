/*
 * Declares a callback delivering attendance details with their presenter; either argument may
 * arrive null.
 */
package app.callbacks

import app.location.AttendancePresenter
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails

interface AttendanceDetailsListener {
    fun onAttendanceDetails(
        presenter: AttendancePresenter?,
        details: TimeAttendanceDetails?
    )
}
