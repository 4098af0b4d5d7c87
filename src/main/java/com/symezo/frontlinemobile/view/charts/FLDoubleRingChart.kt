package com.symezo.frontlinemobile.view.charts

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.symezo.frontlinemobile.R
import themes.resolveThemeValue

/**
 * A double-ring chart with line labels in the center.
 */
class FLDoubleRingChart(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Taken once from the constructor context.
     */
    val theme = context.theme

    val ringView: FLDoubleRingView
    val firstLineText: TextView
    val secondLineLeftText: TextView
    val secondLineRightText: TextView
    val thirdLineText: TextView

    /**
     * Inflating into this view adds the layout as children here, so the findViewById calls below
     * can resolve the ids right away.
     */
    init {
        inflate(context, R.layout.chart_double_ring, this)

        ringView = findViewById(R.id.double_ring_view)

        firstLineText = findViewById(R.id.first_line_text)
        secondLineLeftText = findViewById(R.id.second_line_left_text)
        secondLineRightText = findViewById(R.id.second_line_right_text)
        thirdLineText = findViewById(R.id.third_line_text)
    }

    /**
     * Set the first line of text.
     */
    fun setFirstLineText(text: String) {
        firstLineText.text = text
    }

    /**
     * Set the second line - left.
     */
    fun setSecondLineLeftText(text: String) {
        secondLineLeftText.text = text
    }

    /**
     * Set the second line - right.
     */
    fun setSecondLineRightText(text: String) {
        secondLineRightText.text = text
    }

    /**
     * Set the third line of text.
     */
    fun setThirdLineText(text: Spanned) {
        // This line takes Spanned, so it can carry styling spans, unlike the three String lines.
        thirdLineText.text = text
    }

    /**
     * Sets both rings' sweeps, blue (outer) and purple (inner) against gray as the other insights
     * ring charts colour them, and redraws.
     */
    fun setDoubleRingViewData(outer: Collection<Number>, inner: Collection<Number>) {
        val gray = resolveThemeValue(theme, R.attr.insights_chart_gray, true).resourceId
        ringView.setSweeps(outer, inner)
        ringView.setColors(linkedSetOf(resolveThemeValue(theme, R.attr.insights_primary_blue, true).resourceId, gray),
            linkedSetOf(resolveThemeValue(theme, R.attr.insights_primary_purple, true).resourceId, gray))
        ringView.invalidate()
    }

}
