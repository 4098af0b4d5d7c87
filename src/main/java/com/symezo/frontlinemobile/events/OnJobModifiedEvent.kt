/*
 * Event that pairs a JobListing with one of three EventType values: accepted, rejected or
 * cancelled.
 */
package com.symezo.frontlinemobile.events

import com.symezo.frontlinemobile.feature.jobulator.model.JobListing

class OnJobModifiedEvent(val eventType: EventType, val jobListing: JobListing)
{
    enum class EventType {
        ACCEPTED, REJECTED, CANCELLED
    }
}
