/*
 * Deletes device calendar events that were created for a job listing's days. delete() asks the
 * calendar provider for events that are not deleted and start within the listing's dates, widened
 * by a day on each side. It keeps the events whose title contains the vacancy id and whose times
 * match one of the listing's days, then deletes each one by id. It returns early when the fragment
 * has no context; with a null listing no query is made.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.content.ContentUris
import android.provider.CalendarContract
import com.symezo.common.service.calendar.DeviceCalendarEvent
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.service.DeviceCalendarService

internal class CalendarEventDeleter(private val fragment: JobDetailsFragment, val listing: JobListing?) {


    fun delete() {
        val context = fragment.context ?: return
        val contentResolver = context.contentResolver
        val listing = listing
        // The window adds a day on each side, so an event starting the day before startDate still
        // matches; a null listing gives 0 for both bounds, but the query below is then skipped.
        val startWindow = listing?.startDate?.minusDays(1)?.toDateTime()?.millis ?: 0
        val endWindow = listing?.endDate?.plusDays(1)?.toDateTime()?.millis ?: 0

        val events = listing?.run {
            DeviceCalendarService.cursorToEvents(
                contentResolver.query(
                    CalendarContract.Events.CONTENT_URI,
                    arrayOf(
                        CalendarContract.Events._ID,
                        CalendarContract.Events.TITLE,
                        CalendarContract.Events.DTSTART,
                        CalendarContract.Events.DTEND
                    ),
                    "(( ${CalendarContract.Events.DTSTART} >= $startWindow ) AND ( ${CalendarContract.Events.DTSTART} <= $endWindow ) AND ( ${CalendarContract.Events.DELETED} != 1 ))",
                    emptyArray(),
                    "${CalendarContract.Events._ID} ASC"
                )
            )
        } ?: emptyList()

        val eventsToDelete = ArrayList<DeviceCalendarEvent>()
        events.forEach { event ->
            if (event.title?.contains(listing?.vacancyId ?: "") == true) {
                // An event is kept only when at least one listing day matches both its begin and
                // its end time; matching just one of the two does not count.
                listing?.days?.filter { day ->
                    event.beginTime == day.startDateTime.toDateTime() && event.endTime == day.endDateTime.toDateTime()
                }?.size?.let { found ->
                    if (found > 0) {
                        eventsToDelete.add(event)
                    }
                }
            }
        }

        // Events with a null id are skipped; each delete targets that single event through the
        // events URI with its id appended.
        eventsToDelete.forEach { event ->
            event.id?.let {
                val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, it.toLong())
                contentResolver.delete(uri, null, null)
            }
        }
    }

}
