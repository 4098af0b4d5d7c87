/*
 * Builds a two-sided horizontal bar chart in code, with rows of paired percentages that grow
 * outward from a vertical center guideline. init adds the guideline as the only permanent child.
 * Each setData call then removes all other children, rebuilds the legend, a spacer and one row per
 * data entry, and records every constraint in a single ConstraintSet that is applied once at the
 * end. Each row hangs below the view id returned by the row before it. The bar inside each row's
 * track is laid out by its own ConstraintSet, applied straight to that track.
 */
package com.symezo.frontlinemobile.view.charts

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.R

/**
 * Child index 0 is always the center guideline, because init adds it before anything else; setData
 * relies on this when it removes every child from index 1 onward.
 */
class FLSplitChart : ConstraintLayout {

    /**
     * Captured in init and used for every theme attribute lookup, so all colors follow the theme
     * of the constructing context.
     */
    private lateinit var theme: Resources.Theme
    /**
     * Id of the center guideline that the legend views and both bar tracks of every row are
     * anchored to.
     */
    private var centerGuidelineId: Int = 0

    /**
     * The two labels sit beside the blue and green legend dots, and rows are drawn top to bottom
     * in list order.
     */
    data class FLSplitChartData(
        var leftLegendLabel: String,
        var rightLegendLabel: String,
        var rows: List<FLSplitChartRow>
    )

    /**
     * The percentages are fractions: they are multiplied by 100 for the label text and passed
     * unchanged as the bar's percent width, so 0.25 gives a bar a quarter of its track wide.
     */
    data class FLSplitChartRow(
        var title: String,
        var leftPercentage: Float,
        var rightPercentage: Float
    )

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Every constructor funnels here, so the guideline is added exactly once per instance and
     * always before any setData call.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        theme = context.theme
        centerGuidelineId = R.id.center_guideline

