package com.symezo.frontlinemobile.home

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.FLFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import com.symezo.frontlinemobile.start.AppDriverRule
import org.junit.Rule

/**
 * Jobs 11-14 and 32 from the screen a user reaches after signing in, against the stand-in server,
 * plus the widget rules per role.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeTest {
    @get:Rule val appDriver = AppDriverRule()
    private val driver get() = appDriver.driver


    private fun paths() = driver.server.requests().map { it.method + " " + it.path }

    /** The widget names canShow admits for the signed-in user, in Home's default order. */
    private fun visibleWidgets(activity: HomeActivity): List<String> {
        val bundle = HomeFragmentHelperBundleOfServices(activity.sessionStorageService, activity.sharedPreferencesService,
            activity.userProductsService, activity.professionalGrowthService, activity.sessionStorageService.mobileConfiguration)
        return HomeActivity.WIDGETS.filter { it.canShow(bundle) }.map { it.getTitle() }
    }

    @Test
    fun employeeHomeShowsTheirCardsWithServerData() {
        val activity = driver.home("emma.evans")
        val texts = driver.visibleTexts(activity)
        assertTrue(texts.contains("Timesheets"))
        assertTrue(texts.contains("Customize home"))
        assertTrue(paths().any { it.contains("timesheets/summary") })
    }

    /* The widget (and menu) rules per role: each role signs in on a fresh app, so one test each. */
    @Test
    fun widgetRulesForAnEmployee() {
        val employee = visibleWidgets(driver.home("emma.evans"))
        assertTrue(employee.containsAll(listOf("TimeSheetWidgetNameFragment", "TimeClock", "Absences", "PastAbsences", "LeaveBalances", "RecentContacts")))
        assertFalse(employee.any { it.startsWith("Admin") || it == "AvailableJobsWidgetFragment" || it.endsWith("InsightsWidgetFragment") })
        driver.click("Menu")
        val menu = driver.visibleTexts(driver.follow()!!)
        assertTrue(menu.toString(), menu.containsAll(listOf("Home", "People", "Absences", "Time clock", "Timesheets", "Calendar", "Inbox")))
        assertFalse(menu.toString(), menu.any { it == "Approvals" || it == "Available jobs" })
    }

    @Test
    fun widgetRulesForAnAdmin() {
        val admin = visibleWidgets(driver.home("alan.ade"))
        assertTrue(admin.containsAll(listOf("AdminApprovals", "AdminAbsencesToday")))
        assertFalse(admin.any { it == "TimeSheetWidgetNameFragment" || it == "Absences" || it == "PastAbsences" || it.endsWith("InsightsWidgetFragment") })
    }

    @Test
    fun widgetRulesForASubstitute() {
        val substitute = visibleWidgets(driver.home("sam.silva"))
        assertTrue(substitute.containsAll(listOf("AvailableJobsWidgetFragment", "ScheduledJobWidget")))
        assertFalse(substitute.any { it == "Absences" || it == "LeaveBalances" || it.startsWith("Admin") })
        driver.click("Menu")
        val menu = driver.visibleTexts(driver.follow()!!)
        assertTrue(menu.toString(), menu.containsAll(listOf("Home", "Available jobs", "Calendar", "Inbox")))
        assertFalse(menu.any { it == "Absences" || it == "Approvals" || it == "Insights" || it == "Timesheets" })
    }

    @Test
    fun widgetRulesForAProfessionalGrowthUser() {
        val pd = visibleWidgets(driver.home("paula.price"))
        assertTrue(pd.containsAll(listOf("ProfessionalGrowthMain", "Absences", "LeaveBalances")))
        assertFalse(pd.any { it == "TimeSheetWidgetNameFragment" || it == "TimeClock" || it == "AvailableJobsWidgetFragment" })
    }

    @Test
    fun reorderedWidgetsAreKeptAndHomeFollowsTheOrder() {
        val activity = driver.home("emma.evans")
        driver.click("Customize home")
        val order = driver.follow()!!
        val first = driver.visibleTexts(order).first { it == "Timesheets" || it == "Time clock" }
        driver.click(first)
        driver.click("Move to bottom")
        driver.click("Save")
        driver.settle()
        val saved = activity.sharedPreferencesService.getHomeWidgetOrder(
            activity.userProductsService.getSelectedAppUserId() ?: activity.userProductsService.flid)!!
        assertEquals(first, activity.widgetsByName[saved.maxByOrNull { it.order }!!.name]!!.getLabel(activity))
        // Back on Home, without a relaunch, the moved card comes after the one that was last.
        val home = driver.returnToPrevious()
        var texts = driver.visibleTexts(home)
        repeat(40) { if (!texts.containsAll(listOf(first, "Recent contacts"))) { driver.settle(); texts = driver.visibleTexts(home) } }
        assertTrue(texts.toString(), texts.indexOf(first) > texts.indexOf("Recent contacts"))
    }

    @Test
    fun menuOffersTheAdminsFeaturesIncludingInsightsAndSearchesThem() {
        driver.home("alan.ade")
        driver.click("Menu")
        val menu = driver.follow()!!
        val texts = driver.visibleTexts(menu)
        assertTrue(texts.containsAll(listOf("Home", "Absences", "Approvals", "Insights", "Inbox", "Settings")))
        assertFalse(texts.contains("Timesheets"))
    }

    /** Job 11's dismiss: the app being as new as the server's, a dismissed What's new card stays away when the user comes back. */
    @Test
    fun dismissedWhatsNewStaysAwayOnReturnToTheApp() {
        val home = driver.home("emma.evans")
        assertTrue(visibleWidgets(home).contains("WhatsNewWidget"))
        driver.click("Dismiss", home)
        driver.leaveAndReturn()
        assertFalse(visibleWidgets(home).contains("WhatsNewWidget"))
    }

    @Test
    fun newJobPushPostsANotificationThatOpensTheJobs() {
        driver.home("sam.silva")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(FLFirebaseMessagingService::class.java)
        service.onNewToken("device-token-1")
        driver.settle()
        assertTrue(paths().any { it.startsWith("POST /api/device/register") })
        service.onMessageReceived(RemoteMessage.Builder("sender").addData("kind", "newJobs").build())
        val posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java))
            .allNotifications.single()
        assertEquals("New jobs available", shadowOf(posted).contentTitle)
        val opened = shadowOf(posted.contentIntent).savedIntents.last()
        assertEquals("JobListActivity", opened.component!!.shortClassName.substringAfterLast('.'))
    }
}
