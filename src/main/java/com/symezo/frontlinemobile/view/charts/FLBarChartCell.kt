/*
 * Draws one chart cell, a pair of vertical bars above a text label, plus a floating bubble with
 * both values when the cell is selected. setColors must run before setData, because setData
 * applies the selection state, which reads the bar drawables that setColors builds and that are
 * lateinit. setData stores the labels and values, applies the selection state, and then sizes each
 * bar as a percentage of barLayout's height through a ConstraintSet. The bubble and its arrow are
 * inflated on the first selection and then reused, only switching between visible and invisible.
 * onLayout reports the bar area's size to a listener and turns off clipping up the parent chain so
 * the bubble can spill past the cell.
 */
package com.symezo.frontlinemobile.view.charts

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.R

import java.text.DecimalFormat

class FLBarChartCell : RelativeLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Captured in init and used to resolve theme color attributes into concrete colors.
     */
    private lateinit var theme: Resources.Theme

    private lateinit var barLayout: ConstraintLayout
    private lateinit var cellLabel: TextView

    private lateinit var leftBar: View
    /**
     * Saved by setColors but only resolved when the bubble is first inflated, so a later setColors
     * call leaves an existing bubble's label colors unchanged.
     */
    private var bubbleLeftTextColorAttrId: Int = 0
    private var bubbleRightTextColorAttrId: Int = 0
    private lateinit var rightBar: View
    /**
     * Null until the first THIS_CELL_SELECTED state; after that the same views are kept and only
     * hidden or shown.
     */
    private var selectionBubble: View? = null
    private var selectionArrow: ImageView? = null

    /**
     * Assigned only in setColors; any selection state applied before setColors throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var opaqueLeftBackground: Drawable
    private lateinit var translucentLeftBackground: Drawable
    private lateinit var opaqueRightBackground: Drawable
    private lateinit var translucentRightBackground: Drawable
    /**
     * The opaque color is resolved from gray5 in init, and the translucent one is the same color
     * at alpha 128 of 255 (about half), used for faded cells.
     */
    private var opaqueTextColor: Int = 0
    private var translucentTextColor: Int = 0

    private lateinit var leftLegendLabel: String
    private lateinit var rightLegendLabel: String
    private lateinit var bubbleLabel: String

    private var leftBarValue: Float = 0f
    private var rightBarValue: Float = 0f
    /**
     * Decides whether the bubble shows values with a literal percent sign.
     */
    var treatAsPercentages: Boolean = false
        private set

    /**
     * Compared with 0, 1, lastPosition - 1 and lastPosition in showBubble to choose how the bubble
     * is aligned.
     */
    var position: Int = 0
        private set
    var lastPosition: Int = 0
        private set

    private var layoutListener: FLBarChartCellLayoutListener? = null

    /**
     * The layout must be inflated into this view before the findViewById lookups, or they return
     * null.
     */
    private fun init(context: Context) {
        View.inflate(context, R.layout.view_bar_chart_cell, this)
        theme = context.theme
        barLayout = findViewById(R.id.bar_layout)
        cellLabel = findViewById(R.id.cell_label)
        leftBar = barLayout.findViewById(R.id.left_bar)
        rightBar = barLayout.findViewById(R.id.right_bar)

        opaqueTextColor = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.gray5))
        translucentTextColor = ColorUtils.setAlphaComponent(opaqueTextColor, 128)
    }

    /**
     * Configures the bar data for this cell.
     * @param position : Index of the [FLBarChartCell] in the chart (0 being the leftmost)
     * @param lastPosition : The right-most possible position in the chart.
     * @param leftBarValue : The leftmost Y-value in the pair.
     * @param rightBarValue : The rightmost Y-value in the pair.
     * @param cellLabel: String to be displayed in this cell underneath the bars
     * @param slope: Used for calculating how tall to make the bar on the Y-axis.
     * @param intercept: Used for calculating how tall to make the bar on the Y-axis.
     */
    fun setData(
        position: Int,
        lastPosition: Int,
        leftLegendLabel: String,
        rightLegendLabel: String,
        cellLabel: String,
        bubbleLabel: String,
        selectionState: FLBarChartCellState,
        leftBarValue: Float,
        rightBarValue: Float,
        slope: Float,
        intercept: Float,
        treatAsPercentages: Boolean) {

        // All fields are stored before setSelectionState, because showBubble reads the values,
        // labels and positions while formatting the bubble.
        this.position = position
        this.lastPosition = lastPosition
        this.leftLegendLabel = leftLegendLabel
        this.rightLegendLabel = rightLegendLabel
        this.cellLabel.text = cellLabel
        this.bubbleLabel = bubbleLabel
        this.treatAsPercentages = treatAsPercentages

        this.leftBarValue = leftBarValue
        this.rightBarValue = rightBarValue

        setSelectionState(selectionState)

        // Cloning copies barLayout's current constraints, so applyTo changes only the two bar
        // heights and keeps everything else.
        val constraintSet = ConstraintSet()
        constraintSet.clone(barLayout)
        // Slope and intercept map a value to percent of the bar area, for example value 40, slope
        // 2, intercept 10 gives (80 + 10) / 100 = 0.9, a bar 90% as tall as barLayout.
        var heightPercentage = (leftBarValue * slope + intercept) / 100f
        constraintSet.constrainPercentHeight(leftBar.id, heightPercentage)
        heightPercentage = (rightBarValue * slope + intercept) / 100f
        constraintSet.constrainPercentHeight(rightBar.id, heightPercentage)
        constraintSet.applyTo(barLayout)
    }

    /**
     * Must be called before setData; the attribute ids are kept for the bubble's label colors.
     */
    fun setColors(leftColorAttrId: Int, rightColorAttrId: Int) {
        bubbleLeftTextColorAttrId = leftColorAttrId
        bubbleRightTextColorAttrId = rightColorAttrId
        // Create bar backgrounds to use when in various selection states.
        opaqueLeftBackground = createPartialBarDrawable(leftColorAttrId, 255, 6)
        // Alpha 128 matches translucentTextColor, so a faded cell's bars and label dim by the same
        // amount.
        translucentLeftBackground = createPartialBarDrawable(leftColorAttrId, 128, 6)
        opaqueRightBackground = createPartialBarDrawable(rightColorAttrId, 255, 6)
        translucentRightBackground = createPartialBarDrawable(rightColorAttrId, 128, 6)
    }

    /**
     * The selected cell gets a highlight tint at alpha 64, opaque bars, the bubble and elevation
     * 1. With no selection the cell is plain and opaque, and when another cell is selected its
     * bars and label fade.
     */
    private fun setSelectionState(state: FLBarChartCellState) {
        when (state) {
            FLBarChartCellState.THIS_CELL_SELECTED -> {
                setBackgroundColor(
                    ColorUtils.setAlphaComponent(
                        ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.line_chart_highlight)),
                        64
                    )
                )
                leftBar.background = opaqueLeftBackground
                rightBar.background = opaqueRightBackground
                cellLabel.setTextColor(opaqueTextColor)
                showBubble()
                // Raising this cell's elevation above its siblings keeps neighbouring cells from
                // drawing over the bubble where it overflows into them.
                ViewCompat.setElevation(this, 1f)
            }
            FLBarChartCellState.NO_CELL_SELECTED -> {
                setBackgroundColor(Color.TRANSPARENT)
                leftBar.background = opaqueLeftBackground
                rightBar.background = opaqueRightBackground
                cellLabel.setTextColor(opaqueTextColor)
                hideBubble()
                ViewCompat.setElevation(this, 0f)
            }
            FLBarChartCellState.OTHER_CELL_SELECTED -> {
                // Some other cell is selected. Fade out the current cell.
                setBackgroundColor(Color.TRANSPARENT)
                leftBar.background = translucentLeftBackground
                rightBar.background = translucentRightBackground
                cellLabel.setTextColor(translucentTextColor)
                hideBubble()
                ViewCompat.setElevation(this, 0f)
            }
        }
    }

    fun setLayoutListener(listener: FLBarChartCellLayoutListener) {
        this.layoutListener = listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // If a bubble label is drawn on the cell, this ensures that it doesn't get clipped.
        super.onLayout(changed, left, top, right, bottom)
        // Runs on every layout pass, after super has laid out the children, so the reported width
        // and height are barLayout's current size.
        layoutListener?.onBarDimensionsDetermined(this.barLayout.width, this.barLayout.height)
        clipChildren = false
        clipToPadding = false
        // Walks up the parents, including the first RecyclerView found, and stops there; with no
        // RecyclerView the loop ends when parent becomes null at the top of the hierarchy.
        var target = parent

        while (target != null) {
            if (target is ViewGroup) {
                target.clipChildren = false
                target.clipToPadding = false

                if (target is RecyclerView) {
                    // Upstream clip sabotage stops at the RecyclerView level
                    break
                }
            }

            target = target.parent
        }
    }

    /**
     * Creates a drawable that is shaped like the bar chart bars.
     * @param colorAttribute : The attribute from the theme which should be used as the color.
     * @param alpha : The transparent level between 0 (transparent) and 255 (opaque)
     */
    private fun createPartialBarDrawable(
        colorAttribute: Int,
        alpha: Int,
        cornerRadiusInDp: Int): Drawable {

        return FLViewUtils.cornerRadiusBackground(
            context,
            cornerRadiusInDp,
            colorAttribute,
            0,
            colorAttribute,
            alpha
        )
    }

    private fun showBubble() {
        // Copying the nullable properties into locals lets Kotlin smart-cast them after the null
        // check.
        var currentBubble = selectionBubble
        var currentArrow = selectionArrow
        if (currentBubble != null && currentArrow != null) {
            // If the selection bubble is already inflated, don't reinflate the layout,
            // but our data may have changed so just update the information
            currentBubble.visibility = View.VISIBLE
            currentArrow.visibility = View.VISIBLE
        } else {
            // Make sure the bubble layout and connector arrow are inflated and visible.
            val backgroundDrawable = GradientDrawable()

            val backgroundColor = ContextCompat.getColor(
                context,
                FLThemeUtils.resolveResourceId(context.theme, R.attr.insights_chart_bubble_background)
            )
            backgroundDrawable.shape = GradientDrawable.RECTANGLE
            backgroundDrawable.cornerRadius = FLViewUtils.dpToPx(5).toFloat()

            backgroundDrawable.setColor(backgroundColor)
            backgroundDrawable.setStroke(FLViewUtils.dpToPx(0), backgroundColor)

            // attachToRoot is false, so the view is inflated with layout params from this parent
            // but added explicitly with addView below.
            currentBubble = LayoutInflater.from(context).inflate(R.layout.bubble_bar_chart, this, false)
            currentBubble.background = backgroundDrawable

            var firstDataSetLabel = currentBubble.findViewById<TextView>(R.id.first_data_set_label)
            var secondDataSetLabel = currentBubble.findViewById<TextView>(R.id.second_data_set_label)

            val firstDataSetLabelTextColor = ContextCompat.getColor(
                context,
                FLThemeUtils.resolveResourceId(context.theme, bubbleLeftTextColorAttrId)
            )

            val secondDataSetLabelTextColor = ContextCompat.getColor(
                context,
                FLThemeUtils.resolveResourceId(context.theme, bubbleRightTextColorAttrId)
            )

            firstDataSetLabel.setTextColor(firstDataSetLabelTextColor)
            secondDataSetLabel.setTextColor(secondDataSetLabelTextColor)

            firstDataSetLabel.text = leftLegendLabel
            secondDataSetLabel.text = rightLegendLabel

            addView(currentBubble)
            this.selectionBubble = currentBubble

            currentArrow = ImageView(context)
            currentArrow.background =
                ContextCompat.getDrawable(
                    context,
                    FLThemeUtils.resolveResourceId(context.theme, R.attr.line_chart_down_arrow)
                )
            val widthPixels = FLViewUtils.dpToPx(24)
            val lp = RelativeLayout.LayoutParams(widthPixels, widthPixels)
            currentArrow.id = View.generateViewId()

            // The arrow is a 24 dp square kept below the bubble and centered horizontally in the
            // cell.
            lp.addRule(RelativeLayout.BELOW, currentBubble.id)
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)

            addView(currentArrow, lp)
            this.selectionArrow = currentArrow
        }

        // Update the mutable parts of the bubble
        val numberFormat: DecimalFormat = if (treatAsPercentages) {
            DecimalFormat("#0'%'")
        } else {
            DecimalFormat("#0")
        }

        (currentBubble!!.findViewById<View>(R.id.first_set_value) as TextView).text =
            numberFormat.format(leftBarValue.toDouble())
        (currentBubble.findViewById<View>(R.id.second_set_value) as TextView).text =
            numberFormat.format(rightBarValue.toDouble())
        (currentBubble.findViewById<View>(R.id.bubble_label) as TextView).text = bubbleLabel
        (currentBubble.findViewById<View>(R.id.first_data_set_label) as TextView).text = leftLegendLabel
        (currentBubble.findViewById<View>(R.id.second_data_set_label) as TextView).text = rightLegendLabel

        // Re-position the bubble
        val rule: Int
        val startOffset: Int
        val endOffset: Int

        // When branches are checked in order, so with lastPosition 9 the positions 0–1 pin left,
        // 8–9 pin right and 2–7 center. When lastPosition is 1 or 2, position 1 still pins left
        // because that branch matches first.
        when (position) {
            0, 1 -> {
                // Pin to left
                rule = RelativeLayout.ALIGN_PARENT_START
                startOffset = 0
                // The negative margins give the wrap-content bubble room beyond the cell's edges:
                // 300 dp past the far side when pinned, and 150 dp on each side when centered.
                endOffset = FLViewUtils.dpToPx(-300)
            }
            this.lastPosition - 1, this.lastPosition -> {
                // Pin to right
                rule = RelativeLayout.ALIGN_PARENT_END
                startOffset = FLViewUtils.dpToPx(-300)
                endOffset = 0
            }
            else -> {
                // Center on the cell
                rule = RelativeLayout.CENTER_HORIZONTAL
                startOffset = FLViewUtils.dpToPx(-150)
                endOffset = FLViewUtils.dpToPx(-150)
            }
        }

        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        lp.marginStart = startOffset
        lp.marginEnd = endOffset
        lp.topMargin = FLViewUtils.dpToPx(20)
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        lp.addRule(rule)
        // Fresh params replace the inflated ones on every show, so alignment rules from an earlier
        // position do not carry over.
        currentBubble.layoutParams = lp
    }

    /**
     * INVISIBLE keeps both views and their layout space for reuse. The null checks cover cells
     * that have never been selected, where neither view exists yet.
     */
    private fun hideBubble() {
        if (selectionBubble != null) {
            selectionBubble!!.visibility = View.INVISIBLE
        }
        if (selectionArrow != null) {
            selectionArrow!!.visibility = View.INVISIBLE
        }
    }
}
