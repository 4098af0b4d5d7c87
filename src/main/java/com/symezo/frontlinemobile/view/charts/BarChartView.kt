/*
 * Draws a horizontally scrolling bar chart, with a grid, a three-label y-axis and a two-colour
 * legend laid over a RecyclerView of paired-bar cells. setChartData must be called after
 * construction to fill the chart; each call resets the axis, grid and legend, and replaces the
 * adapter and the scroll listener. The view and its adapter share one list of entries, whose
 * mutable selectionState the adapter rewrites when a bar is tapped. A cell reports its bar height
 * through cellLayoutListener, which then re-constrains the grid to the top, start and end of the
 * RecyclerView at that height.
 */
package com.symezo.frontlinemobile.view.charts

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.InsightsDataType
import themes.resolveThemeValue
import java.text.DecimalFormat
import kotlin.math.roundToInt

class BarChartView(context: Context) : ConstraintLayout(context) {
    private val recyclerView: RecyclerView
    private val grid: FLBarChartGrid
    private val yAxis: FLBarChartYAxis
    private val legend: FLBarChartLegend
    private var adapter: BarChartAdapter? = null
    private var cells: List<FLBarChartEntry>? = null
    private var selectedIndex: Int = -1
    /**
     * Cloning the current constraints keeps the constraints of the other children, and clearing
     * the grid's own constraints drops its old ones before it is reconnected. The 8dp top margin
     * is converted with the system density; for example, a density of 2.75 gives 22px.
     */
    private val cellLayoutListener = object : BarHeightListener {
        override fun onHeightChanged(height: Int) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(this@BarChartView)

            constraintSet.clear(grid.id)
            constraintSet.connect(
                grid.id,
                ConstraintSet.TOP,
                recyclerView.id,
                ConstraintSet.TOP,
                (8 * Resources.getSystem().displayMetrics.density).roundToInt(),
            )
            constraintSet.connect(
                grid.id,
                ConstraintSet.START,
                recyclerView.id,
                ConstraintSet.START,
            )
            constraintSet.connect(
                grid.id,
                ConstraintSet.END,
                recyclerView.id,
                ConstraintSet.END,
            )
            // The height reported by the cell is in pixels and is written straight into the grid's
            // layout constraint.
            constraintSet.getConstraint(grid.id).layout.mHeight = height
            constraintSet.applyTo(this@BarChartView)
        }
    }

    init {
        // Passing this as the root attaches the inflated children, so the findViewById calls below
        // can find them.
        View.inflate(context, R.layout.view_bar_chart, this)
        recyclerView = findViewById(R.id.bar_chart_recycler_view)
        grid = findViewById(R.id.bar_chart_grid)
        yAxis = findViewById(R.id.bar_chart_y_axis)
        legend = findViewById(R.id.bar_chart_legend)
        // A tap on the chart outside any bar clears the selection; chart and adapter stay in step.
        setOnClickListener {
            selectedIndex = -1
            adapter?.updateSelection(-1)
        }
    }

    fun setChartData(
        data: FLBarChartData,
        legendLabel1: String,
        legendLabel2: String,
        @AttrRes legendColor1: Int,
        @AttrRes legendColor2: Int,
        selectionListener: SelectionListener?,
    ) {
        // This is the same list instance handed to the adapter, so selection changes the adapter
        // makes to the entries show here too.
        cells = data.barChartEntryList
        selectedIndex = -1

        // For example, with minY 0 and maxY 80 the labels are 0, 40 and 80 at fractions 0, 0.5 and
        // 1. In percent mode 40.0 prints as "40%", while "#" prints integers only.
        val midY = (data.maxY + data.minY) / 2f
        val formatter = if (data.dataType == InsightsDataType.PERCENT) {
            DecimalFormat("#0'%'")
        } else {
            DecimalFormat("#")
        }
        yAxis.addTickLabels(
            mapOf(
                0f to formatter.format(data.minY),
                0.5f to formatter.format(midY),
                1f to formatter.format(data.maxY),
            ),
        )

        // The grid has dividers at every quarter, but only three of them get tick labels.
        grid.addDividers(setOf(0f, 0.25f, 0.5f, 0.75f, 1f))

        // The layout manager is created only once, so later calls reuse it.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        legend.updateLabels(legendLabel1, legendLabel2, legendColor1, legendColor2)

        // A fresh adapter is built on every call. The click lambda reads the adapter property when
        // it runs, so it always updates the current adapter.
        adapter = BarChartAdapter(
            context,
            cellLayoutListener,
            View.OnClickListener { view ->
                // Tapping the selected bar again clears the selection (-1: no bar selected).
                var newIndex = (view as BarChartCellView).position
                // selectionListener is notified only when a bar becomes selected, not when the
                // selection is cleared.
                if (selectedIndex == newIndex) newIndex = -1
                selectedIndex = newIndex
                adapter?.updateSelection(newIndex)
                if (selectedIndex > -1) selectionListener?.onValueSelected()
            },
            data.dataType == InsightsDataType.PERCENT,
            legendLabel1,
            legendLabel2,
            legendColor1,
            legendColor2
        )
        // Inside apply, cells and selectedIndex refer to the adapter's own properties. The
        // adapter's selectedIndex becomes the last entry's index (-1 for an empty list), while the
        // view's own selectedIndex stays -1.
        adapter?.apply {
            cells = data.barChartEntryList
            selectedIndex = data.barChartEntryList.lastIndex
            // Maps values in [minY, maxY] onto a 0..100 bar height.
            scale = (100f / (data.maxY - data.minY)).toFloat()
            offset = (-1 * data.minY * scale).toFloat()
            notifyDataSetChanged()
        }
        // Scale and offset are set before the adapter is attached, because view holders copy them
        // when they are created.
        recyclerView.adapter = adapter
        // This removes the listener added by any earlier call, so each drag fires one callback.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The callback fires once, when a drag begins, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    selectionListener?.onChartDragged()
                }
            }
        })
    }

    /**
     * selectionState is a var that updateSelection changes in place, and it takes part in
     * data-class equality.
     */
    data class FLBarChartEntry(
        val cellLabel: String,
        val bubbleLabel: String,
        val leftPercentage: Float,
        val rightPercentage: Float,
        var selectionState: FLBarChartCellState = FLBarChartCellState.NO_CELL_SELECTED,
    )

    /**
     * Creates the themed cell views and binds each entry, using the shared selection, scale and
     * offset.
     */
    private class BarChartAdapter(
        private val context: Context,
        private val cellLayoutListener: BarHeightListener,
        private val clickListener: View.OnClickListener,
        private val isPercent: Boolean,
        private val leftColorLabel: String,
        private val rightColorLabel: String,
        @AttrRes private val leftColorAttr: Int,
        @AttrRes private val rightColorAttr: Int,
    ) :
        RecyclerView.Adapter<BarChartCellViewHolder>() {

        var cells: List<FLBarChartEntry>? = null
        var selectedIndex: Int = -1
        var scale: Float = 1f
        var offset: Float = 0f
        /**
         * Only the first cell created gets the height listener, so the grid's height follows that
         * cell alone.
         */
        var cellListenerAttached: Boolean = false

        /**
         * A null list of cells shows zero items.
         */
        override fun getItemCount(): Int {
            return cells?.size ?: 0
        }

        override fun onBindViewHolder(holder: BarChartCellViewHolder, position: Int) {
            // lastPosition receives the selectedIndex set during setup, which updateSelection
            // never changes.
            cells?.get(position)?.let { cellData ->
                holder.cellView.bind(
                    position = position,
                    lastPosition = selectedIndex,
                    leftLabel = leftColorLabel,
                    rightLabel = rightColorLabel,
                    label = cellData.cellLabel,
                    bubbleLabel = cellData.bubbleLabel,
                    selectionState = cellData.selectionState,
                    firstValue = cellData.leftPercentage,
                    secondValue = cellData.rightPercentage,
                    heightScale = holder.scale,
                    minPointHeight = holder.offset,
                    treatAsPercentages = holder.isPercent,
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarChartCellViewHolder {
            val view = BarChartCellView(context).apply {
                View.inflate(context, R.layout.view_bar_chart_cell, this)
                theme = context.theme
                barLayout = findViewById(R.id.bar_layout)
                cellLabel = findViewById(R.id.cell_label)
                leftBar = barLayout.findViewById(R.id.left_bar)
                rightBar = barLayout.findViewById(R.id.right_bar)
                // Resolves the gray5 theme attribute to a colour resource. The dimmed text colour
                // is the same colour at alpha 128, about half opacity.
                val attr = theme.resolveThemeValue(R.attr.gray5, true)
                normalTextColor = ContextCompat.getColor(context, attr.resourceId)
                dimmedTextColor = ColorUtils.setAlphaComponent(normalTextColor, 128)
                leftLabelColorAttr = leftColorAttr
                rightLabelColorAttr = rightColorAttr
                // Each side gets an opaque background (alpha 255) and a half-transparent one
                // (alpha 128).
                opaqueLeftBackground = createBackground(leftColorAttr, 255)
                translucentLeftBackground = createBackground(leftColorAttr, 128)
                opaqueRightBackground = createBackground(rightColorAttr, 255)
                translucentRightBackground = createBackground(rightColorAttr, 128)
                if (!cellListenerAttached) {
                    setLayoutListener(cellLayoutListener)
                    cellListenerAttached = true
                }
                // The cell's width wraps its content and its height matches the parent, so the
                // bars span the chart's height.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                setOnClickListener(clickListener)
            }
            return BarChartCellViewHolder(
                cellView = view,
                scale = scale,
                offset = offset,
                isPercent = isPercent,
            )
        }

        /**
         * An index of -1 sets every entry to NO_CELL_SELECTED. Any other index first marks all
         * entries OTHER_CELL_SELECTED and then marks that one THIS_CELL_SELECTED. An index outside
         * the list throws, and null cells leave everything unchanged without a rebind.
         */
        fun updateSelection(index: Int) {
            cells?.let { cells ->
                if (index == -1) {
                    for (i in cells.indices) {
                        cells[i].selectionState = FLBarChartCellState.NO_CELL_SELECTED
                    }
                } else {
                    for (i in cells.indices) {
                        cells[i].selectionState = FLBarChartCellState.OTHER_CELL_SELECTED
                    }
                    cells[index].selectionState = FLBarChartCellState.THIS_CELL_SELECTED
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * minY and maxY bound both the y-axis labels and the bar scaling.
     */
    data class FLBarChartData(
        val minY: Double,
        val maxY: Double,
        val dataType: InsightsDataType,
        val barChartEntryList: List<FLBarChartEntry>,
    )

    /**
     * Holds the scale, offset and percent flag as they were when the holder was created.
     */
    private class BarChartCellViewHolder(
        val cellView: BarChartCellView,
        val scale: Float,
        val offset: Float,
        val isPercent: Boolean,
    ) : RecyclerView.ViewHolder(cellView)
}
