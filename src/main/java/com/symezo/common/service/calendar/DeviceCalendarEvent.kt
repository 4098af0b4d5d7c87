/*
 * Mutable event record whose default times start now and end one hour later.
 */
package com.symezo.common.service.calendar

import org.joda.time.DateTime

class DeviceCalendarEvent {
    var id = 0L
    var beginTime = DateTime()
    var endTime: DateTime = DateTime().plusHours(1)
    var title = ""
    var description = ""
    var location = ""
}
