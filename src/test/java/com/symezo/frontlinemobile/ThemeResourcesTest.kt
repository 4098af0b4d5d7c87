package com.symezo.frontlinemobile

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.view.CardWidgetProgressIndicator
import com.symezo.frontlinemobile.view.FLSearchView
import com.symezo.frontlinemobile.view.charts.FLDoubleRingChart
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A plain Application: the themes and shared views need none of FLApplication's start-up.
@Config(application = Application::class)
class ThemeResourcesTest {

    @Test
    fun bothThemesHoldTheAttrsAndInflateTheSharedViews() {
        for ((name, theme) in listOf("light" to R.style.AppThemeLight, "dark" to R.style.AppThemeDark)) {
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            controller.get().setTheme(theme)
            val activity = controller.setup().get()
            for (attr in intArrayOf(R.attr.primaryTitleText, R.attr.contentBackground, R.attr.cardBackground,
                    R.attr.primary_button_drawable, R.attr.warning_icon, R.attr.recents_icon,
                    R.attr.recent_contacts_avatar_colors, R.attr.progressBarStyle)) {
                assertNotEquals("$name theme attr $attr", 0, FLThemeUtils.resolveResourceId(activity.theme, attr))
            }
            fun color(attr: Int) = ContextCompat.getColor(activity, FLThemeUtils.resolveResourceId(activity.theme, attr))
            // Words on what the code draws them on: the page, a calendar day with an absence, the chosen day,
            // Paid time off, the admin's chosen day, the Home count bubble, the Half day AM tile
            listOf(R.attr.primaryTitleText to R.attr.contentBackground,
                R.attr.calendar_background_color to R.attr.calendar_cell_with_event_background_color,
                R.attr.calendar_cell_day_number_selected_text_color to R.attr.calendar_cell_selected_background_color,
                R.attr.calendar_orange to R.attr.contentBackground, R.attr.adminWidgetSelectedDayButton to R.attr.contentBackground,
                R.attr.blueBubbleBorder to R.attr.blueBubbleBackground).map { (text, background) -> color(text) to color(background) }
                .plus(Color.WHITE to ContextCompat.getColor(activity, R.color.ph_orange))
                .forEachIndexed { i, (text, background) ->
                    assertTrue("$name text contrast $i", ColorUtils.calculateContrast(text, background) >= 4.5) }

            val attrs = Robolectric.buildAttributeSet().build()
            val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            root.addView(FLSearchView(activity, attrs))
            root.addView(FLDoubleRingChart(activity, attrs))
            root.addView(CardWidgetProgressIndicator(activity))
            // the theme's placeholder art: an icon and a button background
            root.addView(android.widget.ImageView(activity).apply {
                setImageResource(FLThemeUtils.resolveResourceId(activity.theme, R.attr.warning_icon)) }, 96, 96)
            root.addView(android.widget.Button(activity).apply { setText(android.R.string.ok)
                setBackgroundResource(FLThemeUtils.resolveResourceId(activity.theme, R.attr.primary_button_drawable)) })
            activity.setContentView(root)
            assertNotNull(root.findViewById<EditText>(R.id.search_view_edit_text))
            assertNotNull(root.findViewById<View>(R.id.double_ring_view))
            screenshot(activity.window.decorView, "theme-$name.png")
        }
    }

    private fun screenshot(view: View, file: String) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$file").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
