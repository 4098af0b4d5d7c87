/*
 * A RelativeLayout cell that draws one chart column as four bars (a front and a rear bar on each
 * of two sides) over a text label, and while selected shows a floating bubble with the formatted
 * values and a down arrow. setColors must run before the first setData, because setData applies a
 * selection state that reads the eight lateinit drawables built in setColors. setData stores the
 * values and labels, restyles the cell for its state, and then resizes the bars through
 * ConstraintSet percent heights. onLayout reports the bar area's size to the layout listener and
 * turns off clipping on the ancestors, up to the enclosing RecyclerView, so the bubble can draw
 * beyond the cell. The bubble and arrow are created on the first selection and only shown or
 * hidden after that.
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
import android.view.ViewParent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.AttrRes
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

class FLDoubleBarChartCell : RelativeLayout {
    private lateinit var theme: Resources.Theme

    private lateinit var barLayout : ConstraintLayout
    private lateinit var leftFrontBar : View
    private lateinit var leftRearBar : View
    private lateinit var rightFrontBar : View
    private lateinit var rightRearBar : View
    private lateinit var cellLabel : TextView

    /**
     * Label text colors: the opaque one comes from the theme's gray5 attribute, and the
     * translucent one is the same color at alpha 128 of 255 for cells dimmed by another selection.
     */
    private var opaqueTextColor: Int = 0
    private var translucentTextColor: Int = 0
    private var layoutListener: FLBarChartCellLayoutListener? = null

    /**
     * Raw bar values are kept so showBubble can format them; the drawn heights are these values
     * multiplied by the scalingFactor passed to setData.
     */
    private var leftFrontBarValue : Float = 0f
    private var rightFrontBarValue: Float = 0f
    private var leftRearBarValue: Float = 0f
    private var rightRearBarValue: Float = 0f
    /**
     * position and lastPosition are read only by showBubble, to decide which edge the bubble is
     * anchored to.
     */
    var position: Int = 0
        private set
    var lastPosition: Int = 0
        private set
    /**
     * Picks the bubble number format: with true, 0.42 becomes "42%"; with false, "#0" prints whole
     * numbers, so 12.6 becomes "13".
     */
    var treatAsPercentages : Boolean = false
        private set
    private lateinit var leftLegendLabel : String
    private lateinit var rightLegendLabel : String
    private lateinit var bubbleLabel : String
    /**
     * The left legend text takes the left front bar's color attribute and the right legend text
     * takes the right rear bar's, as assigned in setColors.
     */
    @AttrRes private var bubbleLeftTextColorAttrId : Int = 0
    @AttrRes private var bubbleRightTextColorAttrId : Int = 0

    /**
     * Each bar has a full-alpha and a half-alpha drawable, so changing state only swaps
     * backgrounds and never rebuilds them.
     */
    private lateinit var opaqueLeftFrontBackground: Drawable
    private lateinit var translucentLeftFrontBackground: Drawable
    private lateinit var opaqueRightFrontBackground: Drawable
    private lateinit var translucentRightFrontBackground: Drawable
    private lateinit var opaqueLeftRearBackground: Drawable
    private lateinit var translucentLeftRearBackground: Drawable
    private lateinit var opaqueRightRearBackground: Drawable
    private lateinit var translucentRightRearBackground: Drawable

    /**
     * Null until the first showBubble call; after that it is reused.
     */
    private var selectionBubble : View? = null
    private var selectionArrow : ImageView? = null

    /**
     * Every constructor does the same inflation and lookup in init.
     */
    constructor(context: Context)
            : super(context) {
        init(context) }
    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs) {
        init(context) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init(context) }

    private fun init(context: Context) {
        // The layout is attached directly to this view, so the findViewById calls that follow can
        // find its children.
        inflate(context, R.layout.view_double_bar_chart_cell, this)

        theme = context.theme

        barLayout = findViewById(R.id.bar_layout)
        cellLabel = findViewById(R.id.cell_label)
        leftFrontBar = barLayout.findViewById(R.id.left_front_bar)
        leftRearBar = barLayout.findViewById(R.id.left_rear_bar)
        rightFrontBar = barLayout.findViewById(R.id.right_front_bar)
        rightRearBar = barLayout.findViewById(R.id.right_rear_bar)
        opaqueTextColor = ContextCompat.getColor(
                context,
                FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
        )
        translucentTextColor = ColorUtils.setAlphaComponent(
                opaqueTextColor,
                128
        )
    }

    /**
     * Precondition: setColors has already run on this instance. The fields are assigned before
     * setSelectionState because showBubble reads the values, labels and format flag from them.
     */
    fun setData(position: Int,lastPosition: Int, leftLegendLabel : String, rightLegendLabel : String, cellLabel: String, bubbleLabel : String, selectionState: FLBarChartCellState, leftFrontBarValue: Float, rightFrontBarValue: Float, leftRearBarValue: Float, rightRearBarValue: Float, scalingFactor: Float, treatAsPercentages: Boolean) {
        this.position = position
        this.lastPosition = lastPosition
        this.leftLegendLabel = leftLegendLabel
        this.rightLegendLabel = rightLegendLabel
        this.cellLabel.text = cellLabel
        this.bubbleLabel = bubbleLabel
        this.treatAsPercentages = treatAsPercentages
        this.leftFrontBarValue = leftFrontBarValue
        this.rightFrontBarValue = rightFrontBarValue
        this.leftRearBarValue = leftRearBarValue
        this.rightRearBarValue = rightRearBarValue

        setSelectionState(selectionState)

        // clone copies the current constraints of barLayout's children, so only the four percent
        // heights change when the set is applied back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(barLayout)
        // A percent height is a fraction of barLayout's height. For example, a scalingFactor of
        // 0.01 and a value of 40 give 0.4, which is 40% of the bar area.
        constraintSet.constrainPercentHeight(leftFrontBar.id, scalingFactor * leftFrontBarValue)
        constraintSet.constrainPercentHeight(leftRearBar.id, scalingFactor * leftRearBarValue)
        constraintSet.constrainPercentHeight(rightFrontBar.id, scalingFactor * rightFrontBarValue)
        constraintSet.constrainPercentHeight(rightRearBar.id, scalingFactor * rightRearBarValue)
        constraintSet.applyTo(barLayout)
    }

    /**
     * Builds both alpha variants of every bar drawable and records the attributes that later color
     * the bubble's legend text.
     */
    fun setColors(@AttrRes leftFrontColorAttrId: Int, @AttrRes rightFrontColorAttrId: Int, @AttrRes leftRearColorAttrId: Int, @AttrRes rightRearColorAttrId: Int) {
        bubbleLeftTextColorAttrId = leftFrontColorAttrId
        bubbleRightTextColorAttrId = rightRearColorAttrId

        // 255 is fully opaque, 128 is about half alpha, and 6 is the corner radius in dp for all
        // eight drawables.
        opaqueLeftFrontBackground = createPartialBarDrawable(leftFrontColorAttrId, 255, 6)
        translucentLeftFrontBackground = createPartialBarDrawable(leftFrontColorAttrId, 128, 6)
        opaqueRightFrontBackground = createPartialBarDrawable(rightFrontColorAttrId, 255, 6)
        translucentRightFrontBackground = createPartialBarDrawable(rightFrontColorAttrId, 128, 6)
        opaqueLeftRearBackground = createPartialBarDrawable(leftRearColorAttrId, 255, 6)
        translucentLeftRearBackground = createPartialBarDrawable(leftRearColorAttrId, 128, 6)
        opaqueRightRearBackground = createPartialBarDrawable(rightRearColorAttrId, 255, 6)
        translucentRightRearBackground = createPartialBarDrawable(rightRearColorAttrId, 128, 6)
    }

    /**
     * Each of the three states sets the cell background, the bar drawables, the label color, the
     * bubble's visibility and the elevation, so no styling from an earlier state carries over.
     */
    private fun setSelectionState(selectionState: FLBarChartCellState) {
        when (selectionState) {
            // Another cell is selected, so this one is dimmed with the translucent drawables and
            // text color.
            FLBarChartCellState.OTHER_CELL_SELECTED -> {
                setBackgroundColor(Color.TRANSPARENT)

                leftFrontBar.background = translucentLeftFrontBackground
                rightFrontBar.background = translucentRightFrontBackground
                leftRearBar.background = translucentLeftRearBackground
                rightRearBar.background = translucentRightRearBackground

                cellLabel.setTextColor(translucentTextColor)

                hideBubble()

                // Unselected cells stay at elevation 0, and the selected cell uses 1 so it sits
                // above its neighbors.
                ViewCompat.setElevation(this, 0f)
            }
            FLBarChartCellState.NO_CELL_SELECTED -> {
                setBackgroundColor(Color.TRANSPARENT)

                leftFrontBar.background = opaqueLeftFrontBackground
                rightFrontBar.background = opaqueRightFrontBackground
                leftRearBar.background = opaqueLeftRearBackground
                rightRearBar.background = opaqueRightRearBackground

                cellLabel.setTextColor(opaqueTextColor)

                hideBubble()

                ViewCompat.setElevation(this, 0f)
            }
            FLBarChartCellState.THIS_CELL_SELECTED -> {
                val context = context

                // The highlight color gets alpha 64 of 255, about 25%, so the bars stay visible
                // through the tinted background.
                setBackgroundColor(
                    ColorUtils.setAlphaComponent(
                        ContextCompat.getColor(
                            context,
                            FLThemeUtils.resolveResourceId(
                                theme,
                                R.attr.line_chart_highlight
                            )
                        ),
                        64
                    )
                )

                leftFrontBar.background = opaqueLeftFrontBackground
                rightFrontBar.background = opaqueRightFrontBackground
                leftRearBar.background = opaqueLeftRearBackground
                rightRearBar.background = opaqueRightRearBackground

                cellLabel.setTextColor(opaqueTextColor)

                showBubble()

                ViewCompat.setElevation(this, 1f)
            }
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setLayoutListener(listener: FLBarChartCellLayoutListener) {
        this.layoutListener = listener
    }

    /**
     * This runs on every layout pass, so the listener can receive the same dimensions many times.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Called after super.onLayout so that barLayout already has its measured width and height
        // for this pass.
        layoutListener?.onBarDimensionsDetermined(barLayout.width, barLayout.height)

        clipChildren = false
        clipToPadding = false

        // Let the selection bubble draw outside the cell, up to the enclosing RecyclerView
        var nextParentContainer: ViewParent? = parent
        // Walks up the parents and disables clipping on each ViewGroup. The walk ends after
        // handling the first RecyclerView, or at the top of the hierarchy when parent returns
        // null.
        while (nextParentContainer != null) {
            var containerIsRecyclerView = false
            if (nextParentContainer is ViewGroup) {
                nextParentContainer.clipChildren = false
                nextParentContainer.clipToPadding = false

                containerIsRecyclerView = nextParentContainer is RecyclerView
            }
            if(containerIsRecyclerView) {
                break
            } else {
                nextParentContainer = nextParentContainer?.parent
            }
        }
    }

    /**
     * Passes the same color attribute for both color arguments of cornerRadiusBackground, with 0
     * between them, and forwards the alpha and the dp radius.
     */
    private fun createPartialBarDrawable(@AttrRes partialBarColorAttrId: Int, alpha: Int, cornerRadiusInDp: Int): Drawable {
        val context = context

        return FLViewUtils.cornerRadiusBackground(
            context,
            cornerRadiusInDp,
            partialBarColorAttrId,
            0,
            partialBarColorAttrId,
            alpha
        )
    }

    private fun showBubble() {
        // The bubble and arrow are built once and then only shown or hidden. Legend labels and
        // their text colors are refreshed on every show, so reuse picks up the latest values.
        var previouslyCreatedBubble = selectionBubble
        var previouslyCreatedArrow = selectionArrow

        val bubble: View

        // Reuse needs both views; they are created and stored together in the else branch.
        if(previouslyCreatedBubble != null && previouslyCreatedArrow != null) {
            previouslyCreatedBubble.visibility = View.VISIBLE
            previouslyCreatedArrow.visibility = View.VISIBLE
            bubble = previouslyCreatedBubble
        } else {
            val bubbleBackground = GradientDrawable()
            val context = context
            val bubbleColor = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(context.theme, R.attr.insights_chart_bubble_background))
            bubbleBackground.shape = GradientDrawable.RECTANGLE
            // The bubble gets 5dp rounded corners and a 0dp stroke in the fill color.
            bubbleBackground.cornerRadius = FLViewUtils.dpToPx(5).toFloat()
            bubbleBackground.setColor(bubbleColor)
            bubbleBackground.setStroke(FLViewUtils.dpToPx(0), bubbleColor)

            val inflater = LayoutInflater.from(context)
            // With attachToRoot false, the inflated view is not added here; addView below adds it,
            // and its layout params are replaced at the end of this method.
            var newBubble = inflater.inflate(
                    R.layout.bubble_double_bar_chart,
                    this,
                    false
            )
            newBubble.background = bubbleBackground

            addView(newBubble)

            selectionBubble = newBubble
            bubble = newBubble

            // The arrow is a 24dp square, placed below the bubble by the bubble's id and centered
            // horizontally in the cell.
            val newArrow = ImageView(getContext())
            val arrowWidth = FLViewUtils.dpToPx(24)
            val params = LayoutParams(arrowWidth, arrowWidth)
            newArrow.id = View.generateViewId()
            newArrow.background = ContextCompat.getDrawable(context, FLThemeUtils.resolveResourceId(context.theme, R.attr.line_chart_down_arrow))
            params.addRule(BELOW, newBubble.id)
            params.addRule(CENTER_HORIZONTAL)
            addView(newArrow, params)

            selectionArrow = newArrow
        }

        val leftSideMarginInDp: Int
        val rightSideMarginInDp: Int
        val sideAttachmentSide: Int

        // A new formatter is built on each show, so a change to treatAsPercentages takes effect
        // the next time the bubble appears.
        val decimalFormat = if(treatAsPercentages) DecimalFormat("#0%") else DecimalFormat("#0")

        // The rear values fill the two "posted" fields and the front values fill the two "filled"
        // fields.
        bubble.findViewById<TextView>(R.id.first_set_posted).text = decimalFormat.format(leftRearBarValue)
        bubble.findViewById<TextView>(R.id.second_set_posted).text = decimalFormat.format(rightRearBarValue)
        bubble.findViewById<TextView>(R.id.first_set_filled).text = decimalFormat.format(leftFrontBarValue)
        bubble.findViewById<TextView>(R.id.second_set_filled).text = decimalFormat.format(rightFrontBarValue)

        bubble.findViewById<TextView>(R.id.bubble_label).text = bubbleLabel

        val leftDataSetLabel = bubble.findViewById<TextView>(R.id.first_data_set_label)
        val rightDataSetLabel = bubble.findViewById<TextView>(R.id.second_data_set_label)

        // Text colors are resolved again on every show, so a later setColors call also recolors a
        // reused bubble.
        leftDataSetLabel.setTextColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(context.theme, bubbleLeftTextColorAttrId)))
        rightDataSetLabel.setTextColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(context.theme, bubbleRightTextColorAttrId)))

        leftDataSetLabel.text = leftLegendLabel
        rightDataSetLabel.text = rightLegendLabel

        // Branches are checked in order, so the first two positions always anchor to the start.
        // For example, when lastPosition is 2, position 1 anchors to the start and only position 2
        // anchors to the end. The negative margins let the bubble grow wider than the cell: by
        // 300dp toward the open side at the edges, or by 150dp on each side when centered.
        when(position) {
            0, 1 -> {
                sideAttachmentSide = ALIGN_PARENT_START
                leftSideMarginInDp = 0
                rightSideMarginInDp = -300
            }
            lastPosition - 1, lastPosition -> {
                sideAttachmentSide = ALIGN_PARENT_END
                leftSideMarginInDp = -300
                rightSideMarginInDp = 0
            }
            else -> {
                sideAttachmentSide = CENTER_HORIZONTAL
                leftSideMarginInDp = -150
                rightSideMarginInDp = -150
            }
        }

        // Fresh params replace the old ones, so the alignment rule from an earlier selection at
        // another position does not remain.
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.marginStart = FLViewUtils.dpToPx(leftSideMarginInDp)
        params.marginEnd = FLViewUtils.dpToPx(rightSideMarginInDp)
        // A 20dp offset from the top of the cell.
        params.topMargin = FLViewUtils.dpToPx(20)
        params.addRule(ALIGN_PARENT_TOP)
        params.addRule(sideAttachmentSide)
        bubble.layoutParams = params
    }

    /**
     * INVISIBLE keeps both views in the hierarchy for reuse. Before the first show both fields are
     * null, and the safe calls do nothing.
     */
    private fun hideBubble() {
        selectionBubble?.visibility = View.INVISIBLE
        selectionArrow?.visibility = View.INVISIBLE
    }
}
