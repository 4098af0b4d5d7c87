package com.symezo.frontlinemobile.insights

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.github.mikephil.charting.charts.LineChart
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.FeatureGroup
import com.symezo.frontlinemobile.insights.activity.AbsenceMetricsActivity
import com.symezo.frontlinemobile.insights.activity.ApplicantMetricsActivity
import com.symezo.frontlinemobile.insights.activity.InsightsFilterActivity
import com.symezo.frontlinemobile.insights.activity.InsightsLandingPageActivity
import com.symezo.frontlinemobile.insights.activity.MetricsByMonthActivity
import com.symezo.frontlinemobile.model.FeatureFlag
import com.symezo.frontlinemobile.view.charts.BarChartCellView
import com.symezo.frontlinemobile.view.charts.FLDoubleBarChart
import com.symezo.frontlinemobile.view.charts.FLDoubleBarChartCell
import com.symezo.frontlinemobile.view.charts.FLDoubleRingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import com.symezo.frontlinemobile.start.AppDriverRule
import org.junit.Rule

/**
 * Jobs 48-50 (insights landing and dashboards, month-by-month drill-down, filters) from the screens
 * an administrator reaches through the menu, against the stand-in server's reports, plus the rule
 * that decides who sees insights.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InsightsTest {
    @get:Rule val appDriver = AppDriverRule()
    private val driver get() = appDriver.driver


    /** Signs in the seeded administrator and opens Insights from the menu. */
    private fun insights(): InsightsLandingPageActivity {
        driver.home("alan.ade")
        driver.click("Menu")
        driver.follow()
        driver.click("Insights")
        return driver.follow() as InsightsLandingPageActivity
    }

    /** Runs the app until [found] gives a value (the server's answer has been drawn). */
    private fun <T> waitFor(found: () -> T?): T {
        repeat(50) {
            found()?.let { return it }
            driver.settle(Duration.ofMillis(200))
        }
        return found() ?: throw AssertionError("Not shown on " + driver.current.javaClass.simpleName + ": " + driver.visibleTexts())
    }

    private fun <T : View> views(root: View, type: Class<T>): List<T> =
        if (type.isInstance(root)) listOf(type.cast(root))
        else if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) }
        else emptyList()

    /** The bars a screen shows: label to (you, national). */
    private fun bars(activity: Activity) = views(activity.window.decorView, BarChartCellView::class.java)
        .associate { it.cellLabel.text.toString() to (it.leftValue to it.rightValue) }

    private fun reportBodies(report: String) = driver.server.requests().filter { it.path.endsWith("/instituteReports/$report") }.map { it.body }

    @Test
    fun landingAndDashboardChartTheServersFiguresAndAChartReportsTheSelectedValue() {
        val landing = insights()
        // The fill-rate line: the district's fill rate of the three school years before this one
        // (92% in the seed, less its 3% yearly trend per year back).
        val chart = waitFor { views(landing.window.decorView, LineChart::class.java).firstOrNull { it.data != null && it.isShown && it.width > 0 } }
        val district = chart.data!!.dataSets[0].entries.map { it.y }
        assertEquals(listOf(0.8372f, 0.8648f, 0.8924f).toString(), district.map { Math.round(it * 10000) / 10000f }.toString())
        // The line is drawn: the district's colour covers part of the chart.
        val drawn = android.graphics.Bitmap.createBitmap(chart.width, chart.height, android.graphics.Bitmap.Config.ARGB_8888)
        chart.draw(android.graphics.Canvas(drawn))
        val pixels = IntArray(chart.width * chart.height).also { drawn.getPixels(it, 0, chart.width, 0, 0, chart.width, chart.height) }
        assertTrue(pixels.count { it == chart.data!!.dataSets[0].color } > 100)
        // A tap on the last point selects it; the marker drawn over it shows you against national.
        driver.screenshot(java.io.File("target/insights/landing.png"))
        val x = chart.getTransformer(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT).xToPixel(2f)
        val time = SystemClock.uptimeMillis()
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, chart.height / 2f, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, chart.height / 2f, 0))
        driver.screenshot(java.io.File("target/insights/landing-selected.png"))
        assertEquals("89.2% / 87.3%", chart.marker!!.findViewById<TextView>(R.id.line_chart_marker_text_view).text.toString())

        // The Absence Metrics dashboard: absences by day of week, this school year.
        driver.click("Absence Metrics")
        val dashboard = driver.follow() as AbsenceMetricsActivity
        val days = waitFor { bars(dashboard).takeIf { it.containsKey("FRI") } }
        assertEquals(2.4f to 2.2f, days["FRI"])
        assertEquals(2.1f to 1.9f, days["MON"])
        driver.screenshot(java.io.File("target/insights/dashboard.png"))
    }

    @Test
    fun aDashboardCardOpensItsFiguresMonthByMonth() {
        insights()
        driver.click("Absence Metrics")
        val dashboard = driver.follow()!!
        waitFor { driver.visibleTexts(dashboard).takeIf { it.contains("Absences per Employee") } }
        driver.click("Absences per Employee")
        val months = driver.follow() as MetricsByMonthActivity
        val titles = waitFor { views(months.window.decorView, TextView::class.java).map { it.text.toString() }
            .filter { Regex("[A-Z][a-z]+ \\d{4}").matches(it) }.takeIf { it.isNotEmpty() } }
        // One chart per month of this school year so far, each with the month's figures.
        val schoolYearStart = java.time.LocalDate.now().let { if (it.monthValue >= 7) it.year else it.year - 1 }
        assertEquals("July $schoolYearStart", titles.first())
        assertEquals(java.time.LocalDate.now().monthValue.let { (it + 5) % 12 + 1 }, titles.size)
        assertEquals(8.4f to 9.1f, waitFor { bars(months)["All employees"] })
        // Each month's bars stand in proportion to the figures.
        val bar = views(months.window.decorView, BarChartCellView::class.java).first()
        assertEquals(8.4 / 9.1, bar.leftBar.height.toDouble() / bar.rightBar.height, 0.05)
        driver.screenshot(java.io.File("target/insights/months.png"))
    }

    @Test
    fun landingCardsShowThisYearFirstAndTheGapToNationalWithoutASign() {
        val landing = insights()
        val texts = waitFor { driver.visibleTexts(landing).takeIf { it.any { t -> t.startsWith("You were") } &&
            it.getOrNull(it.indexOf("Job Posting Metrics") + 3) == "You" } }
        // Days to fill: this school year (22 days against 26 nationally) above the year before (20 against 24).
        val jobs = texts.drop(texts.indexOf("Job Posting Metrics") + 1).take(10)
        assertEquals(listOf("22", "26", "20", "24"), listOf(jobs[1], jobs[3], jobs[6], jobs[8]))
        assertTrue(jobs.toString(), jobs[0] > jobs[5])
        // Substitutes not working: 18% against 22%, so 18 below national (the word carries the sign).
        assertTrue(texts.toString(), texts.contains("You were 18 below National"))
        // Its rings are shares of a whole circle, so they close: the top of the ring is drawn.
        val ring = views(landing.window.decorView, FLDoubleRingView::class.java).first { it.width > 0 }
        val drawn = android.graphics.Bitmap.createBitmap(ring.width, ring.height, android.graphics.Bitmap.Config.ARGB_8888)
        ring.draw(android.graphics.Canvas(drawn))
        assertTrue((0 until ring.height / 4).any { drawn.getPixel(ring.width / 2, it) != 0 })
    }

    @Test
    fun aLandingScreenRebuiltFromItsSavedStateShowsEachCardOnce() {
        val landing = insights()
        waitFor { driver.visibleTexts(landing).takeIf { it.contains("Applicant Metrics") } }
        // As after rotation or process death: the screen saves its state and a new one restores it.
        val state = Bundle()
        Robolectric.buildActivity(InsightsLandingPageActivity::class.java, landing.intent).setup()
            .pause().saveInstanceState(state).stop().destroy()
        val restored = Robolectric.buildActivity(InsightsLandingPageActivity::class.java, landing.intent).setup(state).get()
        val texts = waitFor { driver.visibleTexts(restored).takeIf { it.contains("Job Posting Metrics") } }
        assertEquals(texts.toString(), 1, texts.count { it == "Job Posting Metrics" })
    }

    @Test
    fun theApplicantsCardOpensApplicantMetrics() {
        insights()
        waitFor { driver.visibleTexts().takeIf { it.contains("Applicant Metrics") } }
        driver.click("Applicant Metrics")
        assertTrue(driver.follow() is ApplicantMetricsActivity)
    }

    @Test
    fun filtersChosenOnTheFilterScreenGoIntoTheNextReportRequests() {
        val landing = insights() as AppCompatActivity
        waitFor { reportBodies("absenceReasons").firstOrNull() }
        landing.supportActionBar!!.customView.performClick()
        val filter = driver.follow() as InsightsFilterActivity
        // Compare a selection of states instead of the district alone: Texas for A.
        filter.switchRow.rightSwitch.isChecked = false
        driver.click("States")
        val picker = filter.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val list = views(picker.dialog!!.window!!.decorView, ListView::class.java).single()
        val texas = (0 until list.count).single { list.getItemAtPosition(it) == "Texas" }
        list.performItemClick(list, texas, texas.toLong())
        picker.dismiss()
        driver.settle()
        assertTrue(driver.visibleTexts(filter).contains("Texas"))
        val before = driver.server.requests().size
        shadowOf(filter).clickMenuItem(R.id.menu_item_apply_filter)
        driver.returnToPrevious()
        val body = waitFor { driver.server.requests().drop(before).firstOrNull { it.path.endsWith("/instituteReports/absenceReasons") }?.body }
        assertTrue(body, body.contains("\"states\":[\"TX\"]"))
        assertTrue(driver.visibleTexts(landing).contains("A"))
        // The cards reload in place: none shows twice.
        val reloaded = waitFor { driver.visibleTexts(landing).takeIf { it.contains("Applications per Job Posting") } }
        assertEquals(1, reloaded.count { it == "Applications per Job Posting" })
    }

    @Test
    fun aPickerOpenWhenTheFilterScreenIsRecreatedKeepsItsListAndChecks() {
        val landing = insights() as AppCompatActivity
        waitFor { reportBodies("absenceReasons").firstOrNull() }
        landing.supportActionBar!!.customView.performClick()
        val intent = driver.follow()!!.intent
        // As on rotation: the screen with the picker open saves its state and a new one restores it.
        val screen = Robolectric.buildActivity(InsightsFilterActivity::class.java, intent).setup()
        screen.get().switchRow.rightSwitch.isChecked = false
        driver.click("States", screen.get())
        fun picker(activity: FragmentActivity) = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        fun list(activity: FragmentActivity) = views(picker(activity).dialog!!.window!!.decorView, ListView::class.java).single()
        val texas = (0 until list(screen.get()).count).single { list(screen.get()).getItemAtPosition(it) == "Texas" }
        list(screen.get()).performItemClick(list(screen.get()), texas, texas.toLong())
        val state = Bundle()
        screen.pause().saveInstanceState(state).stop().destroy()
        val restored = Robolectric.buildActivity(InsightsFilterActivity::class.java, intent).setup(state).get()
        driver.settle()
        assertEquals("Texas", list(restored).getItemAtPosition(texas))
        assertTrue(list(restored).isItemChecked(texas))
        picker(restored).dismiss()
        driver.settle()
        assertTrue(InsightsFilterActivity.aStateSelections!!.get(texas))
    }

    @Test
    fun insightsNeedTheFlagAndAbsenceOrRecruitingInsights() {
        val landing = insights()
        val component = (landing.application as FLApplication).mainComponent
        val groups = component.featureGroupManagerProvider.get()
        val session = component.sessionStorageServiceProvider.get()
        val products = component.userProductsServiceProvider.get()
        val config = session.mobileConfiguration!!
        fun allowed() = groups.getCurrentUserAllowedFeatureGroups(config).contains(FeatureGroup.INSIGHTS)
        // The seeded administrator: absence insights, and the district has recruiting insights.
        assertTrue(allowed())
        products.hasRecruitAndHireInsights = false
        assertTrue(allowed())
        session.loginProfile!!.hasAbsenceInsights = false
        assertFalse(allowed())
        products.hasRecruitAndHireInsights = true
        assertTrue(allowed())
        config.featureFlags = config.featureFlags!!.map { if (it.feature == "insights") FeatureFlag("insights", false, it.androidMinVersion) else it }
        assertFalse(allowed())
    }

    @Test
    fun aJobsChartGivenNewFiguresShowsOnlyTheNewAxisLabels() {
        val landing = insights()
        waitFor { driver.visibleTexts(landing).takeIf { it.contains("Job Posting Metrics") } }
        driver.click("Job Posting Metrics")
        val screen = driver.follow()!!
        val chart = waitFor { views(screen.window.decorView, FLDoubleBarChart::class.java).firstOrNull { views(it, FLDoubleBarChartCell::class.java).isNotEmpty() } }
        // New figures for the same chart, as its fragment sets them: the highest is now 80.
        chart.setData(listOf(FLDoubleBarChart.FLDoubleBarChartEntry("Jul", "Jul", 20f, 10f, 80f, 30f)), false, "You", "National",
            R.attr.insights_primary_blue, R.attr.insights_primary_purple, R.attr.insights_backing_blue, R.attr.insights_backing_purple, null)
        driver.settle()
        val axis = chart.findViewById<ViewGroup>(R.id.bar_chart_y_axis)
        assertEquals(listOf("0", "40", "80"), views(axis, TextView::class.java).map { it.text.toString() })
        assertEquals(5, chart.findViewById<ViewGroup>(R.id.bar_chart_grid).childCount)
    }
}
