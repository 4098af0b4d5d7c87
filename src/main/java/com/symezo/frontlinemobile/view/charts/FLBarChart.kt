/*
 * A horizontally scrolling bar chart view. It inflates a layout that holds a RecyclerView of cells
 * plus a grid, a y-axis and a legend, and nothing is plotted until setData runs. setData labels
 * the y-axis, draws the grid lines, builds a fresh adapter and replaces the scroll listener. The
 * adapter turns minY and maxY into a slope and intercept that map values onto a 0–100 scale, and
 * each cell receives that mapping. Selection lives in selectedPosition and is copied into every
 * entry's selectionState, so each cell can draw itself as selected, dimmed or neutral.
 */
package com.symezo.frontlinemobile.view.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.InsightsDataType
import java.math.BigDecimal
import java.text.DecimalFormat
import org.jetbrains.anko.custom.ankoView

class FLBarChart : ConstraintLayout {
    private val oneHundred = BigDecimal("100")
    private val ten = BigDecimal("10")

    private var entries: List<FLBarChartEntry>? = null
    private var firstLegendLabel: String? = null
    private var secondLegendLabel: String? = null
    /**
     * -1 means no cell is selected; any other value is an index into the entries.
     */
    private var selectedPosition = -1
    private val cellLayoutListener = CellLayoutListener(this)
    /**
     * Kept so the next setData can remove this listener before adding its own, leaving only one
     * attached.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    lateinit var recyclerView: RecyclerView
    private var adapter: FLBarChartAdapter? = null
    lateinit var grid: FLBarChartGrid
    private lateinit var yAxis: FLBarChartYAxis
    private lateinit var legend: FLBarChartLegend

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
     * Every constructor calls this, and the view lookups only succeed because the layout is
     * inflated first.
     */
    private fun init(context: Context) {
        inflate(context, R.layout.view_bar_chart, this)
        recyclerView = findViewById(R.id.bar_chart_recycler_view)
        grid = findViewById(R.id.bar_chart_grid)
        yAxis = findViewById(R.id.bar_chart_y_axis)
        legend = findViewById(R.id.bar_chart_legend)

        // A tap on the chart outside a cell clears the selection.
        setOnClickListener {
            selectedPosition = -1
            adapter?.setSelectedPosition(selectedPosition)
        }
    }

    fun setData(barChartData: FLBarChartData, firstLegendLabel: String, secondLegendLabel: String,
                firstColorAttrId: Int, secondColorAttrId: Int, chartListener: FLChartListener?) {
        entries = barChartData.barChartEntryList
        selectedPosition = -1
        this.firstLegendLabel = firstLegendLabel
        this.secondLegendLabel = secondLegendLabel

        populateGridAndYAxis(barChartData)

        // The layout manager is created only on the first call and reused on later calls.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        legend.updateLabels(firstLegendLabel, secondLegendLabel, firstColorAttrId, secondColorAttrId)

        val clickListener = View.OnClickListener { view ->
            val position = (view as FLBarChartCell).position
            // A tap on the selected cell deselects it, and any other tap moves the selection. With
            // 3 selected, tapping 3 gives -1 and tapping 5 gives 5.
            selectedPosition = if (selectedPosition == position) -1 else position
            adapter?.setSelectedPosition(selectedPosition)

            // The listener hears only about new selections, never about deselection.
            if (selectedPosition > -1) {
                chartListener?.onValueSelected()
            }
        }

        // A new adapter on every call also resets its first-cell flag, so the first cell it
        // creates gets the layout listener.
        adapter = FLBarChartAdapter(context, cellLayoutListener, clickListener,
                barChartData.dataType == InsightsDataType.PERCENT, firstLegendLabel, secondLegendLabel,
                firstColorAttrId, secondColorAttrId)
        // The adapter's data is set before it is attached, so view holders are created with the
        // computed slope and intercept.
        adapter?.setData(barChartData)
        recyclerView.adapter = adapter

        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = SetDataScrollListener(chartListener).also { recyclerView.addOnScrollListener(it) }
    }

    private fun populateGridAndYAxis(chartData: FLBarChartData) {
        val maxY = chartData.maxY
        val yAxisLabelMap = mutableMapOf<Float, String>()
        // The percent pattern adds a literal percent sign. Both patterns round to whole numbers,
        // so 42.6 becomes "43%" or "43".
        val labelDecimalFormat = if (chartData.dataType == InsightsDataType.PERCENT)
            DecimalFormat("#0'%'") else DecimalFormat("#")

        // Keys are fractions of the axis span. With minY 0 and maxY 80, the labels are "0" at 0,
        // "40" at 0.5 and "80" at 1.
        yAxisLabelMap[0f] = labelDecimalFormat.format(chartData.minY)
        yAxisLabelMap[0.5f] = labelDecimalFormat.format((chartData.minY + maxY) / 2f)
        yAxisLabelMap[1f] = labelDecimalFormat.format(maxY)

        // Y-Axis
        yAxis.addTickLabels(yAxisLabelMap)

        // Grid
        val gridLineSet = linkedSetOf(0f, 0.25f, 0.5f, 0.75f, 1f)
        // Five dividers are placed at each quarter of the chart height.
        grid.addDividers(gridLineSet)
    }

