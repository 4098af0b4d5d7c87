/*
 * Pairs a location, shift type and role with one event type and its description; every field is
 * non-null and mutable.
 */
package com.symezo.frontlinemobile.feature.timeclock.model

import java.io.Serializable

data class ScheduledEvent (
    var locationId: String,
    var locationName: String,
    var shiftTypeId: String,
    var employeeRole: String,
    var eventTypeId: String,
    var eventTypeDescription: String,
) : Serializable
