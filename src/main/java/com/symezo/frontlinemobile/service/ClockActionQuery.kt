/*
 * Mutable holder of clock-in and clock-out inputs that processClockAction copies into a
 * ProcessClockActionQuery; coordinates default to 0.0 when unset.
 */
package com.symezo.frontlinemobile.service

import app.location.AttendancePresenter

class ClockActionQuery {
    var jobCode: String? = null
    var badgeId: String? = null
    var departmentCode: String? = null
    var costCenter: String? = null
    var note: String? = null
    var actionType: AttendancePresenter? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
