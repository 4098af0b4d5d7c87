/*
 * Performs one of two background jobs chosen by kind, and the constructor slots change type with
 * it. Kind 0 writes the given events into a device calendar through a ContentResolver, skips any
 * that are already there, and emits the ids of the new rows. Any other kind requests location,
 * shift and event types for an organization over a window from the time event API and re-emits the
 * response. Each path ends the Single through the emitter.
 */
package com.symezo.frontlinemobile.service

import android.content.ContentValues
import android.provider.CalendarContract
import android.content.ContentResolver
import com.symezo.common.service.calendar.DeviceCalendar
import com.symezo.common.service.calendar.DeviceCalendarEvent
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import java.io.Serializable
import java.util.TimeZone

class CalendarSyncTask(
    private val calendarOrService: Any?,
    private val eventsOrToken: Any?,
    private val jobListingOrOrgId: Serializable?,
    private val readerOrWindowStart: Any?,
    private val queryableOrWindowEnd: Any?,
    private val kind: Int
) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            0 -> {
                // Kind 0 needs a ContentResolver in this slot. The cast sits outside the try block.
                val queryable = queryableOrWindowEnd as ContentResolver
                // Gets only the row ids of inserted events; events found in the calendar add
                // nothing, so the emitted list can be empty.
                val insertedEventIds = ArrayList<Long>()
                try {
                    val calendar = calendarOrService as DeviceCalendar?
                    @Suppress("UNCHECKED_CAST")
                    val events = eventsOrToken as List<DeviceCalendarEvent>?
                    if (calendar != null && events != null) {
                        val jobListing = jobListingOrOrgId as JobListing?
                        val existingEvents = if (jobListing != null) {
                            DeviceCalendarService.queryEvents(
                                queryable,
                                calendar,
                                jobListing.startDate.minusDays(1).toDateTime().millis,
                                jobListing.endDate.plusDays(1).toDateTime().millis
                            )
                        } else emptyList()
                        val values = ContentValues()
                        for (event in events) {
                            // An event counts as present only when an existing event's title
                            // contains the listing's vacancy id and both begin and end times are
                            // equal; an existing event with a null title never matches.
                            val existsInCalendar = existingEvents.any {
                                it.title?.contains(jobListing?.vacancyId ?: "") == true &&
                                        event.beginTime == it.beginTime &&
                                        event.endTime == it.endTime
                            }
                            if (!existsInCalendar) {
                                // One ContentValues object is reused, so it is cleared before each
                                // event to drop the fields of the previous one.
                                values.clear()
                                // A missing begin time falls back to the current time and a
                                // missing end to one hour after the start, so an event starting at
                                // 09:00 with no end runs to 10:00.
                                val start = event.beginTime ?: DateTime()
                                val end = event.endTime ?: start.plusHours(1)
                                values.put(CalendarContract.Events.CALENDAR_ID, calendar.id)
                                values.put(CalendarContract.Events.DTSTART, start.millis)
                                values.put(CalendarContract.Events.DTEND, end.millis)
                                values.put(CalendarContract.Events.TITLE, event.title)
                                values.put(CalendarContract.Events.DESCRIPTION, event.description)
                                values.put(CalendarContract.Events.EVENT_LOCATION, event.location)
                                // Events are stored in the device's default time zone, marked
                                // busy, confirmed for the user and private.
                                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                                values.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                                values.put(CalendarContract.Events.SELF_ATTENDEE_STATUS, CalendarContract.Events.STATUS_CONFIRMED)
                                values.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE)
                                val uri = queryable.insert(CalendarContract.Events.CONTENT_URI, values)
                                // The new row id is parsed from the last segment of the returned
                                // URI; a null URI adds no id.
                                if (uri != null) uri.lastPathSegment?.let { insertedEventIds.add(it.toLong()) }
                            }
                        }
                    }
                    emitter.onSuccess(insertedEventIds)
                } catch (e: SecurityException) {
                    emitter.onError(e)
                }
            }
            else -> {
                // Here the slots hold the service, token, organization id, window start and window
                // end, in that order.
                val service = calendarOrService as TimeSheetService
                val tokenResponseVO = eventsOrToken as TokenResponseVO
                val api   = service.timeEventAPI
                val header = service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO)
                service.networkHeaderManager
                val userId = ApplicationUserCache.getUserId(service.userProductsService.selectedAppUser)
                // The organization id and the window bounds must be Strings, or these casts throw;
                // the request subscribes on the io scheduler, and its result reaches the emitter
                // on the computation scheduler.
                api.getLocationShiftTypesEventTypes(header,
                    jobListingOrOrgId as String,
                    readerOrWindowStart as String,
                    queryableOrWindowEnd as String,
                    userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(
                        { emitter.onSuccess(it!!) },
                        { emitter.onError(it) }
                    )
            }
        }
    }
}
