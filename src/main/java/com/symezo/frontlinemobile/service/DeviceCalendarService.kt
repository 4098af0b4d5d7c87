/*
 * Reads events from the device calendars and writes job days into them through the Android
 * calendar provider. queryEvents builds a selection for one calendar and a time window, runs it
 * through the ContentResolver and passes the cursor to cursorToEvents, which turns each row into a
 * DeviceCalendarEvent and closes the cursor. addEventToCalendar turns each job day into an event
 * and hands the writing to CalendarSyncTask, together with this service. The calendar query in
 * getDeviceCalendars and the CalendarSyncTask work run only when a caller subscribes to the
 * returned Single.
 */
package com.symezo.frontlinemobile.service

import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import com.symezo.frontlinemobile.FLApplication
import android.content.ContentResolver
import com.symezo.common.service.calendar.DeviceCalendar
import com.symezo.common.service.calendar.DeviceCalendarEvent
import com.symezo.common.service.calendar.getDeviceCalendars as queryDeviceCalendars
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import io.reactivex.Single
import org.joda.time.DateTime
import java.util.ArrayList

class DeviceCalendarService(val flApplication: FLApplication) {

    companion object {
        /**
         * Returns the events on one calendar that start between startMillis and endMillis, both
         * ends inclusive, and are not flagged deleted, so an event that starts before the window
         * but runs into it is left out. The bounds and the calendar id are written into the
         * selection text, so the argument array stays empty, and a null cursor gives an empty
         * list.
         */
        fun queryEvents(
            contentResolver: ContentResolver,
            calendar: DeviceCalendar,
            startMillis: Long,
            endMillis: Long
        ): ArrayList<DeviceCalendarEvent> {
            val uri: Uri = CalendarContract.Events.CONTENT_URI
            return cursorToEvents(
                    contentResolver.query(
                            uri,
                            arrayOf(
                                    CalendarContract.Events._ID,
                                    CalendarContract.Events.TITLE,
                                    CalendarContract.Events.DTSTART,
                                    CalendarContract.Events.DTEND,
                                    CalendarContract.Events.CALENDAR_ID
                            ),
                            (("(( "
                                    + CalendarContract.Events.DTSTART
                                    + " >= "
                                    + startMillis
                                    + " ) AND ( "
                                    + CalendarContract.Events.DTSTART
                                    + " <= "
                                    + endMillis
                                    + " ) AND ( "
                                    + CalendarContract.Events.DELETED + " != 1 ) AND ( "
                                    + CalendarContract.Events.CALENDAR_ID + " = "
                                    + calendar.id
                                    + " ))")),
                            arrayOf(),
                            null
                    )
            )
        }

        /**
         * Walks the cursor from its first row to its last. A null or empty cursor gives an empty
         * list, and a non-null cursor is closed once reading ends. CALENDAR_ID is fetched by
         * queryEvents but not read here.
         */
        fun cursorToEvents(cursor: Cursor?): ArrayList<DeviceCalendarEvent> {
            val events = ArrayList<DeviceCalendarEvent>()
            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    // A row is read only when the cursor has more than three columns. The
                    // five-column projection in queryEvents always passes this check, while a
                    // narrower cursor yields no events.
                    if (cursor.columnCount > 3) {
                        val event = DeviceCalendarEvent()
                        event.id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID))
                        event.title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)) ?: ""
                        // DTSTART and DTEND hold epoch milliseconds, and DateTime(long) places
                        // them in the default time zone.
                        event.beginTime = (
                                DateTime(
                                        cursor.getLong(
                                                cursor.getColumnIndex(
                                                        CalendarContract.Events.DTSTART
                                                )
                                        )
                                )
                        )
                        event.endTime = (
                                DateTime(
                                        cursor.getLong(
                                                cursor.getColumnIndex(
                                                        CalendarContract.Events.DTEND
                                                )
                                        )
                                )
                        )
                        events.add(event)
                    }
                    if (!cursor.moveToNext()) {
                        break
                    }
                }
            }
            cursor?.close()
            return events
        }
    }

    init {
        flApplication.mainComponent
    }

    /**
     * The device's writable primary calendars; an empty list when there are none or calendar access
     * is refused.
     */
    fun getDeviceCalendars(contentResolver: ContentResolver): Single<List<DeviceCalendar>> =
        Single.fromCallable { queryDeviceCalendars(contentResolver) ?: emptyList() }

    /**
     * Adds one event per day of the job to the calendar, skipping days already there; emits the
     * ids of the new events.
     */
    fun addEventToCalendar(contentResolver: ContentResolver, deviceCalendar: DeviceCalendar, jobListing: JobListing): Single<Any> {
        // Builds one event per entry of jobListing.days, in the same order; an empty days list
        // gives no events.
        val events = jobListing.days.map { day ->
            val event = DeviceCalendarEvent()
            event.beginTime = day.startDateTime.toDateTime()
            event.endTime = day.endDateTime.toDateTime()
            // For an institution named School A and vacancy id 123, the title is School A (123).
            event.title = day.institution.name + " (" + jobListing.vacancyId + ")"
            // Null name parts become empty strings and trim drops the leftover space, so a worker
            // with only a last name gets just that name, and a worker with neither gets an empty
            // description.
            event.description = jobListing.worker.let { (it.firstName ?: "") + " " + (it.lastName ?: "") }.trim()
            // Blank parts are dropped before joining, so a street, a blank city, a state and a zip
            // give street, state, zip with no empty slot between commas.
            event.location = listOf(day.institution.street1, day.institution.city, day.institution.state, day.institution.zip)
                .filter { it.isNotBlank() }.joinToString(", ")
            event
        }
        // Single.create runs CalendarSyncTask again for each subscription, so two subscribers
        // would write twice.
        return Single.create(CalendarSyncTask(deviceCalendar, events, jobListing, this, contentResolver, 0))
    }

}