        val centerGuideline = Guideline(context, attrs, defStyleAttr)
        centerGuideline.id = R.id.center_guideline
        var layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.orientation = LayoutParams.VERTICAL
        // A vertical guideline at 0.5 splits the chart into equal left and right halves.
        layoutParams.guidePercent = 0.5f
        addView(centerGuideline, layoutParams)
    }

    fun setData(data: FLSplitChartData) {
        // The legend and rows of an earlier setData are dropped; the center guideline, added
        // first in init, stays.
        removeViews(1, childCount - 1)
        // The clone starts from the current children's layout, including the guideline, so the
        // final applyTo still describes it alongside the views added below.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        // Add the left legend dot
        val leftLegendDot = TextView(context)
        // The legend views use fixed resource ids. This works because the earlier legend is
        // removed at the start of each call, so only one view holds each id.
        leftLegendDot.id = R.id.legend_left_dot
        leftLegendDot.typeface = FLTypefaceManager.getFontAwesomeFiveSolid(context)
        leftLegendDot.setTextColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.insights_primary_blue)))
        leftLegendDot.textSize = 7f
        // The dot is a circle glyph from the solid icon font, colored with the same attribute as
        // the left bars so the legend matches them; the right dot uses the right bars' green.
        leftLegendDot.setText(R.string.fl_circle)
        addView(leftLegendDot, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // Add the left legend label
        val leftLegendLabel = TextView(context)
        leftLegendLabel.id = R.id.legend_left_label
        leftLegendLabel.typeface = FLTypefaceManager.getSansSerifNormal(context)
        leftLegendLabel.setTextColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.gray5)))
        leftLegendLabel.textSize = 10f
        leftLegendLabel.text = data.leftLegendLabel
        addView(leftLegendLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // Add the right legend dot
        val rightLegendDot = TextView(context)
        rightLegendDot.id = R.id.legend_right_dot
        rightLegendDot.typeface = FLTypefaceManager.getFontAwesomeFiveSolid(context)
        rightLegendDot.setTextColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.insights_chart_green)))
        rightLegendDot.textSize = 7f
        rightLegendDot.setText(R.string.fl_circle)
        addView(rightLegendDot, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // Add the right legend label
        val rightLegendLabel = TextView(context)
        rightLegendLabel.id = R.id.legend_right_label
        rightLegendLabel.typeface = FLTypefaceManager.getSansSerifNormal(context)
        rightLegendLabel.setTextColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.gray5)))
        rightLegendLabel.textSize = 10f
        rightLegendLabel.text = data.rightLegendLabel
        addView(rightLegendLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // Constraints for the left legend dot
        constraintSet.clear(leftLegendDot.id)
        constraintSet.constrainDefaultWidth(leftLegendDot.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.constrainDefaultHeight(leftLegendDot.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        // Tying the dot's top and bottom to the label's top and bottom centers it vertically on
        // the label text.
        constraintSet.connect(leftLegendDot.id, ConstraintSet.TOP, leftLegendLabel.id, ConstraintSet.TOP)
        constraintSet.connect(leftLegendDot.id, ConstraintSet.BOTTOM, leftLegendLabel.id, ConstraintSet.BOTTOM)
        constraintSet.connect(leftLegendDot.id, ConstraintSet.END, leftLegendLabel.id, ConstraintSet.START, FLViewUtils.dpToPx(4))

        // Constraints for the left legend label
        constraintSet.clear(leftLegendLabel.id)
        constraintSet.constrainDefaultWidth(leftLegendLabel.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.constrainDefaultHeight(leftLegendLabel.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.connect(leftLegendLabel.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        // The left label ends 8dp before the guideline and its dot sits 4dp before the label, so
        // the left legend is right-aligned against the center.
        constraintSet.connect(leftLegendLabel.id, ConstraintSet.END, centerGuidelineId, ConstraintSet.START, FLViewUtils.dpToPx(8))

        // Constraints for the right legend dot
        constraintSet.clear(rightLegendDot.id)
        constraintSet.constrainDefaultWidth(rightLegendDot.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.constrainDefaultHeight(rightLegendDot.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.connect(rightLegendDot.id, ConstraintSet.TOP, rightLegendLabel.id, ConstraintSet.TOP)
        constraintSet.connect(rightLegendDot.id, ConstraintSet.BOTTOM, rightLegendLabel.id, ConstraintSet.BOTTOM)
        // This mirrors the left side: the dot starts 8dp after the guideline and the label starts
        // 4dp after the dot, so the two legends hug the center from both sides.
        constraintSet.connect(rightLegendDot.id, ConstraintSet.START, centerGuidelineId, ConstraintSet.END, FLViewUtils.dpToPx(8))

        // Constraints for the right legend label
        constraintSet.clear(rightLegendLabel.id)
        constraintSet.constrainDefaultWidth(rightLegendLabel.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.constrainDefaultHeight(rightLegendLabel.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.connect(rightLegendLabel.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(rightLegendLabel.id, ConstraintSet.START, rightLegendDot.id, ConstraintSet.END, FLViewUtils.dpToPx(4))

        // Add in a space below
        val spaceBelow = Space(context)
        // Generated ids are unique within the process, unlike the fixed legend ids.
        spaceBelow.id = generateViewId()
        addView(spaceBelow)

        constraintSet.clear(spaceBelow.id)
        constraintSet.constrainDefaultWidth(spaceBelow.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(spaceBelow.id, FLViewUtils.dpToPx(12))
        // Only the left label anchors this 12dp full-width spacer; the first row hangs from its
        // bottom.
        constraintSet.connect(spaceBelow.id, ConstraintSet.TOP, leftLegendLabel.id, ConstraintSet.BOTTOM)
        constraintSet.connect(spaceBelow.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(spaceBelow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        // Add the rows
        buildRows(data, constraintSet, spaceBelow.id)

        // Apply constraints
        constraintSet.applyTo(this)
    }

    /**
     * Threads an anchor id through the rows: each buildRow returns the id that the next row's top
     * attaches to. Every row except the last gets a gap below it, so with three rows indices 0 and
     * 1 get a gap and index 2 does not. An empty list adds nothing, and the chart ends at the
     * legend spacer.
     */
    private fun buildRows(data: FLSplitChartData, constraintSet: ConstraintSet, previousViewId: Int) {
        val rowCount = data.rows.size
        // The parameter is read-only, so a local var shadows it to carry the returned anchor from
        // one iteration to the next.
        var previousViewId = previousViewId
        data.rows.forEachIndexed {index, row ->
            // Add a space between each row
            previousViewId = buildRow(row.title, row.leftPercentage, row.rightPercentage, constraintSet, previousViewId, index < rowCount - 1)
        }
    }

    /**
     * Adds one row's labels, bar tracks and bars as children, records their constraints in the
     * shared set, and returns the id that the next row should hang below.
     */
    private fun buildRow(title: String, leftPercentage: Float, rightPercentage: Float, constraintSet: ConstraintSet, previousViewId: Int, addSpaceBelow: Boolean): Int {
        // Add the left percentage
        val leftPercentageLabel = TextView(context)
        leftPercentageLabel.id = generateViewId()
        leftPercentageLabel.typeface = FLTypefaceManager.getSansSerifNormal(context)
        leftPercentageLabel.setTextColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.alternate_text)))
        leftPercentageLabel.textSize = 12f
        // Turning off font padding makes the label heights hug the glyphs, which keeps the row
        // compact.
        leftPercentageLabel.includeFontPadding = false
        // The fraction is scaled to the 0 to 100 range before formatting with the percent_rounded
        // string, for example 0.256 becomes 25.6f.
        leftPercentageLabel.text = String.format(context.resources.getString(R.string.percent_rounded), leftPercentage * 100f)
        addView(leftPercentageLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // Add the title
        val titleLabel = TextView(context)
        titleLabel.id = generateViewId()
        titleLabel.typeface = FLTypefaceManager.getSansSerifBold(context)
        titleLabel.setTextColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.gray5)))
        titleLabel.textSize = 14f
        titleLabel.includeFontPadding = false
        titleLabel.text = title
        addView(titleLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // Add the right percentage
        val rightPercentageLabel = TextView(context)
        rightPercentageLabel.id = generateViewId()
        rightPercentageLabel.typeface = FLTypefaceManager.getSansSerifNormal(context)
        rightPercentageLabel.setTextColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.alternate_text)))
        rightPercentageLabel.textSize = 12f
        rightPercentageLabel.includeFontPadding = false
        rightPercentageLabel.text = String.format(context.resources.getString(R.string.percent_rounded), rightPercentage * 100f)
        addView(rightPercentageLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // Constraints for the left percent label
        constraintSet.clear(leftPercentageLabel.id)
        constraintSet.constrainDefaultWidth(leftPercentageLabel.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.constrainDefaultHeight(leftPercentageLabel.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        // All three labels attach their tops to the same anchor, so they sit on one line across
        // the row.
        constraintSet.connect(leftPercentageLabel.id, ConstraintSet.TOP, previousViewId, ConstraintSet.BOTTOM)
        constraintSet.connect(leftPercentageLabel.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

        // Constraints for the title label
        constraintSet.clear(titleLabel.id)
        constraintSet.constrainDefaultWidth(titleLabel.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.constrainDefaultHeight(titleLabel.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.connect(titleLabel.id, ConstraintSet.TOP, previousViewId, ConstraintSet.BOTTOM)
        constraintSet.connect(titleLabel.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        // Connecting the title to both parent edges centers it horizontally between the two
        // percentage labels, which are pinned to the start and end.
        constraintSet.connect(titleLabel.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.setHorizontalChainStyle(titleLabel.id, ConstraintSet.CHAIN_SPREAD_INSIDE)

        // Constraints for the right percent label
        constraintSet.clear(rightPercentageLabel.id)
        constraintSet.constrainDefaultWidth(rightPercentageLabel.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.constrainDefaultHeight(rightPercentageLabel.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.connect(rightPercentageLabel.id, ConstraintSet.TOP, previousViewId, ConstraintSet.BOTTOM)
        constraintSet.connect(rightPercentageLabel.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        // Add bar backgrounds
        val leftBarBackground = ConstraintLayout(context)
        leftBarBackground.id = generateViewId()
        // The track is drawn in the divider color with the same 6dp corners as the bar, so it
        // shows as the unfilled remainder behind the bar.
        leftBarBackground.background = createPartialBarDrawable(R.attr.fl_list_cell_divider, 6)
        addView(leftBarBackground)

        val rightBarBackground = ConstraintLayout(context)
        rightBarBackground.id = generateViewId()
        rightBarBackground.background = createPartialBarDrawable(R.attr.fl_list_cell_divider, 6)
        addView(rightBarBackground)

        // Constraints for the left bar background
        constraintSet.clear(leftBarBackground.id)
        constraintSet.constrainDefaultWidth(leftBarBackground.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(leftBarBackground.id, FLViewUtils.dpToPx(12))
        // Both tracks sit 4dp below the title and are 12dp tall, so they share the same top and
        // bottom.
        constraintSet.connect(leftBarBackground.id, ConstraintSet.TOP, titleLabel.id, ConstraintSet.BOTTOM, FLViewUtils.dpToPx(4))
        constraintSet.connect(leftBarBackground.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        // The left track runs from the parent start to 4dp before the guideline, and the right
        // track from 4dp after it to the parent end, which leaves an 8dp gap at the center.
        constraintSet.connect(leftBarBackground.id, ConstraintSet.END, centerGuidelineId, ConstraintSet.START, FLViewUtils.dpToPx(4))

        // Constraints for the right bar background
        constraintSet.clear(rightBarBackground.id)
        constraintSet.constrainDefaultWidth(rightBarBackground.id, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(rightBarBackground.id, FLViewUtils.dpToPx(12))
        constraintSet.connect(rightBarBackground.id, ConstraintSet.TOP, titleLabel.id, ConstraintSet.BOTTOM, FLViewUtils.dpToPx(4))
        constraintSet.connect(rightBarBackground.id, ConstraintSet.START, centerGuidelineId, ConstraintSet.END, FLViewUtils.dpToPx(4))
        constraintSet.connect(rightBarBackground.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

        // Add the left bar
        val subConstraintSetOnLeft = ConstraintSet()
        // The bar is a child of the track rather than of the chart, so it needs its own
        // ConstraintSet, applied directly to the track instead of through the shared set.
        subConstraintSetOnLeft.clone(leftBarBackground)

        val leftBar = View(context)
        leftBar.id = generateViewId()
        leftBar.background = createPartialBarDrawable(R.attr.insights_primary_blue, 6)
        leftBarBackground.addView(leftBar)
        leftBarBackground.setOnClickListener {
            // Tapping the track announces the percentage label's current text followed by "for"
            // and the row title, giving screen reader users the value without reading the labels.
            announceForAccessibility("${leftPercentageLabel.text} for $title")
        }

        subConstraintSetOnLeft.clear(leftBar.id)
        subConstraintSetOnLeft.constrainDefaultHeight(leftBar.id, ConstraintSet.MATCH_CONSTRAINT)
        subConstraintSetOnLeft.connect(leftBar.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        subConstraintSetOnLeft.connect(leftBar.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        subConstraintSetOnLeft.connect(leftBar.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        subConstraintSetOnLeft.connect(leftBar.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        // With both horizontal edges tied to the track, a bias of 1.0 pushes the narrower bar
        // against the track's end, next to the center. A value of 0.4 fills the rightmost 40% of
        // the left track, so left bars grow leftward from the middle.
        subConstraintSetOnLeft.setHorizontalBias(leftBar.id, 1.0f)
        subConstraintSetOnLeft.constrainPercentWidth(leftBar.id, leftPercentage)

        subConstraintSetOnLeft.applyTo(leftBarBackground)

        // Add the right bar
        val subConstraintSetOnRight = ConstraintSet()
        subConstraintSetOnRight.clone(leftBarBackground)

        val rightBar = View(context)
        rightBar.id = generateViewId()
        rightBar.background = createPartialBarDrawable(R.attr.insights_chart_green, 6)
        rightBarBackground.addView(rightBar)
        rightBarBackground.setOnClickListener {
            announceForAccessibility("${rightPercentageLabel.text} for $title")
        }

        subConstraintSetOnRight.clear(rightBar.id)
        subConstraintSetOnRight.constrainDefaultHeight(rightBar.id, ConstraintSet.MATCH_CONSTRAINT)
        subConstraintSetOnRight.connect(rightBar.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        subConstraintSetOnRight.connect(rightBar.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        subConstraintSetOnRight.connect(rightBar.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        subConstraintSetOnRight.connect(rightBar.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        // A bias of 0.0 holds the bar at the track's start, next to the center, so right bars grow
        // rightward; a value of 0.3 fills the leftmost 30% of the right track.
        subConstraintSetOnRight.setHorizontalBias(rightBar.id, 0.0f)
        subConstraintSetOnRight.constrainPercentWidth(rightBar.id, rightPercentage)

        subConstraintSetOnRight.applyTo(rightBarBackground)

        // Add in a space below
        if (addSpaceBelow) {
            val spaceBelow = Space(context)
            spaceBelow.id = generateViewId()
            addView(spaceBelow)

            constraintSet.clear(spaceBelow.id)
            constraintSet.constrainDefaultWidth(spaceBelow.id, ConstraintSet.MATCH_CONSTRAINT)
            constraintSet.constrainHeight(spaceBelow.id, FLViewUtils.dpToPx(20))
            // The 20dp gap hangs below the left track only, which is enough because both tracks
            // share the same top and height.
            constraintSet.connect(spaceBelow.id, ConstraintSet.TOP, leftBarBackground.id, ConstraintSet.BOTTOM)
            constraintSet.connect(spaceBelow.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(spaceBelow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            // Returning the spacer id places the next row's labels 20dp below this row's bars. The
            // last row returns the track id instead, with nothing attached below it.
            return spaceBelow.id
        } else {
            return leftBarBackground.id
        }
    }

    /**
     * Builds a filled rounded rectangle in the color that the theme attribute resolves to, used
     * for both tracks and bars. A 6dp radius on the 12dp-tall bars gives fully rounded ends.
     */
    private fun createPartialBarDrawable(colorAttribute: Int, cornerRadiusInDp: Int): Drawable {
        val retval = GradientDrawable()
        retval.shape = GradientDrawable.RECTANGLE
        retval.cornerRadius = FLViewUtils.dpToPx(cornerRadiusInDp).toFloat()
        retval.setColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, colorAttribute)))
        retval.setStroke(FLViewUtils.dpToPx(0), ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, colorAttribute)))
        return retval
    }
}
