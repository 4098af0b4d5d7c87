/*
 * Draws a horizontally scrolling chart in which each cell shows four values (left and right, front
 * and rear) against a shared y axis, grid and legend. Each constructor inflates the layout and
 * re-constrains the list and legend. setData rounds the largest value up to a round axis top,
 * labels the axis from it and hands the entries to the adapter. The adapter does the same rounding
 * to get a scale that each view holder passes to its cell. The selected index lives in
 * selectedPosition and is copied into every entry's selectionState by the adapter.
 */
package com.symezo.frontlinemobile.view.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class FLDoubleBarChart : ConstraintLayout {

    /**
     * One cell's values and labels. selectionState is a var because the adapter overwrites it in
     * place on every selection change, so the caller's entry objects are modified.
     */
    data class FLDoubleBarChartEntry(
        var cellLabel: String,
        var bubbleLabel: String,
        var leftFrontValue: Float,
        var rightFrontValue: Float,
        var leftRearValue: Float,
        var rightRearValue: Float,
        var selectionState: FLBarChartCellState = FLBarChartCellState.NO_CELL_SELECTED
    )

    /**
     * All three constructors call init, so the child views exist before setData is called.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) { init(context) }

    internal lateinit var recyclerView: RecyclerView
    private var adapter: FLDoubleBarChartAdapter? = null
    /**
     * -1 means no cell is selected; any other value is an adapter index.
     */
    private var selectedPosition = -1
    private lateinit var firstLegendLabel: String
    private lateinit var secondLegendLabel: String
    private var treatAsPercentages = false

    internal lateinit var grid: FLBarChartGrid
    private lateinit var yAxis: FLBarChartYAxis
    private lateinit var legend: FLBarChartLegend
    /**
     * Assigned only in setData; reading it earlier throws because it is lateinit.
     */
    private lateinit var entries: List<FLDoubleBarChartEntry>
    /**
     * Kept so the next setData call can remove the listener it added, rather than stacking one
     * listener per call.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    private fun init(context: Context) {
        // The inflated layout is attached directly to this view, so the findViewById calls below
        // search its children.
        inflate(context, R.layout.view_bar_chart, this)
        recyclerView = findViewById(R.id.bar_chart_recycler_view)
        grid = findViewById(R.id.bar_chart_grid)
        yAxis = findViewById(R.id.bar_chart_y_axis)
        legend = findViewById(R.id.bar_chart_legend)

        // A tap on the chart outside any cell clears the selection; before setData the adapter is
        // null and only the index is reset.
        setOnClickListener { selectedPosition = -1; adapter?.setSelectedPosition(selectedPosition) }

        // The constraints are cloned from the inflated layout and those of the list and legend
        // cleared, so only the connections below apply to those two views.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.clear(recyclerView.id)
        constraintSet.clear(legend.id)
        val margin = FLViewUtils.dpToPx(8)

        // The list runs from the top of the chart to the legend, right of the y axis, with an 8 dp
        // margin on each side.
        constraintSet.connect(
            recyclerView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
            ConstraintSet.TOP, margin
        )
        constraintSet.connect(
            recyclerView.id, ConstraintSet.BOTTOM, legend.id,
            ConstraintSet.TOP, margin
        )
        constraintSet.connect(
            recyclerView.id, ConstraintSet.START, yAxis.id,
            ConstraintSet.END, margin
        )
        constraintSet.connect(
            recyclerView.id, ConstraintSet.END, ConstraintSet.PARENT_ID,
            ConstraintSet.END, margin
        )
        constraintSet.connect(
            legend.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM, margin
        )
        // The legend is centred horizontally with no margin and sits 8 dp above the bottom edge.
        constraintSet.connect(
            legend.id, ConstraintSet.START, ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        constraintSet.connect(
            legend.id, ConstraintSet.END, ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )
        // MATCH_CONSTRAINT_WRAP makes the legend wrap its content while staying within the
        // constraints above.
        constraintSet.constrainDefaultWidth(legend.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        constraintSet.constrainDefaultHeight(legend.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)

        // Nothing set on the ConstraintSet takes effect until it is applied here.
        constraintSet.applyTo(this)
    }

    /**
     * The colour arguments are theme attribute ids, not colour values.
     */
    fun setData(entries: List<FLDoubleBarChartEntry>, treatAsPercentages: Boolean,
                firstLegendLabel: String, secondLegendLabel: String,
                leftFrontColorAttrId: Int, rightFrontColorAttrId: Int,
                leftRearColorAttrId: Int, rightRearColorAttrId: Int,
                chartListener: FLChartListener?) {
        this.entries = entries
        selectedPosition = -1
        this.firstLegendLabel = firstLegendLabel
        this.secondLegendLabel = secondLegendLabel
        this.treatAsPercentages = treatAsPercentages

        populateGridAndYAxis(entries)

        // The horizontal layout manager is only created once and reused on later calls.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        // The legend shows only the two front colours.
        legend.updateLabels(firstLegendLabel, secondLegendLabel,
            leftFrontColorAttrId, rightFrontColorAttrId)

        val onCellClickListener = OnClickListener { view ->
            val position = (view as FLDoubleBarChartCell).position
            // Tapping the selected cell again clears the selection. With 3 selected, tapping 3
            // gives -1 and tapping 5 gives 5.
            selectedPosition = if (selectedPosition == position) -1 else position
            adapter?.setSelectedPosition(selectedPosition)
            // The listener is told only when a cell becomes selected, not when the selection is
            // cleared.
            if (selectedPosition > -1) chartListener?.onValueSelected()
        }
        if (adapter == null) adapter = FLDoubleBarChartAdapter(context, cellLayoutListener,
            onCellClickListener, treatAsPercentages, firstLegendLabel, secondLegendLabel,
            leftFrontColorAttrId, rightFrontColorAttrId, leftRearColorAttrId, rightRearColorAttrId)
        // This recomputes the adapter's scale and rebinds all cells.
        adapter?.setData(entries)
        recyclerView.adapter = adapter
        // Removes the listener from the previous call before adding a new one.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        val listener = SetDataScrollListener(chartListener)
        scrollListener = listener
        recyclerView.addOnScrollListener(listener)
    }

    private fun populateGridAndYAxis(entries: List<FLDoubleBarChartEntry>) {
        // The axis top is the largest of all four values across all entries, rounded up to a
        // multiple of ten. In percent mode the rounding is done in whole percentage points. An
        // empty list, or a result that is not above zero, falls back to 1.
        val overallMax = if (entries.isNotEmpty()) {
            var max = entries.first().leftFrontValue
            entries.forEach {
                if (it.leftFrontValue > max) max = it.leftFrontValue
                if (it.leftRearValue > max) max = it.leftRearValue
                if (it.rightFrontValue > max) max = it.rightFrontValue
                if (it.rightRearValue > max) max = it.rightRearValue
            }

            // Round the highest value up to the next multiple of ten
            val shift = if (treatAsPercentages) 2 else 0
            // Examples: a max of 37 gives 3.7, which rounds up to 4 and then becomes 40. In
            // percent mode, 0.37 is shifted to 37, rounded up to 40 and shifted back to 0.4.
            BigDecimal(max.toDouble()).movePointRight(shift).divide(BigDecimal.TEN, 0, RoundingMode.UP)
                .multiply(BigDecimal.TEN).movePointLeft(shift).toFloat().takeIf { it > 0F } ?: 1F
        } else { 1F }

        val axis = mutableMapOf<Float, String>()
        // The "%" pattern multiplies by 100, so an axis top of 0.4 is printed as "40%".
        val format = if (treatAsPercentages) { DecimalFormat("#0%") } else { DecimalFormat("#0") }
        // The keys are fractions of the axis height: bottom, middle and top. An axis top of 40
        // gives the labels 0, 20 and 40.
        axis[0F] = format.format(0F)
        axis[0.5F] = format.format(overallMax / 2)
        axis[1F] = format.format(overallMax)
        yAxis.addTickLabels(axis)

        // Grid dividers are drawn at each quarter of the height, whatever the data.
        val gridX = mutableSetOf<Float>()
        gridX.add(0F)
        gridX.add(0.25F)
        gridX.add(0.5F)
        gridX.add(0.75F)
        gridX.add(1F)
        grid.addDividers(gridX)
    }

    /**
     * Passed to the adapter, which attaches it only to the first cell it creates.
     */
    private val cellLayoutListener = CellLayoutListener(this)
    /**
     * The flag, labels and colours are fixed when the adapter is constructed; setData changes only
     * the entries and the scale.
     */
    private class FLDoubleBarChartAdapter(private val context: Context,
                                          private val cellLayoutListener: FLBarChartCellLayoutListener,
                                          private val cellClickListener: OnClickListener,
                                          private val treatAsPercentages: Boolean,
                                          private val leftLegendLabel: String,
                                          private val rightLegendLabel: String,
                                          private val leftFrontColorAttrId: Int,
                                          private val rightFrontColorAttrId: Int,
                                          private val leftRearColorAttrId: Int,
                                          private val rightRearColorAttrId: Int)
        : RecyclerView.Adapter<FLBarChartViewHolder>() {

        private var data: List<FLDoubleBarChartEntry>? = null
        // Ensures only one cell, the first one created, ever gets the layout listener.
        private var didAddLayoutListenerToFirstCell = false
        private var scale: Float = 1F
        // Index of the final entry, or -1 when the list is empty; each cell receives it along with
        // its own position.
        private var lastPosition: Int = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FLBarChartViewHolder {
            val cell = FLDoubleBarChartCell(context)
            cell.setColors(leftFrontColorAttrId, rightFrontColorAttrId, leftRearColorAttrId, rightRearColorAttrId)
            if (!didAddLayoutListenerToFirstCell) {
                cell.setLayoutListener(cellLayoutListener)
                didAddLayoutListenerToFirstCell = true
            }
            // Cells size their width to their content and fill the chart's height.
            cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            cell.setOnClickListener(cellClickListener)

            return FLBarChartViewHolder(cell, scale, treatAsPercentages)
        }

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        override fun onBindViewHolder(holder: FLBarChartViewHolder, position: Int) {
            val entry = data?.get(position)
            entry?.apply {
                holder.bind(
                    position,
                    lastPosition,
                    leftLegendLabel,
                    rightLegendLabel,
                    cellLabel,
                    bubbleLabel,
                    selectionState,
                    leftFrontValue,
                    rightFrontValue,
                    leftRearValue,
                    rightRearValue
                )
            }
        }

        fun setData(data: List<FLDoubleBarChartEntry>) {
            this.data = data
            lastPosition = data.size - 1

            // Uses the same rounding as populateGridAndYAxis, so bar heights line up with the axis
            // labels.
            val overallMax = if (data.isNotEmpty()) {
                var max = data.first().leftFrontValue
                data.forEach {
                    if (it.leftFrontValue > max) max = it.leftFrontValue
                    if (it.leftRearValue > max) max = it.leftRearValue
                    if (it.rightFrontValue > max) max = it.rightFrontValue
                    if (it.rightRearValue > max) max = it.rightRearValue
                }
                val shift = if (treatAsPercentages) 2 else 0
                BigDecimal(max.toDouble()).movePointRight(shift).divide(BigDecimal.TEN, 0, RoundingMode.UP)
                    .multiply(BigDecimal.TEN).movePointLeft(shift).toFloat().takeIf { it > 0F } ?: 1F
            } else { 1F }
            // An axis top of 40 gives a scale of 0.025, so a value of 20 maps to 0.5, where the
            // middle axis label sits.
            scale = 1F/overallMax

            notifyDataSetChanged()
        }

        // position must be -1, which clears the selection, or a valid index; any other value makes
        // get throw.
        fun setSelectedPosition(position: Int) {
            // Before setData there is no data, so the call does nothing.
            if (data != null) {
                if (position == -1) {
                    data?.forEach {it.selectionState = FLBarChartCellState.NO_CELL_SELECTED }
                } else {
                    // Every cell is first marked as not selected, then the chosen one is
                    // overwritten, so exactly one cell holds THIS_CELL_SELECTED.
                    data?.forEach {it.selectionState = FLBarChartCellState.OTHER_CELL_SELECTED }
                    data?.get(position)?.selectionState = FLBarChartCellState.THIS_CELL_SELECTED
                }
                notifyDataSetChanged()
            }
        }

    }

    private class FLBarChartViewHolder(itemView: View,
                                       private val scalingFactor: Float,
                                       private val treatAsPercentages: Boolean)
        : RecyclerView.ViewHolder(itemView) {

        /**
         * The cast relies on onCreateViewHolder always creating an FLDoubleBarChartCell.
         */
        private var cell: FLDoubleBarChartCell = itemView as FLDoubleBarChartCell

        fun bind(position: Int, lastPosition: Int, firstLegendLabel: String, secondLegendLabel: String,
                 cellLabel: String, bubbleLabel: String,
                 selectionState: FLBarChartCellState, leftFrontValue: Float, rightFrontValue: Float,
                 leftRearValue: Float, rightRearValue: Float) {

            // The scale and percent flag come from the holder's constructor; everything else comes
            // from the entry being bound.
            cell.setData(position, lastPosition, firstLegendLabel, secondLegendLabel,
                cellLabel, bubbleLabel, selectionState,
                leftFrontValue, rightFrontValue, leftRearValue, rightRearValue,
                scalingFactor, treatAsPercentages)
        }

    }

}
