package com.symezo.frontlinemobile.jobs

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.webkit.MimeTypeMap
import android.graphics.Rect
import android.view.ViewGroup
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.recyclerview.widget.RecyclerView
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Store
import org.robolectric.util.ReflectionHelpers
import java.util.Date
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.premium.data.JobFiltersUtility
import com.symezo.frontlinemobile.feature.premium.ui.JobFiltersActivity
import com.symezo.frontlinemobile.feature.premium.ui.PremiumPlanActivity
import com.symezo.frontlinemobile.feature.wagestream.ui.WagestreamWebViewActivity
import com.symezo.frontlinemobile.search.GlobalSearchActivity
import com.symezo.frontlinemobile.time.ShadowLocationServices
import com.symezo.stubserver.giveWagestream
import com.symezo.stubserver.isAccessTokenOf
import com.symezo.stubserver.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import com.symezo.frontlinemobile.start.AppDriverRule
import org.junit.Rule

/**
 * Jobs 25-34 (substitute jobs) from the screens a substitute reaches after signing in, against the
 * stand-in server, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class JobsTest {
    @get:Rule val appDriver = AppDriverRule()
    private val driver get() = appDriver.driver
    private val app get() = RuntimeEnvironment.getApplication()

    /** Each test starts as a fresh process would: the job filters are kept for the process. */
    @Before
    fun setUp() {
        JobFiltersUtility.resetFilters()
    }

    /** Home -> menu -> "Available jobs", once the list holds the server's jobs. */
    private fun jobList(): JobListActivity {
        driver.home("sam.silva")
        driver.click("Menu")
        driver.follow()
        driver.click("Available jobs")
        val list = driver.follow() as JobListActivity
        waitFor("the available jobs") { ids(list).isNotEmpty() }
        return list
    }

    /** The vacancy ids of the list's job rows, top to bottom. */
    private fun ids(list: JobListActivity) =
        list.jobListRecyclerViewAdapter.jobs.orEmpty().filter { it.viewType != 1 && it.viewType != 3 }.map { it.vacancyId }

    private fun scheduledTab(list: JobListActivity) {
        driver.click("Scheduled")
        waitFor("the scheduled jobs") { ids(list).contains("V-1004") }
    }

    /** Taps the job's row and follows to its details. */
    private fun openJob(list: JobListActivity, vacancyId: String): JobDetailsActivity {
        val position = list.jobListRecyclerViewAdapter.jobs!!.indexOfFirst { it.vacancyId == vacancyId }
        list.jobRecyclerView.scrollToPosition(position)
        driver.settle()
        list.jobRecyclerView.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.cell_job_listing_container).performClick()
        return driver.follow() as JobDetailsActivity
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        for (i in 1..80) if (done()) return else driver.settle(Duration.ofMillis(100))
        check(done()) { "Not seen: $what; on screen: ${driver.visibleTexts()}; requests: ${driver.server.requests().takeLast(6)}" }
    }

    /** The view in [root] showing [text] has a size and comes on screen when scrolled to. */
    private fun assertShown(root: View, text: String) {
        fun find(view: View): View? = if ((view as? TextView)?.text?.toString() == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val view = find(root)!!
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        driver.settle()
        assertTrue(text, view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect()))
    }

    private fun assignee(vacancyId: String) = driver.server.job(vacancyId).get("_assignedTo")?.takeIf { !it.isJsonNull }?.asString

    @Test
    fun jobListShowsTheServersAvailableAndScheduledJobs() {
        val list = jobList()
        assertEquals(listOf("V-1001", "V-1002", "V-1003"), ids(list))
        assertTrue(driver.visibleTexts(list).contains("Riverside Elementary"))
        scheduledTab(list)
        assertEquals(listOf("V-1004", "V-1005"), ids(list))
    }

    @Test
    fun acceptingAJobAssignsItToTheSubstitute() {
        val list = jobList()
        val details = openJob(list, "V-1001")
        assertTrue(driver.visibleTexts(details).contains("Riverside Unified School District"))
        driver.click("Accept")
        driver.click("OK")
        waitFor("the acceptance") { assignee("V-1001") == "u-substitute" }
        assertShown(details.window.decorView, "Riverside Elementary")
        assertShown(details.window.decorView, "Report to: Room 12")
        shadowOf(details).setIsTaskRoot(false)           // opened from the list
        driver.back()
        waitFor("the list without it") { ids(list) == listOf("V-1002", "V-1003") }
        scheduledTab(list)
        assertTrue(ids(list).contains("V-1001"))
    }

    @Test
    fun decliningAJobRejectsItOnTheServer() {
        val list = jobList()
        openJob(list, "V-1002")
        driver.click("Reject")
        driver.click("OK")
        waitFor("the rejection") { driver.server.job("V-1002").getAsJsonArray("_rejectedBy")?.toString()?.contains("u-substitute") == true }
        waitFor("the details to close") { driver.current === list }
        driver.resumeTop()
        waitFor("the list without it") { ids(list) == listOf("V-1001", "V-1003") }
    }

    /** Job 26: a row swiped left shows Reject; after the rejection the rows reused for the next jobs show closed. */
    @Test
    fun swipeRejectLeavesNoOtherRowOpen() {
        val list = jobList()
        // How far a row's job slides left, uncovering its Reject.
        fun slid(row: View) = row.findViewById<ViewGroup>(R.id.cell_job_swipe_layout).let { -it.getChildAt(it.childCount - 1).left }
        val row = list.jobRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        swipeLeft(row.findViewById(R.id.cell_job_listing_container))
        assertTrue(slid(row) > 0)
        driver.tap(row.findViewById(R.id.cell_job_ll_reject_view))
        waitFor("the rejection") { driver.server.job("V-1001").getAsJsonArray("_rejectedBy")?.toString()?.contains("u-substitute") == true }
        waitFor("the list without it") { ids(list) == listOf("V-1002", "V-1003") }
        driver.settle()
        val rows = (0 until list.jobRecyclerView.childCount).map { list.jobRecyclerView.getChildAt(it) }.filter { it.findViewById<View>(R.id.cell_job_swipe_layout) != null }
        assertEquals(listOf(0, 0), rows.map { slid(it) })
    }

    /** Job 25: the bottom bar's Menu on a job's details opens the menu, with Wagestream for a substitute who has it. */
    @Test
    fun menuFromJobDetailsListsWagestream() {
        driver.server.giveWagestream("1001", driver.server.baseUrl() + "/wagestream/wrap")
        openJob(jobList(), "V-1001")
        driver.click("Menu")
        val menu = driver.follow()
        assertTrue(menu is GlobalSearchActivity)
        assertTrue(driver.visibleTexts(menu!!).contains("Wagestream"))
    }

    /** Home, then back to the job list: the status check's progress dialog goes once the answer is in. */
    @Test
    fun returnToTheAppLeavesNoProgressDialogOnceTheStatusIsIn() {
        val list = jobList()
        val before = driver.server.requests().size
        driver.leaveAndReturn()
        assertTrue(driver.server.requests().drop(before).any { it.path == "/api/users/getStatus" })
        assertEquals(null, list.supportFragmentManager.findFragmentByTag("custom_progress_dialog_fragment"))
        assertTrue(driver.visibleTexts(list).contains("Riverside Elementary"))
    }

    @Test
    fun cancellingAnAcceptedJobReleasesIt() {
        val list = jobList()
        scheduledTab(list)
        openJob(list, "V-1004")
        driver.click("Cancel job")
        driver.click("Yes")
        waitFor("the cancellation") { assignee("V-1004") == null }
        waitFor("the details to close") { driver.current === list }
        driver.returnToPrevious()
        waitFor("the scheduled list without it") { ids(list) == listOf("V-1005") }
    }

    @Test
    fun attachmentOfAnAcceptedJobDownloadsAndOpensInAViewer() {
        // The device knows text files and has an app that views them.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
        val viewer = ComponentName("com.example.viewer", "com.example.viewer.ViewActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        val list = jobList()
        scheduledTab(list)
        openJob(list, "V-1004")
        waitFor("the attachment list") { driver.visibleTexts().contains("Seating chart") }
        shadowOf(app).clearNextStartedActivities()
        driver.click("Seating chart")
        val opened = driver.waitForNextActivity()
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("com.symezo.frontlinemobile.provider", opened.data!!.authority)
        // The viewer reads the downloaded copy the content URI names.
        assertEquals("Seating chart.txt", opened.data!!.lastPathSegment)
        assertEquals("Row 1: Ana, Ben, Cal. Row 2: Dee, Eli, Fay.", File(app.cacheDir, "attachments/Seating chart.txt").readText())
    }

    @Test
    @Config(shadows = [ShadowLocationServices.ShadowPlayServices::class])
    fun addToCalendarInsertsTheJobsDaysIntoTheDeviceCalendar() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val calendar = Robolectric.setupContentProvider(DeviceCalendarProvider::class.java, CalendarContract.AUTHORITY)
        val list = jobList()
        scheduledTab(list)
        openJob(list, "V-1005")
        driver.click("Add to calendar")
        waitFor("the calendar event") { calendar.events.isNotEmpty() }
        val event = calendar.events.single()
        assertTrue(event.getAsString(CalendarContract.Events.TITLE).endsWith("Conf. #: V-1005"))
        assertEquals(DeviceCalendarProvider.CALENDAR_ID, event.getAsLong(CalendarContract.Events.CALENDAR_ID))
    }

    /**
     * The user leaves the app and comes back: the app fetches its configuration again and, with
     * the organization's premium features on, sets up the subscription service.
     */
    private fun leaveAndReturn() {
        driver.leaveAndReturn()
        waitFor("the subscription service") { (app as FLApplication).subscriptionFactory.isSubscriptionSDKInitialized }
    }

    /** The job list's filter screen with the post date "Today" picked. */
    private fun filterPostedToday(): JobFiltersActivity {
        driver.click("Filter")
        val filters = driver.follow() as JobFiltersActivity
        driver.click("Post date")
        driver.click("Today")
        return filters
    }

    @Test
    fun filterApplyWithoutTheEntitlementOpensThePlanScreen() {
        jobList()
        filterPostedToday()
        driver.click("Apply (Premium)")
        assertTrue(driver.follow() is PremiumPlanActivity)
        assertTrue(JobFiltersUtility.appliedFilterList.all { it.value.isEmpty() })
    }

    @Test
    fun planScreenListsTheOfferingsAndAPurchaseStaysUnpaid() {
        driver.home("sam.silva")
        leaveAndReturn()
        val plans = driver.open(Intent(app, PremiumPlanActivity::class.java).putExtra("DisplayFreeTrail", true))
        val grid = plans.findViewById<RecyclerView>(R.id.premium_plan_grid)
        waitFor("the plans") { grid.adapter!!.itemCount == 2 && grid.childCount == 2 }
        fun plan(duration: String) = (0 until 2).map { grid.getChildAt(it) }.single { it.findViewById<TextView>(R.id.duration_text).text.toString() == duration }
        driver.tap(plan("Monthly"))
        driver.click("Continue to pay $0.99")
        waitFor("the purchase answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Billing is not available on this device", ShadowToast.getTextOfLatestToast())
        assertTrue(plans.findViewById<View>(R.id.continue_to_pay_button).alpha == 1f)
        assertFalse(plans.isFinishing)
        // After the refusal the plans stay on screen and the other one can be picked.
        driver.tap(plan("Yearly"))
        assertTrue(driver.visibleTexts(plans).contains("Continue to pay $9.99"))
        assertTrue((0 until 2).all { grid.getChildAt(it).height > 0 })
    }

    /** A finger's swipe left across [view], from near its right edge. */
    private fun swipeLeft(view: View) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (step in 0..10) {
            val action = if (step == 0) MotionEvent.ACTION_DOWN else if (step == 10) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16L, action, at[0] + view.width * (0.9f - step * 0.08f), y, 0))
        }
        driver.settle()
    }

    /* The rules the jobs rest on. */

    @Test
    fun filtersApplyOnlyOnceTheEntitlementIsActive() {
        val list = jobList()
        leaveAndReturn()
        filterPostedToday()
        driver.click("Apply (Premium)")
        assertTrue(driver.follow() is PremiumPlanActivity)
        // Paid (test only): back on the filter screen the pending Apply goes through.
        grantEntitlement("sub_entitlement", "substitute_monthly_and")
        driver.back()
        waitFor("the filters to apply") { driver.current !is JobFiltersActivity }
        driver.resumeTop()
        waitFor("the filtered list") { ids(list) == listOf("V-1003") }
        assertTrue(driver.visibleTexts(list).any { it.contains("Posted") })
    }

    @Test
    fun sortingGroupsTheListByJobDateOrPostDate() {
        val list = jobList()
        assertEquals(listOf(1, 0, 0, 0), list.jobListRecyclerViewAdapter.jobs!!.map { if (it.viewType == 1) 1 else 0 })
        driver.click("Sort")
        driver.click("Post date")
        waitFor("the list by post date") { ids(list) == listOf("V-1003", "V-1001", "V-1002") }
        assertEquals("Most recently posted", list.jobListRecyclerViewAdapter.jobs!!.first().monthHeader)
        driver.click("Sort")
        driver.click("Job date")
        waitFor("the list by job date") { ids(list) == listOf("V-1001", "V-1002", "V-1003") }
    }

    @Test
    fun notificationSoundChoiceSwitchesTheChannel() {
        driver.home("sam.silva")
        driver.click("Menu")
        driver.follow()
        driver.click("Settings")
        driver.follow()
        driver.click("Notification sound")
        driver.click("Chimes")
        driver.click("Save")
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("SubAlertChimes")
        assertTrue(channel?.sound.toString().endsWith(R.raw.chimes.toString()))
    }

    @Test
    fun wagestreamOpensItsPageWithTheBearerToken() {
        val wrapUrl = driver.server.baseUrl() + "/wagestream/wrap"
        driver.server.giveWagestream("1001", wrapUrl)
        val list = jobList()
        scheduledTab(list)
        openJob(list, "V-1004")
        driver.click("Learn more")
        val page = driver.follow() as WagestreamWebViewActivity
        driver.settle()
        val webView = shadowOf(page.webView)
        assertEquals(wrapUrl, webView.lastLoadedUrl)
        val authorization = webView.lastAdditionalHttpHeaders["Authorization"]!!
        assertTrue(authorization, authorization.startsWith("Bearer ") && driver.server.isAccessTokenOf(authorization.removePrefix("Bearer "), "u-substitute"))
    }

    /** While the Wagestream page loads, its spinner's arc is redrawn as it turns. */
    @Test
    fun wagestreamSpinnerTurnsWhileThePageLoads() {
        driver.server.giveWagestream("1001", driver.server.baseUrl() + "/wagestream/wrap")
        openJob(jobList().also { scheduledTab(it) }, "V-1004")
        driver.click("Learn more")
        val spinner = shadowOf(driver.follow()!!.findViewById<View>(R.id.pb_wagestream_webview_progress))
        spinner.clearWasInvalidated()
        driver.settle(Duration.ofMillis(100))
        assertTrue(spinner.wasInvalidated())
    }

    /** The device's calendar provider with one writable Google calendar; keeps the events inserted. */
    class DeviceCalendarProvider : ContentProvider() {
        val events = mutableListOf<ContentValues>()

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(projection ?: arrayOf())
            if (uri.pathSegments.first() == "calendars") {
                cursor.addRow(projection!!.map { if (it == CalendarContract.Calendars._ID) CALENDAR_ID else "sam.silva@mail.example" })
            }
            return cursor
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            events.add(ContentValues(values))
            return Uri.withAppendedPath(uri, events.size.toString())
        }

        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        companion object {
            const val CALENDAR_ID = 7L
        }
    }

    /** Test code only: the billing stand-in's subscriber gets [identifier] for good, and the app is told. */
    private fun grantEntitlement(identifier: String, productIdentifier: String) {
        val purchases = Purchases.sharedInstance
        val now = Date()
        ReflectionHelpers.getField<MutableMap<String, EntitlementInfo>>(purchases, "entitlements")[identifier] =
            EntitlementInfo(identifier, true, true, PeriodType.NORMAL, now, now, null, Store.PLAY_STORE, productIdentifier, true, null, null)
        purchases.updatedPurchaserInfoListener?.onReceived(ReflectionHelpers.callInstanceMethod<PurchaserInfo>(purchases, "purchaserInfo"))
    }
}
