/*
 * Draws one chart cell with two pairs of bars, front and rear, for a left and a right data set.
 * Each bar's width is a fraction of barLayout, rewritten through a ConstraintSet on every bind.
 * bind stores the values first and then applies a selection state. That state dims the bars of
 * unselected cells, or tints this cell and shows a popup bubble with all four values. The bubble
 * and its arrow are created lazily. onLayout turns off clipping up to the enclosing RecyclerView
 * so the bubble can spill past the cell. The lateinit views and drawables must be assigned before
 * the first bind.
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
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import app.util.ViewHelper
import com.symezo.frontlinemobile.R
import java.text.DecimalFormat

class DoubleBarChartCell @JvmOverloads constructor(context: Context) : RelativeLayout(context) {

  /**
   * Holds the four bars. bind rewrites its constraints to size them, and onLayout reports its
   * height.
   */
  lateinit var barLayout: ConstraintLayout

  /**
   * The front bars show the filled values: left maps to the first set and right to the second.
   */
  lateinit var leftFrontBar: View
  lateinit var rightFrontBar: View

  /**
   * The rear bars show the posted values, in the same left/right order as the front bars.
   */
  lateinit var leftRearBar: View
  lateinit var rightRearBar: View

  lateinit var cellLabel: TextView

  /**
   * setSelectionState compares position with lastPosition to decide which side the bubble is
   * pinned to.
   */
  var position: Int = 0
    private set
  var lastPosition: Int = 0
    private set

  private lateinit var leftLegendLabel: String
  private lateinit var rightLegendLabel: String
  /**
   * These raw values from bind are kept for the bubble text. In percentage mode they are
   * fractions, so 0.5 shows as 50%.
   */
  private var firstFilledValue: Float = 0f
  private var secondFilledValue: Float = 0f
  private var firstPostedValue: Float = 0f
  private var secondPostedValue: Float = 0f
  private var bubbleLabelText: String = ""
  var treatAsPercentages: Boolean = false
    private set

  /**
   * Colors for cellLabel. The opaque color is used unless another cell is selected.
   */
  var opaqueLabelColor: Int = 0
  var translucentLabelColor: Int = 0

  /**
   * Theme attribute ids, resolved only when the bubble is first built, that color its two legend
   * labels.
   */
  var firstLabelColorAttr: Int = 0
  var secondLabelColorAttr: Int = 0

  /**
   * Each bar has an opaque and a translucent drawable. All four bars switch to the translucent set
   * only in OTHER_CELL_SELECTED.
   */
  lateinit var opaqueLeftFrontBackground: GradientDrawable
  lateinit var translucentLeftFrontBackground: GradientDrawable
  lateinit var opaqueRightFrontBackground: GradientDrawable
  lateinit var translucentRightFrontBackground: GradientDrawable
  lateinit var opaqueLeftRearBackground: GradientDrawable
  lateinit var translucentLeftRearBackground: GradientDrawable
  lateinit var opaqueRightRearBackground: GradientDrawable
  lateinit var translucentRightRearBackground: GradientDrawable
  /**
   * Used only to resolve the highlight color. The bubble colors resolve through context.theme
   * instead.
   */
  lateinit var theme: Resources.Theme

  /**
   * Both stay null until the first THIS_CELL_SELECTED. After that, the other states only hide
   * them.
   */
  private var bubbleView: View? = null
  private var bubbleArrow: ImageView? = null

  private var layoutListener: BarHeightListener? = null

  /**
   * Delegates to ViewHelper.createStyledDrawable, passing desiredColor in both color positions
   * together with the given opacity.
   */
  fun createRoundedBackground(desiredColor: Int, opacity: Int): GradientDrawable {
    return ViewHelper.createStyledDrawable(
      context,
      6,
      desiredColor,
      0,
      desiredColor,
      opacity
    )
  }

  /**
   * maximum multiplies each value. For example, leftFront 0.4 with maximum 1.5 makes that bar 60%
   * of barLayout's width.
   */
  fun bind(
    position: Int,
    lastPosition: Int,
    leftLegend: String,
    rightLegend: String,
    cellName: String,
    bubbleLabel: String,
    selectionState: FLBarChartCellState,
    leftFront: Float,
    rightFront: Float,
    leftRear: Float,
    rightRear: Float,
    maximum: Float,
    percentReading: Boolean) {

    this.position = position
    this.lastPosition = lastPosition

    leftLegendLabel = leftLegend
    rightLegendLabel = rightLegend

    cellLabel.text = cellName
    bubbleLabelText = bubbleLabel

    treatAsPercentages = percentReading
    firstFilledValue = leftFront
    secondFilledValue = rightFront
    firstPostedValue = leftRear
    secondPostedValue = rightRear

    // This runs after every field is stored, because the highlighted state reads those fields to
    // fill the bubble.
    setSelectionState(selectionState)

    val constraintSet = ConstraintSet()
    // Cloning copies barLayout's current constraints, so applying the set back changes only the
    // four widths.
    constraintSet.clone(barLayout)

    constraintSet.constrainPercentWidth(leftFrontBar.id, leftFront * maximum)
    constraintSet.constrainPercentWidth(leftRearBar.id, leftRear * maximum)
    constraintSet.constrainPercentWidth(rightFrontBar.id, rightFront * maximum)
    constraintSet.constrainPercentWidth(rightRearBar.id, rightRear * maximum)

    constraintSet.applyTo(barLayout)
  }

  /**
   * After each layout pass this reports barLayout's height and disables clipping. Without that,
   * the bubble's negative margins would push it outside the cell's bounds and it would be cut off.
   */
  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)

    layoutListener?.let {
      barLayout.width
      it.onHeightChanged(barLayout.height)
    }

    clipChildren = false
    clipToPadding = false

    // Walks up the parents and stops after the first RecyclerView, so the list keeps its own
    // clipping boundary. Without a RecyclerView ancestor, the walk continues to the root.
    var parent = this.parent
    while(parent != null) {
      if (parent is ViewGroup) {
        val parentView = parent
        parentView.clipChildren = false
        parentView.clipToPadding = false

        if (parentView is RecyclerView) {
          return
        }
      }

      parent = parent.parent
    }
  }

  /**
   * Applies one of three looks. No selection shows the plain opaque bars. This cell selected adds
   * a tint and the bubble. Another cell selected shows translucent bars and a faded label.
   */
  private fun setSelectionState(selectionState: FLBarChartCellState) {
    when(selectionState) {
      FLBarChartCellState.NO_CELL_SELECTED -> {
        setBackgroundColor(Color.TRANSPARENT)
        leftFrontBar.background = opaqueLeftFrontBackground
        rightFrontBar.background = opaqueRightFrontBackground
        leftRearBar.background = opaqueLeftRearBackground
        rightRearBar.background = opaqueRightRearBackground

        cellLabel.setTextColor(opaqueLabelColor)

        bubbleView?.visibility = View.INVISIBLE
        bubbleArrow?.visibility = View.INVISIBLE

        elevation = 0f
      }
      FLBarChartCellState.THIS_CELL_SELECTED -> {
        val highlightColorAttr = R.attr.line_chart_highlight

        val context = getContext()

        val highlightColor = ContextCompat.getColor(context,
                          resolveThemeValue(theme, highlightColorAttr, true).resourceId)

        // An alpha of 64 out of 255 leaves the highlight about 25% opaque behind the bars.
        val colorWithOpacity = ColorUtils.setAlphaComponent(highlightColor, 64)

        setBackgroundColor(colorWithOpacity)
        leftFrontBar.background = opaqueLeftFrontBackground
        rightFrontBar.background = opaqueRightFrontBackground
        leftRearBar.background = opaqueLeftRearBackground
        rightRearBar.background = opaqueRightRearBackground

        cellLabel.setTextColor(opaqueLabelColor)

        // The bubble and arrow are built on the first highlight and reused afterwards. Later
        // highlights refresh the numbers, label, legend texts and placement. Label colors are set
        // only at creation.
        val bubble: View
        val existingBubble = bubbleView
        val existingArrow = bubbleArrow

        if (existingBubble != null && existingArrow != null) {
          existingBubble.visibility = View.VISIBLE
          existingArrow.visibility = View.VISIBLE
          bubble = existingBubble
        } else {
          val bubbleDrawable = GradientDrawable()

          val bubbleColorAttr = R.attr.insights_chart_bubble_background
          val bubbleColor = ContextCompat.getColor(context,
                                                 resolveThemeValue(context.theme, bubbleColorAttr, true).resourceId)

          // 0 dp converts to 0 px, so the stroke adds no visible border.
          val borderWidth = (0 * Resources.getSystem().displayMetrics.density).roundToInt()
          // Uses the system density, so the corner radius is 5 dp. At a density of 2.0 that is 10
          // px.
          val cornerRadius = (5 * Resources.getSystem().displayMetrics.density).roundToInt().toFloat()

          bubbleDrawable.shape = GradientDrawable.RECTANGLE
          bubbleDrawable.cornerRadius = cornerRadius
          bubbleDrawable.setColor(bubbleColor)
          bubbleDrawable.setStroke(borderWidth, bubbleColor)

          val inflater = LayoutInflater.from(getContext())

          // Passing this as the parent gives the bubble RelativeLayout params. It is attached
          // explicitly by addView below.
          bubble = inflater.inflate(R.layout.bubble_double_bar_chart, this, false)
          bubble.background = bubbleDrawable

          val firstDataSetLabel = bubble.findViewById<TextView>(R.id.first_data_set_label)

          val labelColorResource = ContextCompat.getColor(context,
                                                        resolveThemeValue(context.theme, firstLabelColorAttr, true).resourceId)

          firstDataSetLabel.setTextColor(labelColorResource)

          val secondDataSetLabel = bubble.findViewById<TextView>(R.id.second_data_set_label)

          val secondLabelColorResource = ContextCompat.getColor(context,
                                                        resolveThemeValue(context.theme, secondLabelColorAttr, true).resourceId)

          secondDataSetLabel.setTextColor(secondLabelColorResource)

          firstDataSetLabel.text = leftLegendLabel
          secondDataSetLabel.text = rightLegendLabel

          this.addView(bubble)

          bubbleView = bubble

          val bubbleArrowImage = ImageView(getContext())

          // The arrow is a 24 dp square, for example 48 px at a density of 2.0.
          val width = (24 * Resources.getSystem().displayMetrics.density).roundToInt()
          val height = width

          val arrowParams = RelativeLayout.LayoutParams(width, height)
          bubbleArrowImage.id = View.generateViewId()

          val resource = R.attr.line_chart_down_arrow
          val arrowImageColorResource = ContextCompat.getDrawable(context,
              resolveThemeValue(context.getTheme(), resource, true).resourceId)
          bubbleArrowImage.background = arrowImageColorResource

          arrowParams.addRule(RelativeLayout.BELOW, bubble.id)
          // The arrow always sits centred under the cell, even when the bubble itself is pinned to
          // one side.
          arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL)

          this.addView(bubbleArrowImage, arrowParams)

          bubbleArrow = bubbleArrowImage
        }

        // DecimalFormat's % pattern multiplies by 100. For example, 0.456 shows as 46%, and
        // without percentages 12.7 shows as 13.
        val formatter = if (treatAsPercentages) DecimalFormat("#0%") else DecimalFormat("#0")

        val setOneReadingKey = bubble.findViewById<TextView>(R.id.first_set_posted)
        val setTwoReadingKey = bubble.findViewById<TextView>(R.id.second_set_posted)
        val setOneCurrentKey = bubble.findViewById<TextView>(R.id.first_set_filled)
        val setTwoCurrentKey = bubble.findViewById<TextView>(R.id.second_set_filled)
        val chartBubbleLabel = bubble.findViewById<TextView>(R.id.bubble_label)

        chartBubbleLabel.text = bubbleLabelText
        bubble.findViewById<TextView>(R.id.first_data_set_label).text = leftLegendLabel
        bubble.findViewById<TextView>(R.id.second_data_set_label).text = rightLegendLabel

        setOneReadingKey.text = formatter.format(firstPostedValue).toString()
        setTwoReadingKey.text = formatter.format(secondPostedValue).toString()

        setOneCurrentKey.text = formatter.format(firstFilledValue).toString()
        setTwoCurrentKey.text = formatter.format(secondFilledValue).toString()

        val bubbleMarginStart: Int
        val bubbleMarginEnd: Int
        val rule: Int

        // Near either end of the chart the bubble is pinned to that side so it stays on screen
        when(position) {
          // With lastPosition 9, cells 0 and 1 pin the bubble to the start, 8 and 9 pin it to the
          // end, and 2 to 7 centre it. If lastPosition is 0 or 1, the first branch wins.
          0, 1 -> {
            bubbleMarginStart = 0
            // This negative end margin lets the bubble extend up to 300 dp past the cell's end
            // edge while its start stays aligned with the cell.
            bubbleMarginEnd = (-300 * Resources.getSystem().displayMetrics.density).roundToInt()
            rule = RelativeLayout.ALIGN_PARENT_START
          }
          lastPosition, lastPosition - 1 -> {
            bubbleMarginStart = (-300 * Resources.getSystem().displayMetrics.density).roundToInt()
            bubbleMarginEnd = 0
            rule = RelativeLayout.ALIGN_PARENT_END
          }
          else -> {
            // Equal negative margins on both sides let a centred bubble grow up to 150 dp beyond
            // each edge.
            bubbleMarginStart = (-150 * Resources.getSystem().displayMetrics.density).roundToInt()
            bubbleMarginEnd = (-150 * Resources.getSystem().displayMetrics.density).roundToInt()
            rule = RelativeLayout.CENTER_HORIZONTAL
          }
        }

        // Building new params on every highlight discards the previous alignment rule, so a bubble
        // that moves from a pinned side to the centre keeps no stale rule.
        val bubbleParams = RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT)

        bubbleParams.marginStart = bubbleMarginStart
        bubbleParams.marginEnd = bubbleMarginEnd
        bubbleParams.topMargin = (20 * Resources.getSystem().displayMetrics.density).roundToInt()

        bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        bubbleParams.addRule(rule)

        bubble.layoutParams = bubbleParams

        // Raising this cell above its siblings, which sit at 0 elevation in the other states,
        // draws the overflowing bubble over neighbouring cells rather than under them.
        elevation = 1f
      }
      FLBarChartCellState.OTHER_CELL_SELECTED -> {
        setBackgroundColor(Color.TRANSPARENT)
        leftFrontBar.background = translucentLeftFrontBackground
        rightFrontBar.background = translucentRightFrontBackground
        leftRearBar.background = translucentLeftRearBackground
        rightRearBar.background = translucentRightRearBackground

        cellLabel.setTextColor(translucentLabelColor)

        bubbleView?.visibility = View.INVISIBLE
        bubbleArrow?.visibility = View.INVISIBLE

        elevation = 0f
      }
    }
  }

  fun setLayoutListener(listener: BarHeightListener) {
    layoutListener = listener
  }
}
