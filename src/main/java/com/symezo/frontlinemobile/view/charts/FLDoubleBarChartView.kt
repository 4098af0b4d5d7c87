/*
 * Draws a bar chart of paired left and right bars, each with a front and rear value, in a
 * RecyclerView with a y axis, a background grid and a legend. The init blocks inflate the chart
 * layout, look up the child views and arrange them with ConstraintSets, so the bars sit right of
 * the y axis and above the legend. CellAdapter builds one DoubleBarChartCell per
 * DoubleBarChartEntry. The first cell it creates reports its height through cellLayoutListener,
 * which stretches the grid over the bar area. When the chart is selectable, a click toggles
 * selection of the last entry and passes the index to CellAdapter.selectCell, which rewrites every
 * entry's selectionState and rebinds all cells.
 */
package com.symezo.frontlinemobile.view.charts

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.R
import kotlin.math.roundToInt
import themes.resolveThemeValue

class FLDoubleBarChartView @JvmOverloads constructor(
    context: Context
) : ConstraintLayout(context) {
   /**
    * Read only by the click toggle, for its last index; while this is null or empty the toggle
    * leaves selectedIndex at -1.
    */
   private var entries: List<DoubleBarChartEntry>? = null
   private var isSelectable: Boolean = false
   /**
    * -1 means no cell is selected; otherwise this is an index into entries.
    */
   private var selectedIndex: Int = -1

   /**
    * Kotlin runs init blocks and property initializers in declaration order, so this inflation
    * must stay above the findViewById properties below. If it were moved after them, the lookups
    * would find no children and the non-null assignments would throw.
    */
   init {
      inflate(context, R.layout.view_bar_chart, this)
   }

   private val recyclerView: RecyclerView = findViewById(R.id.bar_chart_recycler_view)
   private val grid: FLBarChartGrid = findViewById(R.id.bar_chart_grid)
   private val yAxis: FLBarChartYAxis = findViewById(R.id.bar_chart_y_axis)
   private val legend: FLBarChartLegend = findViewById(R.id.bar_chart_legend)

   /**
    * Must be assigned before a selectable chart is clicked, since the click handler calls
    * selectCell on it.
    */
   private lateinit var adapter: CellAdapter

   // Re-anchors the grid to the bar area and gives it the measured cell height.
   private val cellLayoutListener =
       object : BarHeightListener {
         override fun onHeightChanged(height: Int) {
            // Cloning copies the current constraints of every child, so applyTo changes only the
            // grid. clear then drops the grid's old anchors before the new ones are added.
            ConstraintSet().apply {
               clone(this@FLDoubleBarChartView)

               clear(grid.id)
               // The 8 dp top margin is converted to pixels with the screen density; for example,
               // density 2.75 gives 8 × 2.75 = 22 px.
               connect(
                   grid.id,
                   ConstraintSet.TOP,
                   recyclerView.id,
                   ConstraintSet.TOP,
                   (8 * Resources.getSystem().displayMetrics.density).roundToInt()
               )
               connect(
                   grid.id,
                   ConstraintSet.START,
                   recyclerView.id,
                   ConstraintSet.START
               )
               connect(grid.id, ConstraintSet.END, recyclerView.id, ConstraintSet.END)
               // The grid takes the reported cell height in pixels as a fixed height, so it spans
               // the same vertical area as the bars.
               this.getConstraint(grid.id).layout.mHeight = height

               applyTo(this@FLDoubleBarChartView)
            }
         }
      }

   init {
      // With selection on, each click flips between no selection and the last entry. With 5
      // entries, -1 becomes 4, and the next click sets it back to -1.
      setOnClickListener {
         if (isSelectable) {
            selectedIndex =
                if (selectedIndex == -1) {
                   entries?.lastIndex ?: -1
                } else {
                   -1
                }
            adapter.selectCell(selectedIndex)
         }
      }

      // Stacks the bar area above the legend. The RecyclerView fills the space between the parent
      // top and the legend, and between the y axis and the parent end, each with the 8 dp margin.
      // The legend is pinned to the parent bottom and centred horizontally.
      ConstraintSet().apply {
         clone(this@FLDoubleBarChartView)

         clear(recyclerView.id)
         clear(legend.id)

         val margin = (8 * Resources.getSystem().displayMetrics.density).roundToInt()

         connect(recyclerView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin)
         connect(recyclerView.id, ConstraintSet.BOTTOM, legend.id, ConstraintSet.TOP, margin)
         connect(recyclerView.id, ConstraintSet.START, yAxis.id, ConstraintSet.END, margin)
         connect(recyclerView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)

         connect(legend.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin)
         connect(legend.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
         connect(legend.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

         // When the legend is sized as match-constraint, these defaults make it wrap its content
         // while staying within its start, end and bottom constraints.
         constrainDefaultWidth(legend.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)

         constrainDefaultHeight(legend.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)

         applyTo(this@FLDoubleBarChartView)
      }
   }

   /**
    * Holds one group of the chart: a cell label, a bubble label, four bar values and the cell's
    * selection state, which selectCell overwrites in place.
    */
   class DoubleBarChartEntry {
      lateinit var cellLabel: String
      lateinit var bubbleLabel: String
      var leftFrontValue: Float = 0F
      var rightFrontValue: Float = 0F
      var leftRearValue: Float = 0F
      var rightRearValue: Float = 0F

      lateinit var selectionState: FLBarChartCellState

      constructor()

      constructor(cellLabel: String, bubbleLabel: String, leftFrontValue: Float, rightFrontValue: Float,
                  leftRearValue: Float, rightRearValue: Float, selectionState: FLBarChartCellState) {
         this.cellLabel = cellLabel
         this.bubbleLabel = bubbleLabel
         this.leftFrontValue = leftFrontValue
         this.rightFrontValue = rightFrontValue
         this.leftRearValue = leftRearValue
         this.rightRearValue = rightRearValue
         this.selectionState = selectionState
      }

      /**
       * Compares all seven fields by value. Floats use compareTo, so two NaN values count as equal
       * and 0.0 differs from -0.0, which matches the Float.hashCode used below. The lateinit
       * fields must be set first, or reading them throws UninitializedPropertyAccessException.
       */
      override fun equals(other: Any?): Boolean {
         if (this === other) {
            return true
         }

         if (other !is DoubleBarChartEntry) {
            return false
         }

         if (this.cellLabel != other.cellLabel) {
            return false
         }

         if (this.bubbleLabel != other.bubbleLabel) {
            return false
         }

         if (this.leftFrontValue.compareTo(other.leftFrontValue) != 0) {
            return false
         }

         if (this.rightFrontValue.compareTo(other.rightFrontValue) != 0) {
            return false
         }

         if (this.leftRearValue.compareTo(other.leftRearValue) != 0) {
            return false
         }

         if (this.rightRearValue.compareTo(other.rightRearValue) != 0) {
            return false
         }

         if (this.selectionState != other.selectionState) {
            return false
         }

         return true
      }

      /**
       * Folds each field that equals checks into the hash with multiplier 31, so equal entries
       * always hash alike.
       */
      override fun hashCode(): Int {
         var result = this.cellLabel.hashCode()
         result = 31 * result + this.bubbleLabel.hashCode()
         result = 31 * result + this.leftFrontValue.hashCode()
         result = 31 * result + this.rightFrontValue.hashCode()
         result = 31 * result + this.leftRearValue.hashCode()
         result = 31 * result + this.rightRearValue.hashCode()
         result = 31 * result + this.selectionState.hashCode()
         return result
      }

      override fun toString(): String {
         return "FLDoubleBarChartEntry(" +
                "cellLabel=$cellLabel, " +
                "bubbleLabel=$bubbleLabel, " +
                "leftFrontValue=$leftFrontValue, " +
                "rightFrontValue=$rightFrontValue, " +
                "leftRearValue=$leftRearValue, " +
                "rightRearValue=$rightRearValue, " +
                "selectionState=$selectionState" +
                ")"
      }
   }

   /**
    * Carries the scale and reverse flag read when the holder is created; onBindViewHolder passes
    * them to the cell on every bind.
    */
   class CellViewHolder(
       val cellView: DoubleBarChartCell,
       val cellScale: Float,
       val isReversed: Boolean
   ) : RecyclerView.ViewHolder(cellView)

   /**
    * Feeds entries into DoubleBarChartCell views, using the four bar colours and two legend labels
    * given at construction. All cells share one click listener.
    */
   private class CellAdapter(
       private val context: Context,
       private val cellLayoutListener: BarHeightListener,
       private val clickListener: View.OnClickListener?,
       private val firstLegendLabel: String,
       private val secondLegendLabel: String,
       private val leftFrontColor: Int,
       private val rightFrontColor: Int,
       private val leftRearColor: Int,
       private val rightRearColor: Int
   ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      private val isReversed: Boolean = false

      private var entries: List<DoubleBarChartEntry>? = null

      private var selectedPosition: Int = -1
      private var scale: Float = 1F
      private var listenerAttached: Boolean = false

      override fun getItemCount(): Int {
         return entries?.size ?: 0
      }

      /**
       * The cast holds because onCreateViewHolder returns only CellViewHolder. While entries is
       * null the item count is 0, so no bind happens.
       */
      override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
         holder as CellViewHolder

         val entry = entries?.get(position)
         if (entry != null) {
            holder.cellView.bind(
                position,
                selectedPosition,
                firstLegendLabel,
                secondLegendLabel,
                entry.cellLabel,
                entry.bubbleLabel,
                entry.selectionState,
                entry.leftFrontValue,
                entry.rightFrontValue,
                entry.leftRearValue,
                entry.rightRearValue,
                holder.cellScale,
                holder.isReversed
            )
         }
      }

      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
         var theme = context.theme

         val cellView =
             DoubleBarChartCell(context).apply {
                inflate(
                    context,
                    R.layout.view_double_bar_chart_cell,
                    this
                )

                this.theme = theme

                barLayout = this.findViewById(R.id.bar_layout)

                cellLabel = this.findViewById(R.id.cell_label)

                leftFrontBar = barLayout.findViewById(R.id.left_front_bar)
                leftRearBar = barLayout.findViewById(R.id.left_rear_bar)
                rightFrontBar = barLayout.findViewById(R.id.right_front_bar)
                rightRearBar = barLayout.findViewById(R.id.right_rear_bar)

                // Label text colour comes from the theme's gray5 attribute. The translucent
                // variant keeps that colour but sets alpha to 128 of 255, about half opacity.
                opaqueLabelColor =
                    ContextCompat.getColor(
                        context,
                        theme.resolveThemeValue(
                            R.attr.gray5, true).resourceId
                    )

                translucentLabelColor =
                    ColorUtils.setAlphaComponent(
                        opaqueLabelColor,
                        128
                    )

                // The legend colours reuse the left front and right rear bar colours.
                firstLabelColorAttr = leftFrontColor
                secondLabelColorAttr = rightRearColor

                // Each bar colour gets an opaque (alpha 255) and a half-transparent (alpha 128)
                // rounded background. These are built once per cell here rather than on each bind.
                opaqueLeftFrontBackground =
                    createRoundedBackground(
                        leftFrontColor,
                        255
                    )

                translucentLeftFrontBackground =
                    createRoundedBackground(
                        leftFrontColor,
                        128
                    )

                opaqueRightFrontBackground =
                    createRoundedBackground(
                        rightFrontColor,
                        255
                    )

                translucentRightFrontBackground =
                    createRoundedBackground(
                        rightFrontColor,
                        128
                    )

                opaqueLeftRearBackground =
                    createRoundedBackground(
                        leftRearColor,
                        255
                    )

                translucentLeftRearBackground =
                    createRoundedBackground(
                        leftRearColor,
                        128
                    )

                opaqueRightRearBackground =
                    createRoundedBackground(
                        rightRearColor,
                        255
                    )

                translucentRightRearBackground =
                    createRoundedBackground(
                        rightRearColor,
                        128
                    )

                // Only the first cell reports its height to the chart.
                if (!listenerAttached) {
                   setLayoutListener(cellLayoutListener)
                   listenerAttached = true
                }

                // Cells wrap their width and match the RecyclerView's height.
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                // Every cell gets the same listener that was passed to the adapter.
                setOnClickListener(clickListener)
             }
         return CellViewHolder(
             cellView,
             scale,
             isReversed
         )
      }

      /**
       * Index -1 marks every entry NO_CELL_SELECTED. Any other index first marks all entries
       * OTHER_CELL_SELECTED and then the chosen one THIS_CELL_SELECTED, so the order matters; for
       * example, index 2 of 3 gives OTHER, OTHER, THIS. An index outside the list throws
       * IndexOutOfBoundsException, and a null list does nothing.
       */
      fun selectCell(index: Int) {
         val entries = entries
         if (entries != null) {
            if (index == -1) {
               entries.forEach {
                  it.selectionState = FLBarChartCellState.NO_CELL_SELECTED
               }
            } else {
               entries.forEach { it.selectionState = FLBarChartCellState.OTHER_CELL_SELECTED }
               entries[index].selectionState = FLBarChartCellState.THIS_CELL_SELECTED
            }

            // Any entry's state may have changed, so all cells are rebound rather than one.
            notifyDataSetChanged()
         }
      }
   }
}
