/*
 * Reads the user's writable Google calendars from the Android calendar provider and writes job
 * shifts into one of them. getDeviceCalendars supplies the DeviceCalendar choices.
 * addEventToCalendar turns a JobDetails into one event per daily detail, combining each date with
 * its start and end times in the default time zone. It then inserts those events and returns the
 * new event IDs.
 */
package com.symezo.common.service.calendar

import android.content.ContentResolver
import android.content.ContentValues
import android.provider.CalendarContract
import com.symezo.common.model.jobulator.JobDetails
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

private const val AND = " AND "
fun getDeviceCalendars(queryable: ContentResolver): List<DeviceCalendar>? {
    try {
        val projection = arrayOf(
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)

        // Keeps only calendars that are visible, primary and not deleted, where the user has at
        // least contributor access and the account owns the calendar. The account type is bound as
        // a parameter.
        val selection = CalendarContract.Calendars.VISIBLE + " = 1" + AND +
                CalendarContract.Calendars.IS_PRIMARY + " = 1" + AND +
                CalendarContract.Calendars.DELETED + " = 0" + AND +
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= " +
                CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR + AND +
                CalendarContract.Calendars.ACCOUNT_NAME + " = " +
                CalendarContract.Calendars.OWNER_ACCOUNT + AND +
                CalendarContract.Calendars.ACCOUNT_TYPE + " = ? "

        val selectionArgs = arrayOf("com.google")
        val sortOrder = "${CalendarContract.Calendars._ID} ASC"

        val cursor = queryable.query(CalendarContract.Calendars.CONTENT_URI, projection, selection, selectionArgs, sortOrder)
        val mutableCalendar = mutableListOf<DeviceCalendar>()
        // A null cursor yields an empty list rather than null.
        cursor?.let {
            if (cursor.moveToFirst()) {
                do {
                    val calendar = DeviceCalendar()
                    // Column indices follow the projection order: 0 is the ID, 1 the account name
                    // and 2 the display name.
                    calendar.id = cursor.getLong(0)
                    calendar.accountName = cursor.getString(1)
                    calendar.displayName = cursor.getString(2)

                    mutableCalendar += calendar
                } while (cursor.moveToNext())
            }

            cursor.close()
        }

        return mutableCalendar
    } catch (e: SecurityException) {
        return null
    }
}

private fun eventsFromJobListing(jobListing: JobDetails): List<DeviceCalendarEvent> {
    val deviceCalendarEvents = mutableListOf<DeviceCalendarEvent>()
    for (dailyDetail in jobListing.dailyDetails) {
        val event = DeviceCalendarEvent()
        event.beginTime = makeDateTimeFromLocalDateAndLocalTime(dailyDetail.date, dailyDetail.startTime)
        event.endTime = makeDateTimeFromLocalDateAndLocalTime(dailyDetail.date, dailyDetail.endTime)
        event.title = jobListing.empTitle
        event.description = jobListing.schoolName
        // String templates render any null address part as the text "null".
        event.location = "${dailyDetail.address1}, ${dailyDetail.address2}, ${dailyDetail.city}, ${dailyDetail.state}, ${dailyDetail.zip}"
        deviceCalendarEvents.add(event)
    }
    return deviceCalendarEvents
}

fun makeDateTimeFromLocalDateAndLocalTime(
        date: LocalDate,
        time: LocalTime
): DateTime {
    // LocalDate.toDate gives midnight in the default zone. Only the hour and minute are copied
    // from the time, and seconds and millis stay zero, so a 08:30:45 start becomes 08:30:00 on
    // that date.
    return date.toDate().let { LocalDateTime.fromDateFields(it) }
            .withHourOfDay(time.hourOfDay)
            .withMinuteOfHour(time.minuteOfHour)
            .toDateTime()
}

fun addEventToCalendar(
        queryable: ContentResolver?,
        deviceCalendar: DeviceCalendar?,
        jobListing: JobDetails
):List<Long>? {
    return addEventToCalendar(queryable, deviceCalendar, eventsFromJobListing(jobListing))
}

private fun addEventToCalendar(
        queryable: ContentResolver?,
        deviceCalendar: DeviceCalendar?,
        deviceCalendarEvents: List<DeviceCalendarEvent>?
):List<Long>? {
    try {
        val savedEventIds = mutableListOf<Long>()
        // A null calendar or null event list returns null. A null resolver skips every insert and
        // returns an empty list.
        if (deviceCalendar != null && deviceCalendarEvents != null) {
            for (event in deviceCalendarEvents) {
                val values = ContentValues().apply {
                    put(CalendarContract.Events.CALENDAR_ID, deviceCalendar.id)
                    put(CalendarContract.Events.DTSTART, event.beginTime.millis)
                    put(CalendarContract.Events.DTEND, event.endTime.millis)
                    put(CalendarContract.Events.TITLE, event.title)
                    put(CalendarContract.Events.DESCRIPTION, event.description)
                    put(CalendarContract.Events.EVENT_LOCATION, event.location)
                    put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                    put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                    put(CalendarContract.Events.SELF_ATTENDEE_STATUS, CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED)
                    put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE)
                }
                // The provider returns the new event's URI, whose last path segment is its numeric
                // row ID. A null URI adds no ID.
                queryable?.insert(CalendarContract.Events.CONTENT_URI, values)?.let {
                    it.lastPathSegment?.let {
                        savedEventIds += it.toLong()
                    }
                }
            }
            return savedEventIds
        }
        return null
    } catch (e: SecurityException) {
        throw e
    }
}
