package com.symezo.frontlinemobile.time

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import com.symezo.frontlinemobile.location.activity.LocationPermissionActivity
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import com.symezo.frontlinemobile.start.AppDriverRule
import org.junit.Rule

/**
 * Time and attendance (jobs 35-43) and professional growth (jobs 44-45) from the screens a signed-in
 * user reaches, against the stand-in server, then the rules those jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocationServices::class, ShadowLocationServices.ShadowPlayServices::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class TimeTest {
    @get:Rule val appDriver = AppDriverRule()
    private val driver get() = appDriver.driver
    private val monday = LocalDate.now().with(DayOfWeek.MONDAY).toString()
    private val FINE = android.Manifest.permission.ACCESS_FINE_LOCATION


    /** Opens a screen from the menu tab, as the user would. */
    private fun fromMenu(label: String): Activity {
        driver.click("Menu")
        driver.follow()
        driver.click(label)
        val screen = driver.follow()!!
        // The menu first clears back to Home, the screen opens over it: the user sees the screen.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) continue
        driver.settle(Duration.ofSeconds(1))
        return screen
    }

    private fun timesheets(): List<JsonObject> =
        driver.server.user("emma.evans")!!.getAsJsonArray("timesheets").map { it.asJsonObject }

    private fun timesheet(id: Int) = timesheets().single { it.get("id").asInt == id }

    private fun events(): List<JsonObject> = timesheets().flatMap { t -> t.getAsJsonArray("timeClockEvents").map { it.asJsonObject } }

    /** Picks a time in the time picker the screen shows, and confirms it. */
    private fun pickTime(hour: Int, minute: Int) {
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle()
    }

    /** Lets the app work until the screen shows [text]. */
    private fun waitFor(text: String) {
        for (i in 1..50) if (!driver.visibleTexts().contains(text)) driver.settle(Duration.ofMillis(100)) else return
    }

    /** Presses the confirming button of the dialog on screen. */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle(Duration.ofSeconds(1))
    }

    /** Opens the day in row [index] of the week view. */
    private fun openDay(week: Activity, index: Int): Activity {
        week.findViewById<RecyclerView>(R.id.time_sheet_week_list).getChildAt(index).performClick()
        val day = driver.follow()!!
        driver.settle(Duration.ofSeconds(1))
        return day
    }

    /** Opens the first clock event of the day view's timesheet in its details screen, then Edit. */
    private fun editFirstEvent(day: Activity): Activity {
        day.findViewById<View>(R.id.timesheet_clock_event_view).findViewById<RecyclerView>(R.id.time_sheet_summary_event_list)
            .getChildAt(0).performClick()
        driver.follow()
        driver.settle()
        driver.click("Edit")
        val edit = driver.follow()!!
        driver.settle(Duration.ofSeconds(1))
        return edit
    }

    @Test
    fun timesheetWeekShowsTheWeekTheServerHolds() {
        driver.home("emma.evans")
        val texts = driver.visibleTexts(fromMenu("Timesheets"))
        // 4 h worked and 4 h paid sick leave on Monday; 5 scheduled days of 8 h.
        assertTrue(texts.toString(), texts.containsAll(listOf("This week", "8:00", "Scheduled: 40:00", "Paid time off", "Today", "Submit")))
        assertEquals(7, texts.count { Regex("^(Mon|Tue|Wed|Thu|Fri|Sat|Sun), ").containsMatchIn(it) })
    }

    @Test
    fun timesheetDayShowsTheDaysClockEventsAndLeave() {
        driver.home("emma.evans")
        val texts = driver.visibleTexts(openDay(fromMenu("Timesheets"), 0))
        assertTrue(texts.toString(), texts.containsAll(listOf("Riverside Elementary", "Teacher", "Regular Time", "8:00 AM", "12:00 PM", "Sick Leave", "4:00 PM")))
    }

    @Test
    fun addedTimeEntryIsKeptByTheServer() {
        driver.home("emma.evans")
        fromMenu("Timesheets")
        driver.click("Add")
        driver.follow()
        driver.settle(Duration.ofSeconds(1))
        driver.click("In")
        pickTime(9, 0)
        driver.click("Out")
        pickTime(11, 30)
        driver.click("Save")
        driver.settle(Duration.ofSeconds(1))
        val added = events().single { it.get("clockIn").asString == monday + "T09:00:00" }
        assertEquals(monday + "T11:30:00", added.get("clockOut").asString)
    }

    /** The second location's shift has no event types: picking it for a new entry clears the event type shown. */
    @Test
    fun newEntryTakesALocationWhoseShiftHasNoEventTypes() {
        driver.server.state().getAsJsonArray("orgs")[0].asJsonObject.getAsJsonArray("locationShiftTypes")[1].asJsonObject.add("eventTypes", com.google.gson.JsonArray())
        driver.home("emma.evans")
        fromMenu("Timesheets")
        driver.click("Add")
        driver.follow()
        waitFor("Regular Time")
        driver.click("Teacher")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1)
        driver.settle()
        assertFalse(driver.visibleTexts().contains("Regular Time"))
    }

    @Test
    fun addedTimeEntryKeepsThePickedDateAfterTheAppComesBack() {
        val sunday = LocalDate.parse(monday).minusDays(1)
        driver.home("emma.evans")
        fromMenu("Timesheets")
        driver.click("Add")
        val add = driver.follow()!!
        driver.settle(Duration.ofSeconds(1))
        driver.tap(add.findViewById(R.id.date_cell))
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        picker.updateDate(sunday.year, sunday.monthValue - 1, sunday.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle()
        driver.leaveAndReturn()
        driver.click("In")
        pickTime(9, 0)
        driver.click("Out")
        pickTime(11, 30)
        driver.click("Save")
        driver.settle(Duration.ofSeconds(1))
        assertTrue(events().any { it.get("clockIn").asString == sunday.toString() + "T09:00:00" })
    }

    @Test
    fun editedAndDeletedTimeEntriesChangeTheServerAndTheDetails() {
        driver.home("emma.evans")
        val day = openDay(fromMenu("Timesheets"), 0)
        val edit = editFirstEvent(day)
        driver.click("Out", edit)
        pickTime(12, 30)
        edit.findViewById<android.widget.EditText>(R.id.out_comment).setText("Left after lunch")
        driver.click("Save")
        driver.settle(Duration.ofSeconds(1))
        assertEquals(monday + "T12:30:00", events().single { it.get("id").asInt == 8003 }.get("clockOut").asString)
        // Back on the details, they show what was saved.
        val details = driver.returnToPrevious()
        assertTrue(driver.visibleTexts(details).toString(), driver.visibleTexts(details).containsAll(listOf("12:30 PM", "Left after lunch")))

        driver.click("Edit", details)
        driver.click("Delete", driver.follow()!!)
        driver.settle(Duration.ofSeconds(1))
        assertTrue(timesheet(7003).getAsJsonArray("timeClockEvents").isEmpty)
        // The details close on the deleted entry, and the day no longer lists it.
        driver.returnToPrevious()
        assertTrue(details.isFinishing)
        assertEquals(day, driver.returnToPrevious())
        assertFalse(driver.visibleTexts(day).toString(), driver.visibleTexts(day).contains("Regular Time"))
    }

    @Test
    fun removedCommentLeavesTheDetails() {
        events().single { it.get("id").asInt == 8003 }.addProperty("outComment", "Left after lunch")
        driver.home("emma.evans")
        val edit = editFirstEvent(openDay(fromMenu("Timesheets"), 0))
        edit.findViewById<android.widget.EditText>(R.id.out_comment).setText("")
        driver.click("Save")
        driver.settle(Duration.ofSeconds(1))
        val details = driver.returnToPrevious()
        assertFalse(driver.visibleTexts(details).toString(), driver.visibleTexts(details).contains("Left after lunch"))
    }

    @Test
    fun weekShowsTheEditedEntryOnReturn() {
        // Last week: Monday 8:00 and Tuesday 7:55, Tuesday still open to changes. Not the week's first
        // day: the day's own reload would fill the copy of the week kept under that date.
        timesheet(7002).addProperty("statusDescription", "Pending")
        driver.home("emma.evans")
        val week = fromMenu("Timesheets")
        week.findViewById<View>(R.id.time_sheet_calendar_left_arrow).performClick()
        driver.settle()
        val edit = editFirstEvent(openDay(week, 1))
        driver.click("Out", edit)
        pickTime(16, 30)
        driver.click("Save")
        driver.settle()
        driver.returnToPrevious()
        // Back from the details, then from the day: each hands its result to the screen below.
        repeat(2) { driver.current.onBackPressed(); driver.returnToPrevious() }
        assertEquals(week, driver.current)
        assertEquals("16:25", week.findViewById<android.widget.TextView>(R.id.time_sheet_week_view_total_amount).text.toString())
    }

    @Test
    fun submitSendsTheWeekAndUndoTakesASubmissionBack() {
        driver.home("emma.evans")
        val week = fromMenu("Timesheets")
        driver.click("Submit")
        val submit = driver.follow()!!
        driver.tap(submit.findViewById(R.id.submit_time_sheets_checkbox))
        driver.tap(submit.findViewById(R.id.submit_time_sheets_button))
        assertEquals("SubmissionSuccessfulActivity", driver.follow()!!.javaClass.simpleName)
        assertEquals("Submitted", timesheet(7003).get("statusDescription").asString)

        // Last week holds a submitted day: its undo takes it back to pending.
        week.findViewById<View>(R.id.time_sheet_calendar_left_arrow).performClick()
        driver.settle(Duration.ofSeconds(1))
        driver.click("Undo submission", week)
        val undo = driver.follow()!!
        driver.tap(undo.findViewById(R.id.undo_time_sheets_button))
        assertEquals("Pending", timesheet(7002).get("statusDescription").asString)
    }

    @Test
    fun undoOnASubmittedDayTakesItsSubmissionBack() {
        driver.home("emma.evans")
        val week = fromMenu("Timesheets")
        // Last week's Tuesday is submitted: its day page offers the undo.
        week.findViewById<View>(R.id.time_sheet_calendar_left_arrow).performClick()
        driver.settle(Duration.ofSeconds(1))
        driver.click("Undo submission", openDay(week, 1))
        val undo = driver.follow()!!
        driver.tap(undo.findViewById(R.id.undo_time_sheets_button))
        assertEquals("Pending", timesheet(7002).get("statusDescription").asString)
    }

    @Test
    fun aDayWithNoTimeKeepsItsHeaderAndSaysSo() {
        driver.home("emma.evans")
        // This week only Monday holds time: Tuesday's page keeps its header and says the day is empty.
        openDay(fromMenu("Timesheets"), 1)
        waitFor("No time entered for this day.")
        val texts = driver.visibleTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Previous day", "Pick a day", "Next day", "No time entered for this day.")))
        assertTrue(texts.toString(), texts.any { it == "Today" || it.startsWith("Tuesday ") })
    }

    /* Rules the timesheet jobs rest on. */

    @Test
    fun refusedTimeEntryIsNotKeptAndLeavesTheWeeksTotal() {
        driver.home("emma.evans")
        val week = fromMenu("Timesheets")
        driver.click("Add")
        driver.follow()
        waitFor("In")
        driver.click("In")
        pickTime(11, 0)
        driver.click("Out")
        pickTime(9, 0)
        driver.click("Save")
        waitFor("Clock-out is before clock-in")
        assertTrue(driver.visibleTexts().contains("Clock-out is before clock-in"))
        driver.click("OK")
        driver.back()
        // Back on the week, its total is as before; the server kept nothing of the refused entry.
        assertEquals(week, driver.current)
        assertEquals("8:00", week.findViewById<android.widget.TextView>(R.id.time_sheet_week_view_total_amount).text.toString())
        assertTrue(events().none { it.get("clockIn").asString == monday + "T11:00:00" })
    }

    @Test
    fun submissionWaitsForTheWorkersConfirmation() {
        driver.home("emma.evans")
        fromMenu("Timesheets")
        driver.click("Submit")
        val submit = driver.follow()!!
        val button = submit.findViewById<View>(R.id.submit_time_sheets_button)
        assertFalse(button.isEnabled)
        submit.findViewById<CheckBox>(R.id.submit_time_sheets_checkbox).isChecked = true
        assertTrue(button.isEnabled)
    }

    /* Location permission (job 43): the explanation screen the time clock card opens when it clocks in. */

    private fun permissionScreen(): LocationPermissionActivity {
        driver.home("emma.evans")
        waitFor("Clock in")
        driver.click("Clock in")
        return driver.follow() as LocationPermissionActivity
    }

    private fun prompted(activity: LocationPermissionActivity) =
        activity.sharedPreferencesService.getIntPref("promptedForFineLocationPermission")

    @Test
    fun allowingLocationAsksTheSystemAndRecordsTheGrant() {
        val screen = permissionScreen()
        driver.click("Allow location access")
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(FINE, android.Manifest.permission.ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE)
        screen.onRequestPermissionsResult(asked.requestCode, arrayOf(FINE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(screen.isFinishing)
        assertEquals(1, prompted(screen))
    }

    @Test
    fun denyingLocationIsCountedAndNotNowLeavesIt() {
        val screen = permissionScreen()
        driver.click("Allow location access")
        val code = shadowOf(screen).lastRequestedPermission.requestCode
        screen.onRequestPermissionsResult(code, arrayOf(FINE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(2, prompted(screen))
        // A second denial without a rationale to offer marks location as refused for good.
        screen.onRequestPermissionsResult(code, arrayOf(FINE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(screen.isFinishing)

        val again = driver.open(android.content.Intent(screen, LocationPermissionActivity::class.java))
        driver.click("Not now")
        assertTrue(again.isFinishing)
    }

    @Test
    fun notNowEndsTheCardsRequestSoItIsNotAskedAgain() {
        permissionScreen()
        driver.click("Not now")
        val home = driver.returnToPrevious() as HomeActivity
        // Back on Home, the card offers Clock in again.
        assertTrue(driver.visibleTexts(home).contains("Clock in"))
        // Pull to refresh reloads the time clock card; a request still pending would ask again.
        home.refreshableWidgets.forEach { it.refresh() }
        driver.settle(Duration.ofSeconds(1))
        assertFalse(home.locationUpdating)
        assertTrue(generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.none { it.component?.className?.endsWith("LocationPermissionActivity") == true })
    }

    @Test
    fun clockInAskedForOnHomeGoesThroughOnceLocationIsAllowed() {
        deviceAt(40.0, -75.0, allowed = false)
        val screen = permissionScreen()
        driver.click("Allow location access")
        val asked = shadowOf(screen).lastRequestedPermission
        // The user allows what the screen asked for, and only that.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        driver.returnToPrevious()
        assertTrue(clockEvents().any { it.get("isOpen").asBoolean })
        assertTrue(driver.visibleTexts().contains("Clock out"))
    }

    /* Professional growth (jobs 44-45): the activity card on Home. */

    /** Moves the seeded PD meeting of today to start in five minutes, so check-in is open. */
    private fun meetingStartingSoon(): JsonObject {
        val meeting = driver.server.user("paula.price")!!.getAsJsonArray("pg")[0].asJsonObject
            .getAsJsonArray("meetingDates").map { it.asJsonObject }.single { it.get("id").asInt == 5101 }
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        meeting.addProperty("startDateTime", now.plusSeconds(300).toString())
        meeting.addProperty("endDateTime", now.plusSeconds(3900).toString())
        return meeting
    }

    /** The device has a location fix and, when [allowed], lets the app use it. */
    private fun deviceAt(latitude: Double, longitude: Double, allowed: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        if (allowed) shadowOf(app).grantPermissions(FINE)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        })
    }

    @Test
    fun homeShowsTheUpcomingPdActivity() {
        meetingStartingSoon() // the seed's 23:00 UTC meeting has begun in the day's last hour
        val texts = driver.visibleTexts(driver.home("paula.price"))
        assertTrue(texts.toString(), texts.containsAll(listOf("Literacy Across the Curriculum", "You are scheduled for this activity", "Riverside Middle School, Library")))
        assertTrue(driver.server.requests().any { it.path() == "/api/pg/getActivitiesDateRange" })
    }

    @Test
    fun pdCheckInUndoAndCheckOutChangeTheServer() {
        val meeting = meetingStartingSoon()
        deviceAt(40.0, -75.0)
        driver.home("paula.price")
        waitFor("Check in")
        driver.click("Check in")
        driver.settle(Duration.ofSeconds(1))
        assertTrue(meeting.get("isCheckedIn").asBoolean)
        val checkIn = driver.server.requests().last { it.path().endsWith("checkIntoActivity") }.query()
        assertTrue(checkIn, checkIn.contains("lat=40.000000000") && checkIn.contains("lng=-75.000000000"))

        driver.click("Undo")
        confirm()
        assertFalse(meeting.get("isCheckedIn").asBoolean)

        driver.click("Check in")
        driver.settle(Duration.ofSeconds(1))
        driver.click("Check out")
        driver.settle(Duration.ofSeconds(1))
        assertTrue(meeting.get("isCheckedOut").asBoolean)

        driver.click("Undo")
        confirm()
        assertFalse(meeting.get("isCheckedOut").asBoolean)
    }

    @Test
    fun pdCheckInOnADeviceInGermanSendsCoordinatesTheServerReads() {
        meetingStartingSoon()
        deviceAt(40.5, -75.25)
        driver.home("paula.price")
        waitFor("Check in")
        val locale = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale.GERMANY)
        try {
            driver.click("Check in")
            driver.settle(Duration.ofSeconds(1))
        } finally {
            java.util.Locale.setDefault(locale)
        }
        val checkIn = driver.server.requests().last { it.path().endsWith("checkIntoActivity") }.query()
        assertTrue(checkIn, checkIn.contains("lat=40.500000000") && checkIn.contains("lng=-75.250000000"))
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains("Undo"))
    }

    /** A geocoding service that fails, as without a network. */
    @Implements(Geocoder::class)
    class ShadowFailingGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) =
            listener.onError("unavailable")
    }

    @Test
    @Config(shadows = [ShadowFailingGeocoder::class])
    fun pdCheckInGoesOnWithoutAPlaceWhenGeocodingFails() {
        val meeting = meetingStartingSoon()
        deviceAt(40.0, -75.0)
        driver.home("paula.price")
        waitFor("Check in")
        driver.click("Check in")
        driver.settle(Duration.ofSeconds(1))
        assertTrue(meeting.get("isCheckedIn").asBoolean)
    }

    /* Time clock (jobs 35-38). */

    private fun clockEvents(): List<JsonObject> =
        driver.server.user("emma.evans")!!.getAsJsonObject("timeClock").getAsJsonArray("events").map { it.asJsonObject }

    @Test
    fun timeClockShowsTheStatusTheServerHolds() {
        driver.home("emma.evans")
        val texts = driver.visibleTexts(fromMenu("Time clock"))
        assertTrue(texts.toString(), texts.containsAll(listOf("You are Clocked out", "Regular Time", "Riverside Elementary", "Teacher", "Clock in")))
        assertTrue(driver.server.requests().any { it.path() == "/api/timeClock/getTimeAttendanceDetails" })
    }

    @Test
    fun clockInAndOutChangeTheServersClock() {
        deviceAt(40.0, -75.0)
        driver.home("emma.evans")
        fromMenu("Time clock")
        driver.click("Clock in")
        driver.settle(Duration.ofSeconds(1))
        val open = clockEvents().single { it.get("isOpen").asBoolean }
        assertEquals(listOf("11", "21", "31"), listOf("locationId", "shiftTypeId", "eventTypeId").map { open.get(it).asString })
        assertTrue(driver.visibleTexts().contains("Clock out"))
        // The card shows the clock-in time as a time of day.
        val clockIn = open.get("actualClockInDateTimeString").asString
        val shown = java.time.LocalDateTime.parse(clockIn).format(java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US))
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().contains(shown) && !driver.visibleTexts().contains(clockIn))

        driver.click("Clock out")
        driver.settle(Duration.ofSeconds(1))
        assertTrue(clockEvents().none { it.get("isOpen").asBoolean })
        // The closed event is filed on today's timesheet.
        assertTrue(timesheets().any { it.get("date").asString == LocalDate.now().toString() })

        // The screen keeps its card and today's history row: a second clock-in goes from there, and a tap on the row's times opens the event.
        driver.click("Clock in")
        assertTrue(clockEvents().any { it.get("isOpen").asBoolean })
        driver.tap(driver.current.findViewById(R.id.tv_clock_in_time_range_text))
        assertEquals("TimeClockEventDetailsActivity", driver.follow()!!.javaClass.simpleName)
    }

    @Test
    fun clockOffersOnlyTheActionTheServersStateAllows() {
        // Clocked in elsewhere (an open event on the server): the clock offers clocking out only.
        val open = clockEvents().first().deepCopy().apply {
            addProperty("id", "6002")
            addProperty("isOpen", true)
            addProperty("actualClockOutDateTimeString", "")
            addProperty("timesheetDateString", LocalDate.now().toString())
        }
        driver.server.user("emma.evans")!!.getAsJsonObject("timeClock").getAsJsonArray("events").add(open)
        driver.home("emma.evans")
        val texts = driver.visibleTexts(fromMenu("Time clock"))
        assertTrue(texts.toString(), texts.containsAll(listOf("You are Clocked in", "Clock out")))
        assertFalse(texts.contains("Clock in"))
    }

    /** Clocks in from the time clock card, then opens the open event's screen from the card. */
    private fun timeEventScreen(): Activity {
        fromMenu("Time clock")
        driver.click("Clock in")
        driver.settle(Duration.ofSeconds(1))
        driver.click("Teacher")
        val screen = driver.follow()!!
        driver.settle()
        return screen
    }

    @Test
    fun clockCommentFromTheServersListGoesWithTheClockAction() {
        driver.server.user("emma.evans")!!.getAsJsonObject("veritimeProfile").addProperty("kioskCommentMode", "ANY")
        deviceAt(40.0, -75.0)
        driver.home("emma.evans")
        val event = timeEventScreen()
        driver.click("Comments")
        driver.follow()
        driver.settle(Duration.ofSeconds(1))
        assertTrue(driver.visibleTexts().toString(), driver.visibleTexts().containsAll(listOf("Forgot to clock in", "Off-site meeting", "Custom comment")))
        driver.click("Off-site meeting")
        driver.click("Save")
        // The picker closes with its answer; the event screen takes it.
        driver.returnToPrevious()
        assertTrue(driver.visibleTexts(event).contains("Off-site meeting"))

        driver.click("Clock out", event)
        driver.settle(Duration.ofSeconds(1))
        assertTrue(events().any { it.has("outComment") && it.get("outComment").asString == "Off-site meeting" })
    }

    @Test
    fun eventScreenShowsTheDaysSchedule() {
        deviceAt(40.0, -75.0)
        driver.home("emma.evans")
        driver.click("View schedule", timeEventScreen())
        val schedule = driver.follow()!!
        driver.settle()
        val texts = driver.visibleTexts(schedule)
        assertTrue(texts.toString(), texts.containsAll(listOf("Teacher day", "Riverside Elementary")))
    }
}
