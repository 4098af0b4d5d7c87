package com.symezo.frontlinemobile.reviews

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.symezo.common.view.CalendarDayCellView
import com.symezo.common.view.FLCalendarView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.absences.ActiveInputMethodManager
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.reviews.ReviewDialogFragment
import com.symezo.frontlinemobile.start.AppDriverRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.LocalDate

/** Job 54: the rating prompt after a job is accepted and after absences are created, and where its choices lead. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReviewPromptTest {
    @get:Rule val appDriver = AppDriverRule()
    private val driver get() = appDriver.driver
    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(what: String, done: () -> Boolean) {
        for (i in 1..15) if (done()) return else driver.settle()
        check(done()) { "Not seen: $what; on screen: ${driver.visibleTexts()}" }
    }

    /** The prompt on the screen on top, once shown. */
    private fun prompt(): ReviewDialogFragment? =
        (driver.current as FragmentActivity).supportFragmentManager.findFragmentByTag("ReviewDialogFragment") as? ReviewDialogFragment

    /** Taps a face and waits until the prompt's two buttons take taps; returns the intent the write button starts. */
    private fun chooseAndWrite(face: (ReviewDialogFragment) -> View, title: String): Intent {
        val dialog = prompt()!!
        face(dialog).performClick()
        waitFor("the prompt's buttons") { dialog.writeReviewButton.alpha == 1f }
        assertTrue(driver.visibleTexts().containsAll(listOf(title, "Not now", "Write")))
        shadowOf(app).clearNextStartedActivities()
        driver.click("Write")
        return driver.waitForNextActivity()!!
    }

    @Test
    fun acceptingAJobPromptsAndTheSadFaceLeadsToFeedback() {
        driver.home("sam.silva")
        driver.click("Menu")
        driver.follow()
        driver.click("Available jobs")
        val list = driver.follow() as JobListActivity
        waitFor("the available jobs") { list.jobListRecyclerViewAdapter.jobs.orEmpty().any { it.vacancyId == "V-1001" } }
        val row = list.jobListRecyclerViewAdapter.jobs!!.indexOfFirst { it.vacancyId == "V-1001" }
        list.jobRecyclerView.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.cell_job_listing_container).performClick()
        driver.follow()
        driver.click("Accept")
        driver.click("OK")
        waitFor("the prompt") { prompt()?.dialog?.isShowing == true }
        val opened = chooseAndWrite({ it.sadFace }, "Sorry to hear that")
        assertEquals(FeedbackActivity::class.java.name, opened.component!!.className)
    }

    /** From Home's absences card: the wizard (Where, Why, When, How long, Substitute, Review), then "Return to dashboard". */
    private fun createAbsence(day: LocalDate): HomeActivity {
        waitFor("the absences card") { driver.visibleTexts().contains("Schedule absence") }
        driver.click("Schedule absence")
        repeat(2) { driver.follow() }                    // Who goes on by itself to Where for an employee
        fun next() { driver.current.findViewById<View>(R.id.create_absence_forward_button).performClick(); driver.follow() }
        waitFor("the locations") { driver.current.findViewById<View>(R.id.create_absence_forward_button).isEnabled }
        next()
        waitFor("the reasons") { driver.visibleTexts().contains("Sick Leave") }
        driver.click("Sick Leave")
        next()
        val months = driver.current.findViewById<ViewGroup>(R.id.create_absence_step_content)
        fun month() = (0 until months.childCount).map { months.getChildAt(it) }.filterIsInstance<FLCalendarView>()
            .singleOrNull { it.titleDate?.monthOfYear == day.monthValue && it.titleDate?.year == day.year }
        waitFor("the calendar") { month() != null }
        val month = month()!!
        fun cell(v: View): View? = if (v is CalendarDayCellView && v.text.toString() == day.dayOfMonth.toString()) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { cell(g.getChildAt(it)) } }
        cell(month)!!.performClick()
        next()
        driver.current.findViewById<View>(R.id.shift_type_full_day).performClick()
        driver.current.findViewById<EditText>(R.id.shift_type_time_absent).setText("08:00")
        repeat(2) { next() }                             // Substitute, Review
        driver.current.findViewById<View>(R.id.progress_footer_submit_button).performClick()
        waitFor("the absence created dialog") { driver.visibleTexts().contains("Return to dashboard") }
        driver.click("Return to dashboard")
        return driver.follow() as HomeActivity
    }

    @Test
    @Config(shadows = [ActiveInputMethodManager::class])
    fun theSecondAbsenceCreatedPromptsOnHomeAndTheHappyFaceLeadsToTheStorePage() {
        // No store app on the device, but a browser.
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        driver.home("emma.evans")
        // Weekdays from the day after tomorrow on, not next week's seeded absence day.
        val days = generateSequence(LocalDate.now().plusDays(2)) { it.plusDays(1) }
            .filter { it.dayOfWeek.value <= 5 && it != LocalDate.now().plusDays(7) }.take(2).toList()
        createAbsence(days[0])
        assertNull(prompt())                             // the first absence only counts
        createAbsence(days[1])
        waitFor("the prompt") { prompt()?.dialog?.isShowing == true }
        val opened = chooseAndWrite({ it.happyFace }, "Glad you like the app!")
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/apps/details?id=" + app.packageName, opened.dataString)
    }
}
