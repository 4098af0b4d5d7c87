/*
 * Serializable holder combining past clock events, the nearest scheduled event, role choices and
 * schedule groups; only the three past-event fields accept null.
 */
package com.symezo.frontlinemobile.feature.timeclock.model

import java.io.Serializable

data class TimeAttendanceDetails(
    var mostRecentOpenClockEvent: PastTimeClockEvent?,
    var openClockEvents: List<PastTimeClockEvent>?,
    var closedClockEvents: List<PastTimeClockEvent>?,
    var closestTimeEventBasedOnSchedule: ScheduledEvent,
    var actionableClockEvents: List<TimeClockRoleSelection>,
    var scheduleGroups: List<ScheduleGroup>
) : Serializable
