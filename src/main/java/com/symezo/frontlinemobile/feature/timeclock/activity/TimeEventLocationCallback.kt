/*
 * Turns a location fix into a clock action for TimeEventActivity. It reads the selected event,
 * comment, role and clock state, puts them with the coordinates into a ClockActionQuery, and
 * requests an access token for TimeEventSubmitTokenCallback to send it.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import com.symezo.frontlinemobile.feature.timeclock.model.TimeClockRoleSelection
import com.symezo.frontlinemobile.service.ClockActionQuery
import app.location.AttendancePresenter
import app.location.LocationUpdateCallback

class TimeEventLocationCallback(
    private val activity: TimeEventActivity
) : LocationUpdateCallback() {
    @Override
    override fun onLocation(latitude: Double, longitude: Double) {
        // Both pending flags are cleared before the activity check, so an inactive activity still
        // leaves no clock action or location check waiting.
        activity.hasPendingClockAction = false
        activity.hasPendingLocationCheck = false
        if (!activity.isActive()) return
        val eventPosition: Int = activity.eventSpinner.selectedIndex
        val comment: String? = activity.commentTextView.getText()?.toString()
        // selectedRole must already be set, because the !! throws on null.
        val role: TimeClockRoleSelection = activity.selectedRole!!
        val clocked_in: Boolean = activity.isClockedIn
        var costCenters: String? = activity.selectedEventId

        // The spinner index picks the event from the role's event list, so it must lie within that
        // list.
        val badgeId: String = role.timeClockEvents[eventPosition].eventTypeId
        val jobCode: String = role.locationId
        val departmentCode: String = role.shiftTypeId
        val actionType: AttendancePresenter
        // If not clocked in, the action is a clock in with cost center "0", replacing the selected
        // event id. If clocked in, it is a clock out that keeps the selected event id.
        if (!clocked_in) {
            actionType = AttendancePresenter.CLOCK_IN
            costCenters = "0"
        } else {
            actionType = AttendancePresenter.CLOCK_OUT
        }
        val request: ClockActionQuery = ClockActionQuery()
        request.badgeId = badgeId
        request.jobCode = jobCode
        request.departmentCode = departmentCode
        request.actionType = actionType
        request.costCenter = costCenters
        request.note = comment
        request.latitude = latitude
        request.longitude = longitude
        activity.mTokenManager.requestAccessToken(TimeEventSubmitTokenCallback(activity, request))

        // Location updates stop after the token request starts, so later fixes do not submit
        // again.
        activity.locationActivityDelegateBridge.stopLocationUpdates()
    }
}
