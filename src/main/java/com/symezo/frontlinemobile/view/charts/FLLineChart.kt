package com.symezo.frontlinemobile.view.charts

import themes.resolveThemeValue
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.content.ContextCompat
import app.util.TypefaceCache
import kotlin.math.roundToInt
import com.symezo.frontlinemobile.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import java.text.DecimalFormat
import java.util.HashMap

/**
 * Represents a line chart with two lines of data.
 * Uses the MPAndroidChart library.
 */
class FLLineChart(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Represents the background color of the view. Used to fill the circle holes of the data points.
     */
    private var backgroundColor: Int = 0
    /**
     * Sets the color of the chart's grid lines.
     */
    private var gridColor: Int = 0
    /**
     * Sets the color of the text used for the x axis tick labels.
     */
    private var xAxisTextColor: Int = 0

    /**
     * Sets the color of the text used in the y axis tick labels.
     */
    private var yAxisTextColor: Int = 0

    /**
     * Sets the color of the legend text.
     */
    private var legendTextColor: Int = 0

    /**
     * Sets the color used for highlighted data points.
     */
    private var highlightColor: Int = 0

    /**
     * Sets the color used for the first set of data.
     */
    private var firstDataColor: Int = 0

    /**
     * Sets the color used for the second set of data.
     */
    private var secondDataColor: Int = 0

    private val lineChart: LineChart = LineChart(context)

    /**
     * Read once at construction, so the visible range uses the width at that time.
     */
    private val screenWidth = context.resources.configuration.screenWidthDp

    init {
        // add the LineChart object to the layout
        val margin_dp = 0
        // margin_dp is 0, so these margins are always 0.
        val scale = Resources.getSystem().displayMetrics.density
        val margin = ((margin_dp * scale)).roundToInt()
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.setMargins(margin, margin, margin, margin)
        addView(lineChart, params)
    }

    /**
     * Populates the line chart with a set of data values.
     */
    fun populate(firstSet: ArrayList<ChartEntry>,
                 secondSet: ArrayList<ChartEntry>,
                 xAxisLabels: HashMap<Float, String>,
                 selectionListener: SelectionListener) {

        // first line design
        val firstLineDataSet = LineDataSet(firstSet, null)
        // All colors are read here, when populate runs. The set…ColorAttribute methods must be
        // called before populate, or the chart keeps the earlier values (0 if never set).
        firstLineDataSet.color = firstDataColor
        firstLineDataSet.setCircleColor(firstDataColor)
        firstLineDataSet.setDrawValues(false)  // don't draw the value above each point
        firstLineDataSet.isHighlightEnabled = true
        firstLineDataSet.setDrawHighlightIndicators(true)
        firstLineDataSet.setDrawHorizontalHighlightIndicator(false)
        // With the horizontal indicator off, the highlight is a wide vertical band in the
        // translucent highlightColor.
        firstLineDataSet.highlightLineWidth = 48f
        firstLineDataSet.highLightColor = highlightColor
        firstLineDataSet.lineWidth = 3f
        // Filling the hole with the view background makes each point draw as a ring.
        firstLineDataSet.circleHoleColor = backgroundColor
        firstLineDataSet.circleHoleRadius = 3f
        firstLineDataSet.circleRadius = 6f

        // second line design
        val secondLineDataSet = LineDataSet(secondSet, null)
        secondLineDataSet.color = secondDataColor
        secondLineDataSet.setCircleColor(secondDataColor)
        secondLineDataSet.setDrawValues(false)
        secondLineDataSet.isHighlightEnabled = true
        secondLineDataSet.setDrawHighlightIndicators(true)
        secondLineDataSet.setDrawHorizontalHighlightIndicator(false)
        secondLineDataSet.highlightLineWidth = 48f
        secondLineDataSet.highLightColor = highlightColor
        secondLineDataSet.lineWidth = 3f
        secondLineDataSet.circleHoleColor = backgroundColor
        secondLineDataSet.circleHoleRadius = 3f
        secondLineDataSet.circleRadius = 6f

        // add both sets to the chart
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(firstLineDataSet)
        dataSets.add(secondLineDataSet)

        // calculate spacing between ticks
        val labelCount = firstSet.size
        // Needs at least two entries in firstSet. An empty list throws here, and a single entry
        // gives 0/0, which is NaN. For x values 0, 1, 2, 3 the interval is (3 − 0) / 3 = 1.
        val xAxisInterval = (firstSet[labelCount - 1].x - firstSet[0].x) / (labelCount - 1)

        // represents x axis
        val xAxis = lineChart.xAxis
        xAxis.setDrawGridLines(false)
        // Pads by a fixed 0.5 x units on each side, not scaled by the interval, so the outer
        // circles are not cut at the edge.
        xAxis.axisMinimum = firstSet[0].x - 0.5f
        xAxis.axisMaximum = firstSet[labelCount - 1].x + 0.5f
        xAxis.granularity = xAxisInterval
        xAxis.setDrawAxisLine(false)
        xAxis.textColor = xAxisTextColor
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = MapAxisFormatter(xAxisLabels)

        // extra space below the chart
        val extraBottomOffsetValue = TypedValue()
        context.resources.getValue(R.dimen.line_chart_legend_top_margin, extraBottomOffsetValue, true)
        lineChart.extraBottomOffset = extraBottomOffsetValue.float

        // represents y axis
        val yAxisTextSizeValue = TypedValue()
        context.resources.getValue(R.dimen.line_chart_y_axis_text_size, yAxisTextSizeValue, true)
        val yAxis = lineChart.axisLeft
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawLabels(true)
        yAxis.textColor = yAxisTextColor
        yAxis.textSize = yAxisTextSizeValue.float
        yAxis.gridColor = gridColor
        yAxis.valueFormatter = PercentAxisFormatter()
        yAxis.labelCount = 3
        // The y axis is fixed at 0–1 because values are fractions shown as percentages. Values
        // outside that range fall out of view.
        yAxis.axisMinimum = 0f
        yAxis.axisMaximum = 1f

        // represents alternate (right) axis
        val yAxisRight = lineChart.axisRight
        yAxisRight.setDrawAxisLine(false)
        yAxisRight.setDrawLabels(false)
        yAxisRight.setDrawGridLines(false)
        yAxisRight.gridColor = gridColor

        // determine the size of the text that will be used for the legend
        val legendTextSizeValue = TypedValue()
        context.resources.getValue(R.dimen.line_chart_legend_text_size, legendTextSizeValue, true)

        // create line data and pass in the sets in an array list
        val lineData = LineData(dataSets)

        // assign to the line chart
        lineChart.data = lineData

        // description
        lineChart.description = null

        // legend
        val legend = lineChart.legend
        // The legend is hidden, so the styling below has no visible effect unless it is enabled.
        legend.isEnabled = false

        // x and y position legend entries
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)
        legend.textColor = legendTextColor
        legend.textSize = legendTextSizeValue.float
        legend.form = Legend.LegendForm.CIRCLE

        lineChart.isDragEnabled = true
        lineChart.onChartGestureListener = ChartGestureAdapter(selectionListener)

        // create a special axis renderer that draws two-line labels below the data points
        lineChart.xAxisRenderer = DualLineXAxisRenderer(context, firstSet, xAxisTextColor, lineChart.viewPortHandler, xAxis, lineChart.getTransformer(YAxis.AxisDependency.LEFT))

        // set the value selection listener
        lineChart.setOnChartValueSelectedListener(ChartValueSelectionListener(this, selectionListener))

        // draw value markers
        val entries = ArrayList<List<ChartEntry>>()
        entries.add(firstSet)
        entries.add(secondSet)

        lineChart.marker = ValueMarkerView(context, entries)

        lineChart.setVisibleXRangeMinimum(2 * xAxisInterval)
        // screenWidthDp / 100 is integer division. On a 360 dp screen, (1 + 3) × interval shows at
        // most four intervals. Line 219 keeps at least two intervals in view.
        lineChart.setVisibleXRangeMaximum((1 + screenWidth / 100) * xAxisInterval)

        lineChart.invalidate()
    }

    /**
     * Sets the attribute id representing the background color of the view
     */
    fun setBackgroundColorAttribute(attributeId: Int) {
        // Resolves the theme attribute to a color resource, then to a color value. The same
        // pattern is used by the other color setters.
        backgroundColor = ContextCompat.getColor(context, resolveThemeValue(context.theme, attributeId, true).resourceId)
    }

    /**
     * Sets the attribute id representing the color of the first data set
     */
    fun setFirstDataColorAttribute(attributeId: Int) {
        firstDataColor = ContextCompat.getColor(context, resolveThemeValue(context.theme, attributeId, true).resourceId)
    }

    /**
     * Sets the attribute id representing the chart grid color of the view
     */
    fun setGridColorAttribute(attributeId: Int) {
        gridColor = ContextCompat.getColor(context, resolveThemeValue(context.theme, attributeId, true).resourceId)
    }

    /**
     * Sets the attribute id representing the chart highlight color of the view
     */
    fun setHighlightColorAttribute(attributeId: Int) {
        // set the opacity to 25%
        highlightColor = ColorUtils.setAlphaComponent(
            ContextCompat.getColor(context, resolveThemeValue(context.theme, attributeId, true).resourceId), 64)
    }

    /**
     * Sets the attribute id representing the chart legend text color of the view
     */
    fun setLegendTextColorAttribute(attributeId: Int) {
        legendTextColor = ContextCompat.getColor(context, resolveThemeValue(context.theme, attributeId, true).resourceId)
    }

    /**
     * Sets the attribute id representing the color of the second data set
     */
    fun setSecondDataColorAttribute(attributeId: Int) {
        secondDataColor = ContextCompat.getColor(context, resolveThemeValue(context.theme, attributeId, true).resourceId)
    }

    /**
     * Sets the attribute id representing the text color of the x axis tick labels.
     */
    fun setXAxisTextColorAttribute(attributeId: Int) {
        xAxisTextColor = ContextCompat.getColor(context, resolveThemeValue(context.theme, attributeId, true).resourceId)
    }

    fun setYAxisTextColorAttribute(attributeId: Int) {
        yAxisTextColor = ContextCompat.getColor(context, resolveThemeValue(context.theme, attributeId, true).resourceId)
    }

    /**
     * Typed entry so callers and the marker share one point type.
     */
    class ChartEntry(x: Float, y: Float) : Entry(x, y) {
        constructor(x: Int, y: Float) : this(x.toFloat(), y)
    }

    /**
     * Allow for a custom value markers for line charts.
     */
    class ValueMarkerView(context: Context?, entries: ArrayList<List<ChartEntry>>) : MarkerView(context, R.layout.line_chart_marker_view) {
        val entries: List<List<ChartEntry>> = entries
        private val valueText: TextView = findViewById(R.id.line_chart_marker_text_view)
        private val arrowImage: ImageView = findViewById(R.id.line_chart_down_arrow)

        override fun getOffset(): MPPointF {
            // Centers the marker over the point and lifts it two marker-heights above it.
            return MPPointF(-(width / 2f), -height * 2f)
        }

        override fun refreshContent(e: Entry, highlight: Highlight) {
            // collect the entries that have the same x value as e
            val matchingEntries = ArrayList<Entry>()

            // Compares x exactly, so both sets must use identical float x values to match.
            for (entryList in entries) {
                entryList.forEach { entry ->
                    if (entry.x == e.x) {
                        matchingEntries.add(entry)
                    }
                }
            }

            val resource = context.getString(R.string.chart_popup_format)
            val percentFormat = DecimalFormat("#0.#%")
            // Assumes both sets hold an entry at e.x. Index 0 is the first set and index 1 the
            // second, because entries is filled in that order. If a set has no point at this x,
            // this throws. "#0.#%" multiplies by 100, so 0.4567 shows as "45.7%".
            val markerText = String.format(resource, percentFormat.format(matchingEntries[0].y), percentFormat.format(matchingEntries[1].y))
            valueText.text = markerText
            arrowImage.contentDescription = markerText

            super.refreshContent(e, highlight)
        }
    }

    /**
     * Customized axis renderer that labels the first and last elements of the x axis such that they appear below only one
     * knot on the chart line.
     */
    class DualLineXAxisRenderer(val context: Context, labelEntries: ArrayList<ChartEntry>, val labelColor: Int, viewPortHandler: ViewPortHandler?, xAxis: XAxis?, trans: Transformer?)
        : XAxisRenderer(viewPortHandler, xAxis, trans) {

        val labelEntries: List<ChartEntry> = labelEntries

        // draws a label at the specified position
        override fun drawLabel(c: Canvas?, formattedLabel: String?, x: Float, y: Float, anchor: MPPointF?, angleDegrees: Float) {

            // break the label into two lines
            if (formattedLabel != null) {
                // Labels without a newline draw as a single bold line.
                val labels = formattedLabel.split("\n")

                // determine style
                val firstLineFontSize = context.resources.getDimension(R.dimen.line_chart_x_axis_line_one_text_size)
                val secondLineFontSize = context.resources.getDimension(R.dimen.line_chart_x_axis_line_two_text_size)

                mAxisLabelPaint.typeface = TypefaceCache.SANS_SERIF_BOLD
                mAxisLabelPaint.textSize = firstLineFontSize
                mAxisLabelPaint.color = labelColor

                // draw the first line
                Utils.drawXAxisValue(c, labels[0], x, y, mAxisLabelPaint, anchor, angleDegrees)

                if (labels.size > 1) {
                    // draw the second line
                    mAxisLabelPaint.typeface = TypefaceCache.SANS_SERIF_REGULAR
                    mAxisLabelPaint.textSize = secondLineFontSize
                    mAxisLabelPaint.color = labelColor

                    // The second line sits one first-line font size below the first.
                    Utils.drawXAxisValue(c, labels[1], x, y + firstLineFontSize, mAxisLabelPaint, anchor, angleDegrees)
                }
            }
        }

        override fun drawLabels(c: Canvas, y: Float, anchor: MPPointF) {
            // default implementation
            super.drawLabels(c, y, anchor)

            val labelRotationAngleDegrees = mXAxis.labelRotationAngle
            // Holds two (x, y) pairs for pointValuesToPixel. Only the x values at indices 0 and 2
            // are used; the y slots stay 0.
            val positions = FloatArray(4)
            val overflowLabels = arrayOfNulls<String>(2)

            // entries represent tick marks on the x axis
            for (i in labelEntries.indices) {
                val currentPosition = labelEntries[i].x

                // mEntries holds the ticks the axis computed for the visible range. first() and
                // last() throw if it is empty. The entry just before the first visible tick gets
                // an extra label so a partly scrolled-in point is still labeled.
                if (currentPosition == mXAxis.mEntries.first()) {
                    if (i > 0) {
                        // insert at index 0
                        positions[0] = labelEntries[i - 1].x
                        overflowLabels[0] = mXAxis.valueFormatter.getAxisLabel(positions[0], mXAxis)
                    }
                }

                val lastPosition = labelEntries[i].x

                // Likewise, the entry just after the last visible tick is labeled.
                if (lastPosition == mXAxis.mEntries.last()) {
                    // displays after the last entry
                    if (i < labelEntries.size - 1) {
                        // insert at index 2
                        positions[2] = labelEntries[i + 1].x
                        overflowLabels[1] = mXAxis.valueFormatter.getAxisLabel(positions[2], mXAxis)
                    }
                }
            }

            // Converts the value x positions to pixels in place. The drawLabel calls below depend
            // on this.
            mTrans.pointValuesToPixel(positions)

            if (overflowLabels[0] != null) {
                drawLabel(c, overflowLabels[0], positions[0], y, anchor, labelRotationAngleDegrees)
            }

            if (overflowLabels[1] != null) {
                drawLabel(c, overflowLabels[1], positions[2], y, anchor, labelRotationAngleDegrees)
            }
        }
    }
}