    /**
     * selectionState is mutable so the adapter can update it in place when the selection changes.
     */
    data class FLBarChartEntry(var cellLabel: String, var bubbleLabel: String, var leftPercentage: Float,
                                var rightPercentage: Float,
                                var selectionState: FLBarChartCellState = FLBarChartCellState.NO_CELL_SELECTED)
    data class FLBarChartData(var minY: Double, var maxY: Double, var dataType: InsightsDataType, var barChartEntryList: List<FLBarChartEntry>)

    /**
     * Slope and intercept are fixed when the holder is created and are reused by every bind.
     */
    private class FLBarChartViewHolder(itemView: View, private val slope: Float, private val intercept: Float,
                                        private val treatAsPercentages: Boolean) : RecyclerView.ViewHolder(itemView) {
        private val cell = itemView as FLBarChartCell

        fun bind(position: Int, lastPosition: Int, firstLegendLabel: String, secondLegendLabel: String, cellLabel: String,
                  bubbleLabel: String, leftPercentage: Float, rightPercentage: Float, selectionState: FLBarChartCellState) {
            cell.setData(position, lastPosition, firstLegendLabel, secondLegendLabel, cellLabel, bubbleLabel,
                    selectionState, leftPercentage, rightPercentage, slope, intercept, treatAsPercentages)
        }
    }

    private class FLBarChartAdapter(private val context: Context,
                                    private val cellLayoutListener: FLBarChartCellLayoutListener,
                                    private val cellClickListener: View.OnClickListener,
                                    private val treatAsPercentages: Boolean,
                                    private val leftLegendLabel: String, private val rightLegendLabel: String,
                                    private val leftColorAttrId: Int, private val rightColorAttrId: Int) : RecyclerView.Adapter<FLBarChartViewHolder>() {
        private var data: List<FLBarChartEntry>? = null
        /**
         * Only the first cell this adapter creates is given the layout listener.
         */
        private var didAddLayoutListenerToFirstCell = false

        /**
         * Until setData runs, values map unchanged onto the 0–100 scale.
         */
        private var slope: Float = 1f
        private var intercept: Float = 0f
        /**
         * Passed to each cell so it can tell whether it is the last bar.
         */
        private var lastPosition = -1
        private val oneHundred = BigDecimal("100")
        private val ten = BigDecimal("10")

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FLBarChartViewHolder {
            val cell = FLBarChartCell(context)
            cell.setColors(leftColorAttrId, rightColorAttrId)

            if (!didAddLayoutListenerToFirstCell) {
                cell.setLayoutListener(cellLayoutListener)
                didAddLayoutListenerToFirstCell = true
            }

            cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            cell.setOnClickListener(cellClickListener)

            return FLBarChartViewHolder(cell, slope, intercept, treatAsPercentages)
        }

        override fun getItemCount() = data?.size ?: 0

        override fun onBindViewHolder(holder: FLBarChartViewHolder, position: Int) {
            // If there is no data, nothing is bound.
            val entry = data?.get(position)
            entry?.let {
                holder.bind(position, lastPosition, leftLegendLabel, rightLegendLabel, it.cellLabel, it.bubbleLabel,
                        it.leftPercentage, it.rightPercentage, it.selectionState)
            }
        }

        fun setData(chartData: FLBarChartData) {
            data = chartData.barChartEntryList
            lastPosition = chartData.barChartEntryList.size - 1

            // With minY 20 and maxY 70, slope is 2 and intercept is -40, so a value of 45 maps to
            // 45×2−40 = 50. If minY equals maxY, the Double division makes the slope infinite.
            slope = (100f / (chartData.maxY - chartData.minY)).toFloat()
            intercept = ((chartData.minY * -1) * slope).toFloat()

            notifyDataSetChanged()
        }

        /**
         * Each entry is reset first and then the chosen one is marked. A position other than -1
         * must be a valid index.
         */
        fun setSelectedPosition(position: Int) {
            data?.let {
                if (position == -1) {
                    it.forEach { entry ->
                        entry.selectionState = FLBarChartCellState.NO_CELL_SELECTED
                    }
                } else {
                    it.forEach { entry ->
                        entry.selectionState = FLBarChartCellState.OTHER_CELL_SELECTED
                    }

                    it[position].selectionState = FLBarChartCellState.THIS_CELL_SELECTED
                }
                // Every cell is rebound, because each selection change alters the state of all
                // entries.
                notifyDataSetChanged()
            }
        }
    }
}

/**
 * Lets Anko layout code add a chart without a configuration block.
 */
inline fun ViewManager.flBarChart(theme: Int = 0): FLBarChart {
    return ankoView({ ctx: Context -> FLBarChart(ctx) }, theme = theme) {}
}

/**
 * Same as above, but runs init on the new chart so it can be configured inline.
 */
inline fun ViewManager.flBarChart(theme: Int = 0, init: FLBarChart.() -> Unit): FLBarChart {
    return ankoView({ ctx:Context -> FLBarChart(ctx) }, theme = theme) {
        init()
    }
}
