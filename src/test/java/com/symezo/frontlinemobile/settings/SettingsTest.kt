package com.symezo.frontlinemobile.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import app.employees.list.OpenDetailAction
import com.symezo.common.util.FLTheme
import com.symezo.common.view.CalendarDayCellView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.model.Employee
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.calendar.activity.CalendarActivity
import com.symezo.frontlinemobile.feature.directory.viewmodel.DirectoryViewModel
import com.symezo.frontlinemobile.feature.directory.viewmodel.LoadState
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.symezo.frontlinemobile.start.AppDriverRule
import org.junit.Rule

/**
 * Jobs 46, 47, 51-53, 55 and 56 (calendar, directory, settings, release notes, feedback,
 * diagnostics, survey card) from the menu and Home, against the stand-in server; then the rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsTest {
    @get:Rule val appDriver = AppDriverRule()
    private val driver get() = appDriver.driver
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())


    /** Opens the menu from the bottom bar and returns its texts. */
    private fun menu(): List<String> {
        driver.click("Menu")
        return driver.visibleTexts(driver.follow()!!)
    }

    /** Taps [label] and opens the screen the app starts for it (the latest: some menu items restart Home first). */
    private fun open(label: String): Activity {
        driver.click(label)
        val intent = driver.waitForNextActivity()!!
        while (app.nextStartedActivity != null) continue
        return driver.open(intent)
    }

    /** Waits until the current screen shows [text]. */
    private fun waitForText(text: String, activity: Activity = driver.current): List<String> {
        for (i in 1..60) {
            val texts = driver.visibleTexts(activity)
            if (texts.contains(text)) return texts
            driver.settle(Duration.ofMillis(100))
        }
        throw AssertionError("\"" + text + "\" not shown: " + driver.visibleTexts(activity))
    }

    private fun list(name: String) = driver.server.state().getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()

    /** Puts [token] in Firebase's own token store, as Firebase does once it has one (offline it cannot). */
    private fun givePushToken(token: String) {
        // Firebase's app and store outlive each test's Application: they are reached through Firebase.
        val firebase = FirebaseApp.getInstance()
        val context = firebase.applicationContext
        val store = FirebaseMessaging::class.java.getDeclaredMethod("getStore", Context::class.java).apply { isAccessible = true }.invoke(null, context)
        @Suppress("DEPRECATION")
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        store.javaClass.getDeclaredMethod("saveToken", String::class.java, String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(store, "", firebase.options.gcmSenderId, token, version)
    }

    @Test
    fun calendarMarksTheDaysAndListsTheDaysAbsenceAndActivity() {
        driver.home("paula.price")
        menu()
        val calendar = open("Calendar") as CalendarActivity
        val today = LocalDate()
        for (i in 1..50) if (calendar.calendarView.datesWithExistingEvents.isNullOrEmpty()) driver.settle(Duration.ofMillis(100))
        // Her absence and her PD meeting today are marked; the day's list merges them.
        assertTrue(calendar.calendarView.datesWithExistingEvents.toString(), calendar.calendarView.datesWithExistingEvents!!.contains(today))
        calendar.calendarView.findViewWithTag<CalendarDayCellView>(today).performClick()
        val texts = waitForText("Literacy Across the Curriculum")
        assertTrue(texts.toString(), texts.contains("Scheduled absence"))
        driver.click("Scheduled absence")
        assertEquals("AbsenceDetailsActivity", driver.waitForNextActivity()?.component?.shortClassName?.substringAfterLast('.'))
    }

    @Test
    fun directoryFindsColleaguesByLastNameAndShowsTheirDetails() {
        driver.home("emma.evans")
        menu()
        val directory = open("People") as ComponentActivity
        waitForText("No recent contacts")
        // What the search field starts for "Di" (under the driver, text typed into the field shows, but
        // the result list below it is never laid out: see the report).
        val model = ViewModelProvider(directory)[DirectoryViewModel::class.java]
        model.searchEmployees("Di")
        for (i in 1..50) if (model.employees.value.phase == LoadState.Phase.Loading) driver.settle(Duration.ofMillis(100))
        assertEquals(listOf("Diaz"), model.employees.value.employees!!.map { it.lastName })
        assertTrue(driver.server.requests().any { it.path == "/api/employeeCenter/employees" && it.query.contains("lastName=di") })
        // The row's tap.
        OpenDetailAction(directory, model.employees.value.employees!!.single()).invoke()
        val texts = waitForText("555-0204", driver.follow()!!)
        assertTrue(texts.toString(), texts.contains("dana.diaz@riverside.example"))
    }

    @Test
    fun directoryReadsTheRecentContactsOnceNotOnEveryFrame() {
        driver.home("emma.evans")
        menu()
        val directory = open("People") as ComponentActivity
        waitForText("No recent contacts")
        val model = ViewModelProvider(directory)[DirectoryViewModel::class.java]
        val shown = model.details.value
        driver.settle()
        assertSame(shown, model.details.value)
    }

    @Test
    fun directoryCardOfAnEmployeeWithoutAFirstNameShowsTheLastName() {
        driver.home("emma.evans")
        OpenDetailAction(driver.current, Employee("209", null, "Diaz")).invoke()
        val texts = driver.visibleTexts(driver.follow()!!)
        assertTrue(texts.toString(), texts.contains(" Diaz"))
    }

    @Test
    fun settingsShowTheUserAndTheAppVersionAndSwitchDarkMode() {
        driver.home("emma.evans")
        menu()
        val settings = open("Settings")
        val texts = driver.visibleTexts(settings)
        assertTrue(texts.toString(), texts.containsAll(listOf("Emma Evans", "Riverside Unified School District", "Employee", "Version 10.47.2")))
        assertFalse(texts.contains("Switch organization or role"))
        settings.findViewById<CompoundButton>(R.id.dark_mode_switch).performClick()
        assertEquals(FLTheme.DARK_MODE, (settings as SettingsActivity).sharedPreferencesService.getThemeSelection())
        assertEquals(FLTheme.DARK_MODE, BaseActivity.currentThemeMode)
        // 200 ms later the screen is rebuilt in the new theme. Robolectric rebuilds it inside the looper up to visible,
        // then fails to give focus to the new window, which it has not laid out yet; the next settle lays it out.
        try { driver.settle() } catch (e: NullPointerException) { if (e.stackTrace.none { it.methodName == "windowFocusChanged" }) throw e }
        assertNotSame(settings, driver.current)
        shadowOf(driver.current).setIsTaskRoot(false)           // opened from the menu
        // Back from the rebuilt screen starts a fresh Home, alone in its task, in the new theme.
        driver.back()
        val home = driver.waitForNextActivity()
        assertEquals(HomeActivity::class.java.name, home?.component?.className)
        assertTrue(home!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(R.style.AppThemeDark, driver.open(home).themeResId)
    }

    @Test
    fun releaseNotesListTheShippedUpdates() {
        driver.home("emma.evans")
        menu()
        open("Settings")
        val notes = open("Release notes")
        for (i in 1..50) if (driver.visibleTexts(notes).none { it.contains("Faster job list") }) driver.settle(Duration.ofMillis(100))
        val texts = driver.visibleTexts(notes).joinToString("\n")
        assertTrue(texts, texts.contains("Faster job list") && texts.contains("Check in to PD meetings") && texts.contains("10.47.0"))
    }

    @Test
    fun feedbackIsKeptByTheServerAndThanked() {
        driver.home("emma.evans")
        menu()
        val feedback = open("Feedback")
        feedback.findViewById<EditText>(R.id.feedback_title).setText("Calendar colours")
        feedback.findViewById<EditText>(R.id.feedback_message).setText("Please make PD days green.")
        feedback.findViewById<View>(R.id.feedback_spinner).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        shadowOf(feedback).clickMenuItem(R.id.save)
        waitForText("Thank you for your feedback")
        val kept = list("feedback").single()
        assertEquals("Calendar colours", kept.get("subject").asString)
        assertEquals("Please make PD days green.", kept.get("body").asString)
        assertEquals("Feature request", kept.getAsJsonObject("meta").get("category").asString)
        assertEquals("emma.evans@riverside.example", kept.getAsJsonObject("requester").get("email").asString)
    }

    @Test
    fun diagnosticsAreSentAndTheRegistrationIsResetFromTheMenuLogo() {
        givePushToken("push-token-7781")
        driver.home("sam.silva")
        // Home registers the substitute's device with the token.
        for (i in 1..50) if (list("devices").isEmpty()) driver.settle(Duration.ofMillis(100))
        driver.click("Menu")
        val menu = driver.follow()!!
        fun logo(v: View): View? = if (v is ImageView && v.isLongClickable) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { logo(g.getChildAt(it)) } }
        logo(menu.window.decorView)!!.performLongClick()
        driver.follow()
        driver.click("Send diagnostics")
        for (i in 1..50) if (list("logs").none { it.has("channel") }) driver.settle(Duration.ofMillis(100))
        val sent = list("logs").single { it.get("channel")?.asString == "diagnostics" }.getAsJsonObject("request")
        assertTrue(sent.toString(), sent.toString().contains("7781"))
        driver.click("Reset notification registration")
        waitForText("Test notification sent")
        val device = list("devices").single { it.get("token").asString == "push-token-7781" }
        assertEquals(1, device.getAsJsonArray("_sent").size())
    }

    @Test
    fun surveyCardOpensTheConfiguredSurvey() {
        driver.server.state().getAsJsonObject("configuration").addProperty("isSurveyAvailable", true)
        driver.home("emma.evans")
        waitForText("Take the survey")
        driver.click("Take the survey")
        val opened = driver.waitForNextActivity()!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://survey.example/mobile", opened.dataString)
    }

    /* Rules the jobs rest on. */

    @Test
    fun recentContactsKeepTheLastFiveOpenedNewestFirst() {
        driver.home("emma.evans")
        // Each opened the way a directory row opens it.
        for (lastName in listOf("Ade", "Brooks", "Diaz", "Evans", "Price", "Brooks")) {
            OpenDetailAction(driver.current, Employee(lastName, lastName.take(1), lastName)).invoke()
            driver.follow()
        }
        val recent = (RuntimeEnvironment.getApplication() as FLApplication).mainComponent.deviceRepositoryProvider.get().getRecentBffContacts()
        assertEquals(listOf("Brooks", "Price", "Evans", "Diaz", "Ade"), recent.map { it.lastName })
    }

    @Test
    fun settingsOfferTheRoleSwitchToAUserWithTwoRoles() {
        driver.home("ben.brooks")
        menu()
        open("Settings")
        driver.click("Switch organization or role")
        assertEquals("OrgPickerActivity", driver.waitForNextActivity()?.component?.shortClassName?.substringAfterLast('.'))
    }

    @Test
    fun theMenuOffersTheCalendarToAnAdminOnlyWithProfessionalGrowth() {
        driver.server.state().getAsJsonArray("orgs")[0].asJsonObject.addProperty("hasPGAccess", false)
        driver.home("alan.ade")
        assertFalse(menu().contains("Calendar"))
    }
}
