package com.symezo.frontlinemobile.feature.timeclock.model

import java.io.Serializable

/**
 * Represents the details of a time clock role selection: the selected event types together with
 * the location and shift type.
 */
data class TimeClockRoleSelection(
  var timeClockEvents: List<TimeClockRoleSelectionEvent>,
  var locationDescription: String,
  var locationId: String,
  var shiftTypeDescription: String,
  var shiftTypeId: String,
) : Serializable
