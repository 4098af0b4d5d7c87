package com.symezo.frontlinemobile.absences

import android.app.Activity
import com.google.gson.JsonObject
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity.SubFilterEnum
import com.symezo.frontlinemobile.feature.absences.activity.SubstituteFilterActivity_
import com.symezo.frontlinemobile.service.AbsenceRequestService
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.start.AppDriver
import io.reactivex.Single
import com.symezo.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.lang.reflect.Modifier
import java.time.Duration
import com.symezo.frontlinemobile.start.AppDriverRule
import org.junit.Rule

/**
 * Absence jobs 15-24 from the screens a user reaches (Home, the menu, the widgets, absence
 * details), against the stand-in server, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AbsencesTest {
    @get:Rule val appDriver = AppDriverRule()
    private val driver get() = appDriver.driver

    /** The absence services share in-flight requests through static fields, kept for the process. */
    @Before
    fun setUp() {
        for (c in listOf(AbsenceService::class.java, AbsenceRequestService::class.java)) {
            c.declaredFields.filter { Modifier.isStatic(it.modifiers) && Single::class.java.isAssignableFrom(it.type) }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
    }

    /** Home (AppDriver.home), its cards given a moment to load. */
    private fun home(user: String): Activity = driver.home(user).also { driver.settle(Duration.ofSeconds(1)) }

    /** Opens a menu entry; the menu starts Home first and the entry's screen above it. */
    private fun menu(entry: String): Activity {
        driver.click("Menu")
        driver.follow()
        driver.click(entry)
        var screen = driver.follow()!!
        if (screen.javaClass.simpleName == "HomeActivity") screen = driver.follow()!!
        driver.settle(Duration.ofSeconds(1))
        // The menu may start Home once more; the user stays on the entry's screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        return screen
    }

    /** Opens what shows [label] and follows the app to the screen it starts. */
    private fun open(label: String): Activity {
        driver.click(label)
        val screen = driver.follow()!!
        driver.settle(Duration.ofSeconds(1))
        return screen
    }

    /** The stored request of this worker with these notes. */
    private fun request(workerId: Int, notes: String) =
        stored().single { it.get("workerId").asInt == workerId && it.get("notes").asString == notes }

    private fun paths() = driver.server.requests().map { it.method + " " + it.path }

    /** The server's stored absence requests. */
    private fun stored(): List<JsonObject> {
        val db = StubServer::class.java.getDeclaredField("db").apply { isAccessible = true }.get(driver.server) as JsonObject
        return db.getAsJsonArray("absences").map { it.asJsonObject }
    }

    /** Taps the view with this id on the screen on top, as a user would. */
    private fun tap(id: Int) {
        driver.current.findViewById<android.view.View>(id).performClick()
        driver.settle()
    }

    /** Job 15: the menu's Absences shows the employee's balances and, on the Upcoming tab, their absences. */
    @Test
    fun employeeSeesTheirAbsencesAndBalances() {
        home("emma.evans")
        val screen = menu("Absences")
        assertEquals("AbsencesActivity", screen.javaClass.simpleName)
        // Personal Leave: 3 days less the 1 day requested for next week; Sick Leave: 10 less the past day.
        val overview = driver.visibleTexts(screen)
        // The balances are in days (the worker's balanceTrackingType 1).
        assertTrue(overview.toString(), overview.containsAll(listOf("Available days", "2.0", "Personal Leave", "9.0", "Sick Leave")))
        assertFalse(overview.contains("Retry"))
        driver.click("Upcoming")
        driver.settle(Duration.ofSeconds(1))
        assertTrue(driver.visibleTexts(screen).contains("Personal Leave"))
        driver.click("Past")
        driver.settle(Duration.ofSeconds(1))
        assertTrue(driver.visibleTexts(screen).contains("Sick Leave"))
    }

    /** Job 20: the menu's Absences shows an admin the day's absences of the organization, grouped. */
    @Test
    fun adminSeesTheDaysAbsences() {
        home("alan.ade")
        val screen = menu("Absences")
        assertEquals("AdminAbsencesListActivity", screen.javaClass.simpleName)
        val texts = driver.visibleTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Ben Brooks", "Paula Price", "No substitute required")))
        assertFalse(texts.contains("Emma Evans"))
    }

    /** Job 21: the menu's Approvals lists the requests awaiting approval. */
    @Test
    fun adminSeesTheApprovalsQueue() {
        home("alan.ade")
        val screen = menu("Approvals")
        val texts = driver.visibleTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Emma Evans", "Full day | Personal Leave", "Paula Price")))
        assertFalse(texts.contains("Ben Brooks"))
        // The bottom bar's Menu opens the admin's menu from the queue.
        driver.click("Menu")
        assertTrue(driver.visibleTexts(driver.follow()!!).containsAll(listOf("Approvals", "Insights")))
    }

    /** Job 24: the fill-rate widget counts today's filled and unfilled absences, and tomorrow's. */
    @Test
    fun fillRateWidgetCountsFilledAndUnfilledAbsences() {
        val home = home("alan.ade")
        val unfilled = home.findViewById<android.widget.TextView>(com.symezo.frontlinemobile.R.id.admin_overview_unfilled_count)
        val filled = home.findViewById<android.widget.TextView>(com.symezo.frontlinemobile.R.id.admin_overview_filled_count)
        assertEquals("0" to "1", unfilled.text.toString() to filled.text.toString())
        tap(com.symezo.frontlinemobile.R.id.tomorrow_text)
        assertEquals("1" to "0", unfilled.text.toString() to filled.text.toString())
    }

    /** Jobs 18 and 19: an employee opens an absence from the Home widget, sees its details, and deletes it. */
    @Test
    fun employeeOpensAnAbsenceAndDeletesIt() {
        home("emma.evans")
        val details = open("Personal Leave")
        val texts = driver.visibleTexts(details)
        val id = request(201, "Family event").get("id").asInt
        assertTrue(texts.toString(), texts.containsAll(listOf("Pending", "Family event", "Back the next day", "Conf #" + id, "Delete absence")))
        // Approving is for administrators only.
        assertFalse(texts.contains("Approve"))
        driver.click("Delete absence")
        driver.click("Yes")
        driver.settle(Duration.ofSeconds(1))
        assertTrue(stored().none { it.get("id").asInt == id })
        assertTrue(details.isFinishing)
    }

    /** Job 22: from the approvals queue an administrator approves one request and denies another. */
    @Test
    fun adminApprovesAndDeniesRequests() {
        home("alan.ade")
        menu("Approvals")
        val first = open("Emma Evans")
        driver.click("Approve")
        driver.click("Yes")
        driver.settle(Duration.ofSeconds(1))
        assertTrue(first.isFinishing)
        open("Paula Price")
        driver.click("Deny")
        driver.click("Yes")
        driver.settle(Duration.ofSeconds(1))
        assertTrue(request(201, "Family event").get("isApproved").asBoolean)
        val denied = request(203, "Conference")
        assertTrue(denied.get("isDenied").asBoolean)
        assertFalse(denied.get("isApproved").asBoolean)
    }

    /** The admin's way to the substitute search for tomorrow's unfilled absence (Ben Brooks's). */
    private fun substituteSearch(): Activity {
        home("alan.ade")
        menu("Absences")
        driver.click("\uf105")
        driver.settle(Duration.ofSeconds(1))
        open("Ben Brooks")
        return open("Tap to assign")
    }

    /** Job 23: an administrator finds an available substitute for tomorrow's unfilled absence and assigns them. */
    @Test
    fun adminAssignsASubstitute() {
        val search = substituteSearch()
        val list = search.findViewById<android.widget.ListView>(com.symezo.frontlinemobile.R.id.substituteSearchListView)
        val row = list.adapter.getView(0, null, list)
        assertEquals("Sam Silva", row.findViewById<android.widget.TextView>(com.symezo.frontlinemobile.R.id.cell_substitute_name).text.toString())
        row.findViewById<android.view.View>(com.symezo.frontlinemobile.R.id.substitute_assign_btn).performClick()
        driver.settle()
        val confirm = (search as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentByTag("ConfirmSubstituteAssignmentDialog") as androidx.fragment.app.DialogFragment
        confirm.dialog!!.findViewById<android.view.View>(com.symezo.frontlinemobile.R.id.assign_substitute_button).performClick()
        driver.settle(Duration.ofSeconds(1))
        assertEquals("301", request(204, "Sick").getAsJsonObject("substitute").get("id").asString)
    }

    /** Job 23's filter: a tap on its words opens the filter screen; All substitutes lists those who can't be assigned too. */
    @Test
    fun adminListsAllSubstitutes() {
        val search = substituteSearch()
        assertFalse(driver.visibleTexts(search).contains("Tom Tran"))
        driver.tap(search.findViewById(com.symezo.frontlinemobile.R.id.filterStatus))
        val filter = driver.follow()!!
        driver.tap(filter.findViewById(com.symezo.frontlinemobile.R.id.all_subs_radio_button))
        driver.tap(filter.findViewById(com.symezo.frontlinemobile.R.id.apply_filter_button))
        driver.returnToPrevious()
        assertTrue(driver.visibleTexts(search).containsAll(listOf("All substitutes", "Tom Tran")))
    }

    /** The filter screen's generated subclass preselects the filter its intent gives, so Apply returns that filter. */
    @Test
    fun theGeneratedFilterScreenReturnsTheFilterItIsGiven() {
        val intent = SubstituteFilterActivity_.intent(RuntimeEnvironment.getApplication()).listFilter(SubFilterEnum.QUALIFIED).get()
        val filter = Robolectric.buildActivity(SubstituteFilterActivity_::class.java, intent).setup().get()
        filter.findViewById<android.view.View>(com.symezo.frontlinemobile.R.id.apply_filter_button).performClick()
        assertEquals(SubFilterEnum.QUALIFIED, shadowOf(filter).resultIntent.getSerializableExtra("selectedFilter"))
    }

    /** The edit check: a past absence cannot be edited (nor deleted). */
    @Test
    fun pastAbsenceCannotBeEdited() {
        home("emma.evans")
        menu("Absences")
        driver.click("Past")
        driver.settle(Duration.ofSeconds(1))
        val details = open("Sick Leave")
        assertFalse(driver.visibleTexts(details).contains("Delete absence"))
        driver.click("Edit")
        assertTrue(driver.visibleTexts(details).contains("A past absence cannot be edited."))
    }

    /** Taps what shows [label] on the screen on top, once it has room there, as a user would. */
    private fun tapShown(label: String) {
        fun find(v: android.view.View): android.view.View? = if (v.isShown && v is android.widget.TextView && v.text.toString() == label) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val view = find(driver.current.window.decorView)
        assertTrue("\"" + label + "\" has no room on screen", view?.getGlobalVisibleRect(android.graphics.Rect()) == true)
        driver.click(label)
    }

    /** Goes on to the wizard's next step with its forward button. */
    private fun next(): Activity {
        tapShown("Next step")
        val step = driver.follow()!!
        driver.settle()
        return step
    }

    /** Picks a day on the When step's calendar of its month. */
    private fun pickDay(day: java.time.LocalDate) {
        val root = driver.current.findViewById<android.view.ViewGroup>(com.symezo.frontlinemobile.R.id.create_absence_step_content)
        val month = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<com.symezo.common.view.FLCalendarView>()
            .single { it.titleDate?.monthOfYear == day.monthValue && it.titleDate?.year == day.year }
        fun cell(v: android.view.View): android.view.View? = when {
            v is com.symezo.common.view.CalendarDayCellView && v.text.toString() == day.dayOfMonth.toString() -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { cell(v.getChildAt(it)) }
            else -> null
        }
        cell(month)!!.performClick()
        driver.settle()
    }

    /** A weekday from the day after tomorrow on without an absence of the employee's (seeded: next week's). */
    private fun freeWeekday(): java.time.LocalDate {
        var day = java.time.LocalDate.now().plusDays(2)
        while (day.dayOfWeek.value > 5 || day == java.time.LocalDate.now().plusDays(7)) day = day.plusDays(1)
        return day
    }

    /** The wizard's last steps: a full day of 8 hours, the substitute options as they are, then [submit] on Review. */
    private fun finishWizard(submit: String = "Submit absence") {
        tapShown("Full day")
        driver.current.findViewById<android.widget.EditText>(com.symezo.frontlinemobile.R.id.shift_type_time_absent).setText("08:00")
        driver.settle()
        assertEquals("CreateAbsenceSubstituteActivity", next().javaClass.simpleName)
        assertTrue(driver.visibleTexts().containsAll(listOf("Yes", "No")))
        assertEquals("CreateAbsenceReviewActivity", next().javaClass.simpleName)
        tapShown(submit)
        driver.settle(Duration.ofSeconds(1))
    }

    /** From the Where step to the end: Sick Leave, a free weekday, a full day; returns the day. */
    private fun scheduleSickDay(): java.time.LocalDate {
        next()
        tapShown("Sick Leave")
        next()
        val day = freeWeekday()
        pickDay(day)
        next()
        finishWizard()
        assertTrue(driver.visibleTexts().contains("View absence"))
        return day
    }

    /** Job 16: an employee schedules an absence through the wizard (Where, Why, When, How long, Substitute, Review). */
    @Test
    @Config(shadows = [ActiveInputMethodManager::class])
    fun employeeCreatesAnAbsence() {
        home("emma.evans")
        menu("Absences")
        tapShown("Schedule absence")
        assertEquals("CreateAbsenceWhoActivity", driver.follow()!!.javaClass.simpleName)
        // An employee is their own "who": the step goes on by itself.
        assertEquals("CreateAbsenceWhereActivity", driver.follow()!!.javaClass.simpleName)
        driver.settle()
        val day = scheduleSickDay()
        val created = stored().single { it.get("workerId").asInt == 201 && it.get("startDate").asString.startsWith(day.toString()) }
        assertEquals("Sick Leave", created.getAsJsonArray("absences")[0].asJsonObject.getAsJsonObject("entitlement").get("name").asString)
    }

    /** Job 16 with no keyboard up (the input method inactive): each step still goes on and the absence is sent. */
    @Test
    fun employeeCreatesAnAbsenceWithNoKeyboardUp() {
        home("emma.evans")
        menu("Absences")
        tapShown("Schedule absence")
        driver.follow()
        driver.follow()
        driver.settle()
        val day = scheduleSickDay()
        assertTrue(stored().any { it.get("workerId").asInt == 201 && it.get("startDate").asString.startsWith(day.toString()) })
    }

    /** Job 16 for an administrator: the Who step finds the worker by last name, and the absence is the worker's. */
    @Test
    @Config(shadows = [ActiveInputMethodManager::class])
    fun adminCreatesAnAbsenceForAWorker() {
        home("alan.ade")
        menu("Absences")
        driver.click("Add")
        val who = driver.follow()!!
        driver.settle()
        val search = who.findViewById<android.view.ViewGroup>(com.symezo.frontlinemobile.R.id.who_search_view)
        (0 until search.childCount).map { search.getChildAt(it) }.filterIsInstance<android.widget.EditText>().single().setText("Brooks")
        driver.settle()
        assertTrue(driver.visibleTexts().contains("Search results: 1"))
        tapShown("Ben Brooks")
        assertEquals("CreateAbsenceWhereActivity", next().javaClass.simpleName)
        val day = scheduleSickDay()
        assertTrue(stored().any { it.get("workerId").asInt == 204 && it.get("startDate").asString.startsWith(day.toString()) })
    }

    /** Job 17: an employee edits an upcoming absence from its details (the pencil), changing the reason. */
    @Test
    @Config(shadows = [ActiveInputMethodManager::class])
    fun employeeEditsAnAbsence() {
        home("emma.evans")
        open("Personal Leave")
        val id = request(201, "Family event").get("id").asInt
        driver.click("Edit")
        assertEquals("CreateAbsenceWhereActivity", driver.follow()!!.javaClass.simpleName)
        driver.settle(Duration.ofSeconds(1))
        next()
        tapShown("Sick Leave")
        next()
        driver.settle(Duration.ofSeconds(1))
        next()
        finishWizard("Save changes")
        val edited = request(201, "Family event")
        assertEquals(id, edited.get("id").asInt)
        assertEquals("Sick Leave", edited.getAsJsonArray("absences")[0].asJsonObject.getAsJsonObject("entitlement").get("name").asString)
        assertEquals(1, stored().count { it.get("workerId").asInt == 201 && it.get("notes").asString == "Family event" })
    }
}
