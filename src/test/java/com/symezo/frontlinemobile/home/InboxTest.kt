package com.symezo.frontlinemobile.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import androidx.lifecycle.ViewModelProvider
import com.symezo.frontlinemobile.feature.inbox.activity.InboxActivity
import com.symezo.frontlinemobile.feature.inbox.activity.InboxDetailsActivity
import com.symezo.frontlinemobile.feature.inbox.viewmodel.InboxViewModel
import com.symezo.frontlinemobile.time.ShadowLocationServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import com.symezo.frontlinemobile.start.AppDriverRule
import org.junit.Rule

/**
 * Job 14 (the inbox opened from Home's tab) and the navigation jobs 11 and 13 rest on: each tab and
 * each menu item a role sees starts the screen it names.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InboxTest {
    @get:Rule val appDriver = AppDriverRule()
    private val driver get() = appDriver.driver
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())


    /** The screen the last intent started names: its activity's short name, or the page it views. */
    private fun lastStarted(): String {
        // Taken newest first.
        val started = generateSequence { app.nextStartedActivity }.toList().first()
        assertNotNull(started.toString(), RuntimeEnvironment.getApplication().packageManager.resolveActivity(started, 0))
        return started.component?.className?.substringAfterLast('.') ?: started.dataString!!
    }

    @Test
    fun inboxTabListsTheServersMessagesAndOpensOne() {
        driver.home("emma.evans")
        driver.click("Inbox 2")
        val inbox = driver.follow()!!
        val message = "Please submit this week's timesheets by Friday."
        driver.settle()                                  // the list arrives from the server on a background thread
        assertTrue(driver.server.requests().any { it.path == "/api/notification/getInboxNotifications" })
        val state = ViewModelProvider(inbox as InboxActivity)[InboxViewModel::class.java].state.value
        assertTrue(driver.visibleTexts(inbox).toString() + " " + state, driver.visibleTexts(inbox).contains(message))
        driver.click(message)
        val details = driver.follow() as InboxDetailsActivity
        assertEquals(message, shadowOf(details.inboxWebView).lastLoadDataWithBaseURL.data)
    }

    @Test
    @Config(shadows = [ShadowLocationServices.ShadowPlayServices::class])
    fun homeAsksForLocationOnceEvenWhenItRebuildsItsCards() {
        val activity = driver.home("emma.evans")
        // Location is asked for when the time clock card clocks in, not before.
        repeat(40) { if (!driver.visibleTexts(activity).contains("Clock in")) driver.settle() }
        driver.click("Clock in", activity)
        // A professional growth answer rebuilds the cards while the request is open.
        activity.postWelcomeUpdate()
        driver.settle()
        assertEquals(1, generateSequence { app.nextStartedActivity }.count { it.component!!.className.endsWith("LocationPermissionActivity") })
    }

    /** The screens the menu items name; Absences differs by role. */
    private val named = mapOf(
        "Home" to "HomeActivity", "People" to "DirectoryListActivity", "Approvals" to "AdminApprovalsListActivity",
        "Time clock" to "TimeClockLandingPageActivity", "Timesheets" to "TimeSheetsWeekViewActivity",
        "Available jobs" to "JobListActivity", "Calendar" to "CalendarActivity", "Insights" to "InsightsLandingPageActivity",
        "Inbox" to "InboxActivity", "Settings" to "SettingsActivity", "Feedback" to "FeedbackActivity",
        "Help center" to "https://help.example/", "Privacy policy" to "https://www.vendor.example/pages/privacy-policy/",
        "Visit website" to "https://login.vendor.example/login?productId=ABSMGMT&clientId=ABSMGMT#/login")

    /** Opens the menu from Home's tab and clicks each item it lists; returns the items. */
    private fun eachMenuItemOpensWhatItNames(absences: String): List<String> {
        // A browser for the web pages the menu links to.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        driver.click("Menu")
        val menu = driver.follow()!!
        val items = driver.visibleTexts(menu).filter { it in named || it == "Absences" }
        for (item in items) {
            driver.click(item, menu)
            assertEquals(item, if (item == "Absences") absences else named[item], lastStarted())
        }
        return items
    }

    @Test
    fun tabsAndEachEmployeeMenuItemOpenWhatTheyNameAndSearchFindsThem() {
        driver.home("emma.evans")
        driver.click("Inbox 2")
        assertEquals("InboxActivity", lastStarted())
        driver.click("Home")
        assertEquals("HomeActivity", lastStarted())
        val items = eachMenuItemOpensWhatItNames("AbsencesActivity")
        assertTrue(items.toString(), items.containsAll(listOf("Absences", "Time clock", "Timesheets", "Calendar", "Inbox", "Help center", "Privacy policy")))
        // Search narrows the menu to the items matching the query, and a hit opens its screen.
        val menu = driver.current
        findSearchField(menu.window.decorView)!!.setText("time")
        driver.settle()
        val found = driver.visibleTexts(menu)
        assertTrue(found.toString(), found.containsAll(listOf("Time clock", "Timesheets")))
        assertFalse(found.toString(), found.contains("Inbox"))
        driver.click("Timesheets", menu)
        assertEquals("TimeSheetsWeekViewActivity", lastStarted())
        // The user's absence requests Home loaded are found by reason, and a hit opens the request.
        findSearchField(menu.window.decorView)!!.setText("sick")
        driver.settle()
        driver.click("Sick Leave", menu)
        assertEquals("AbsenceDetailsActivity", lastStarted())
    }

    @Test
    fun eachAdminMenuItemOpensWhatItNames() {
        driver.home("alan.ade")
        val items = eachMenuItemOpensWhatItNames("AdminAbsencesListActivity")
        assertTrue(items.toString(), items.containsAll(listOf("Absences", "Approvals", "Insights", "Inbox", "Settings")))
    }

    private fun findSearchField(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findSearchField(group.getChildAt(it)) } }
}
