/*
 * Draws one category of a two-series bar chart as a pair of bars over a label, and shows a value
 * bubble with a down arrow while the cell is highlighted. bind stores the position, labels and
 * values, applies a selection state, and then resizes both bars as percentages of barLayout's
 * height through a ConstraintSet. The bubble and arrow are built on the first highlight, then
 * reused and shown or hidden by later states. Each layout pass reports barLayout's height to an
 * optional BarHeightListener and turns off clipping up to the enclosing RecyclerView, so the
 * bubble can extend past the cell.
 */
package com.symezo.frontlinemobile.view.charts

import themes.resolveThemeValue
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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
import app.util.ViewHelper
import com.symezo.frontlinemobile.R
import java.text.DecimalFormat
import java.text.Format
import kotlin.math.roundToInt

class BarChartCellView(
    context: Context
) : RelativeLayout(context) {

    /**
     * Holds both bars; bind rewrites its constraints and onLayout reports its height. Like the
     * other lateinit views and drawables, it must be assigned before bind runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var barLayout: ConstraintLayout

    /**
     * The ids of leftBar and rightBar are the keys bind uses in the ConstraintSet.
     */
    lateinit var leftBar: View
    lateinit var rightBar: View
    lateinit var cellLabel: TextView

    /**
     * The opaque pair is used when this cell is selected and when no cell is selected; the
     * translucent pair is used only when another cell is selected.
     */
    lateinit var opaqueLeftBackground: GradientDrawable
    lateinit var translucentLeftBackground: GradientDrawable

    lateinit var opaqueRightBackground: GradientDrawable
    lateinit var translucentRightBackground: GradientDrawable

    /**
     * Theme attribute ids, resolved against context.theme only when the bubble is first built, so
     * changing them later does not recolour an existing bubble.
     */
    var leftLabelColorAttr: Int = 0
    var rightLabelColorAttr: Int = 0
    /**
     * Resolved colour ints that go straight to cellLabel; the dimmed colour is used only in
     * OTHER_CELL_SELECTED.
     */
    var normalTextColor: Int = 0
    var dimmedTextColor: Int = 0

    /**
     * Shown as the bubble's legend labels; each highlight refreshes them on the existing bubble.
     */
    lateinit var leftLegendLabel: String
    lateinit var rightLegendLabel: String
    var bubbleLabel: String? = null

    /**
     * Only the bubble reads these; bind sizes the bars from its own arguments.
     */
    var leftValue: Float = 0f
    var rightValue: Float = 0f

    /**
     * Set only by bind; position and lastPosition decide which edge, if any, the bubble anchors
     * to.
     */
    var position = 0
        private set
    var lastPosition = 0
        private set
    /**
     * When true, bubble values get a literal percent sign.
     */
    var treatAsPercentages = false
        private set

    /**
     * Null until the first THIS_CELL_SELECTED; after that they are only shown or hidden.
     */
    var bubbleView: View? = null
    var arrowView: ImageView? = null

    /**
     * Used only for the highlight background; the bubble and arrow resolve their attributes from
     * context.theme.
     */
    lateinit var theme: Resources.Theme
    private var layoutListener: BarHeightListener? = null

    /**
     * Applies one of three looks. Only THIS_CELL_SELECTED fills the bubble, so it reads the fields
     * that bind has just set.
     */
    private fun setSelectionState(state: FLBarChartCellState) {
        when (state) {
            FLBarChartCellState.THIS_CELL_SELECTED -> {
                // Tints the cell with the line_chart_highlight colour at alpha 64 of 255, which is
                // about 25% opacity.
                setBackgroundColor(
                    ColorUtils.setAlphaComponent(
                        ContextCompat.getColor(
                            context,
                            resolveThemeValue(
                                theme,
                                R.attr.line_chart_highlight, true
                            ).resourceId
                        ), 64
                    )
                )
                leftBar.background = opaqueLeftBackground
                rightBar.background = opaqueRightBackground
                cellLabel.setTextColor(normalTextColor)

                val existingBubble = bubbleView
                val existingArrow = arrowView
                var horizontalRule = RelativeLayout.CENTER_HORIZONTAL
                // Reuses the views only when both exist; if either is null, a new bubble and arrow
                // are both built and added.
                val bubble: View = if (existingBubble != null && existingArrow != null) {
                    existingBubble.visibility = View.VISIBLE
                    existingArrow.visibility = View.VISIBLE
                    existingBubble
                } else {
                    val bubbleBackground = GradientDrawable()
                    val bubbleColor = ContextCompat.getColor(
                        context,
                        resolveThemeValue(
                            context.theme,
                            R.attr.insights_chart_bubble_background, true
                        ).resourceId
                    )
                    bubbleBackground.shape = GradientDrawable.RECTANGLE
                    // Five dp, scaled by the system display density rather than this view's
                    // resources. At density 2 this is 10 px.
                    bubbleBackground.cornerRadius =
                        (5 * Resources.getSystem().displayMetrics.density).roundToInt().toFloat()
                    bubbleBackground.setColor(bubbleColor)
                    // The stroke is 0 dp wide and matches the fill.
                    bubbleBackground.setStroke(
                        (0 * Resources.getSystem().displayMetrics.density).roundToInt(), bubbleColor
                    )
                    val newBubble: View =
                        LayoutInflater.from(context).inflate(R.layout.bubble_bar_chart, this, false)
                    newBubble.background = bubbleBackground
                    val firstLabel: TextView = newBubble.findViewById(R.id.first_data_set_label)
                    val secondLabel: TextView = newBubble.findViewById(R.id.second_data_set_label)
                    firstLabel.setTextColor(
                        ContextCompat.getColor(
                            context,
                            resolveThemeValue(
                                context.theme,
                                leftLabelColorAttr, true
                            ).resourceId
                        )
                    )
                    secondLabel.setTextColor(
                        ContextCompat.getColor(
                            context,
                            resolveThemeValue(
                                context.theme,
                                rightLabelColorAttr, true
                            ).resourceId
                        )
                    )
                    firstLabel.text = leftLegendLabel
                    secondLabel.text = rightLegendLabel
                    addView(newBubble)
                    bubbleView = newBubble

                    val newArrow = ImageView(context)
                    // A square 24 dp arrow, which is 72 px at density 3.
                    val arrowSize = (24 * Resources.getSystem().displayMetrics.density).roundToInt()
                    val arrowParams = RelativeLayout.LayoutParams(arrowSize, arrowSize)
                    newArrow.id = View.generateViewId()
                    newArrow.background = ContextCompat.getDrawable(
                        context,
                        resolveThemeValue(
                            context.theme,
                            R.attr.line_chart_down_arrow, true
                        ).resourceId
                    )
                    // Keeps the arrow directly under the bubble, centred in the cell.
                    arrowParams.addRule(RelativeLayout.BELOW, newBubble.id)
                    arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    addView(newArrow, arrowParams)
                    arrowView = newArrow
                    newBubble
                }

                // The quoted percent sign is a literal, so DecimalFormat does not multiply by 100.
                // For example, 42.6 becomes "43%" here and "43" without it.
                val format: Format = if (treatAsPercentages) {
                    DecimalFormat("#0'%'")
                } else {
                    DecimalFormat("#0")
                }
                bubble.findViewById<TextView>(R.id.first_set_value).text = format.format(leftValue)
                bubble.findViewById<TextView>(R.id.second_set_value).text = format.format(rightValue)
                bubble.findViewById<TextView>(R.id.bubble_label).text = bubbleLabel
                bubble.findViewById<TextView>(R.id.first_data_set_label).text = leftLegendLabel
                bubble.findViewById<TextView>(R.id.second_data_set_label).text = rightLegendLabel

                // Cells near either end of the chart anchor the bubble to that edge
                var marginStart = 0
                val marginEnd: Int
                // For example, with lastPosition 9, positions 0 and 1 align to the start with a
                // -300 dp end margin, positions 8 and 9 align to the end with a -300 dp start
                // margin, and positions 2 to 7 stay centred with -150 dp on both sides. The
                // negative margins let the bubble be wider than the cell.
                if (position != 0 && position != 1) {
                    if (position != lastPosition && position != lastPosition - 1) {
                        marginStart = (-150 * Resources.getSystem().displayMetrics.density).roundToInt()
                        marginEnd = (-150 * Resources.getSystem().displayMetrics.density).roundToInt()
                    } else {
                        marginStart = (-300 * Resources.getSystem().displayMetrics.density).roundToInt()
                        horizontalRule = RelativeLayout.ALIGN_PARENT_END
                        marginEnd = 0
                    }
                } else {
                    marginEnd = (-300 * Resources.getSystem().displayMetrics.density).roundToInt()
                    horizontalRule = RelativeLayout.ALIGN_PARENT_START
                }
                // Fresh params on every highlight, so rules from an earlier position do not carry
                // over.
                val bubbleParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                bubbleParams.marginStart = marginStart
                bubbleParams.marginEnd = marginEnd
                bubbleParams.topMargin = (20 * Resources.getSystem().displayMetrics.density).roundToInt()
                bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                bubbleParams.addRule(horizontalRule)
                bubble.layoutParams = bubbleParams

                // Lift the highlighted cell above its neighbours
                ViewCompat.setElevation(this, 1f)
            }
            // INVISIBLE, not GONE, so the hidden bubble and arrow keep their place in the layout.
            FLBarChartCellState.NO_CELL_SELECTED -> {
                setBackgroundColor(Color.TRANSPARENT)
                leftBar.background = opaqueLeftBackground
                rightBar.background = opaqueRightBackground
                cellLabel.setTextColor(normalTextColor)
                bubbleView?.visibility = View.INVISIBLE
                arrowView?.visibility = View.INVISIBLE

                ViewCompat.setElevation(this, 0f)
            }
            // Dims this cell so the selected one stands out.
            FLBarChartCellState.OTHER_CELL_SELECTED -> {
                setBackgroundColor(Color.TRANSPARENT)
                leftBar.background = translucentLeftBackground
                rightBar.background = translucentRightBackground
                cellLabel.setTextColor(dimmedTextColor)
                bubbleView?.visibility = View.INVISIBLE
                arrowView?.visibility = View.INVISIBLE

                ViewCompat.setElevation(this, 0f)
            }
        }
    }

    /**
     * Delegates to ViewHelper.createStyledDrawable, passing height in two argument slots and the
     * given radius.
     */
    fun createBackground(height: Int, radius: Int): GradientDrawable {
        return ViewHelper.createStyledDrawable(
            context,
            6,
            height,
            0,
            height,
            radius
        )
    }

    /**
     * Every lateinit view and drawable must be set before this is called.
     */
    fun bind(
        position: Int,
        lastPosition: Int,
        leftLabel: String,
        rightLabel: String,
        label: String,
        bubbleLabel:String,
        selectionState: FLBarChartCellState,
        firstValue: Float,
        secondValue: Float,
        heightScale: Float,
        minPointHeight: Float,
        treatAsPercentages: Boolean
    ) {
        // These fields are assigned before setSelectionState, so a highlight shows this position's
        // values and labels rather than the previous binding's.
        this.position = position
        this.lastPosition = lastPosition
        this.leftLegendLabel = leftLabel
        this.rightLegendLabel = rightLabel
        this.cellLabel.text = label
        this.bubbleLabel = bubbleLabel
        this.treatAsPercentages = treatAsPercentages
        this.leftValue = firstValue
        this.rightValue = secondValue

        setSelectionState(selectionState)

        // Update the bar heights as percents of barLayout's height
        val set = ConstraintSet()
        // Cloning keeps barLayout's other constraints intact; only the two bar heights change.
        set.clone(barLayout)
        // The height percent is (minPointHeight + value * heightScale) / 100 and is not
        // clamped. For example, (2 + 30 * 0.9) / 100 = 0.29.
        set.constrainPercentHeight(
            leftBar.id, (minPointHeight + (firstValue * heightScale)) / 100.0F
        )
        // Uses the same formula for the second series.
        set.constrainPercentHeight(
            rightBar.id, (minPointHeight + (secondValue * heightScale)) / 100.0F
        )
        // Writes the changed heights back to barLayout, which triggers a new layout.
        set.applyTo(barLayout)
    }

    /**
     * Runs on every layout pass, including those where changed is false.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Reports the height after super.onLayout, so the value reflects the current pass.
        layoutListener?.onHeightChanged(barLayout.height)

        // Allows the bubble to render even when it overlaps the recyclerview boundary
        clipChildren = false
        clipToPadding = false
        // Walks up the view tree and stops after updating the RecyclerView itself, so ancestors
        // above it keep their clipping.
        var parent = parent
        while (parent != null) {
            if (parent is ViewGroup) {
                parent.clipChildren = false
                parent.clipToPadding = false
            }
            if (parent is RecyclerView) {
                break
            }
            parent = parent.getParent()
        }

    }

    /**
     * Keeps a single listener; a second call replaces the first.
     */
    fun setLayoutListener(listener: BarHeightListener) {
        layoutListener = listener
    }
}
