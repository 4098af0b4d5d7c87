package com.symezo.frontlinemobile.feature.timeclock.model

import java.io.Serializable

/**
 * Models the role event types. This model holds the event type description and id that were
 * selected.
 */
data class TimeClockRoleSelectionEvent(
  var eventTypeDescription: String,
  var eventTypeId: String
) : Serializable {

  /**
   * Returns only the description, so showing this as text omits the id.
   */
  override fun toString(): String {
    return eventTypeDescription
  }
}
