// Stand-in for MPAndroidChart's LineChart: a view that draws its data sets as lines with circles
// at the points, the y axis grid and labels, the x axis labels, the legend, the highlight and the
// marker of the selected value; taps select the nearest value and drags pan the visible x range.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.abs

open class LineChart(context: Context) : View(context) {
    val xAxis = XAxis().apply { position = XAxis.XAxisPosition.TOP }
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val legend = Legend()
    val viewPortHandler = ViewPortHandler()
    private val leftTransformer = Transformer(viewPortHandler, axisLeft)
    private val rightTransformer = Transformer(viewPortHandler, axisRight)

    var data: LineData? = null
        set(value) {
            field = value
            highlighted = null
        }
    var description: String? = null
    var isDragEnabled = true
    var onChartGestureListener: OnChartGestureListener? = null
    var xAxisRenderer = XAxisRenderer(viewPortHandler, xAxis, leftTransformer)
    var marker: MarkerView? = null
    /** Extra space below the chart, in dp. */
    var extraBottomOffset = 0f

    private var selectedListener: OnChartValueSelectedListener? = null
    private var highlighted: Pair<Entry, Highlight>? = null
    private var panX = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setOnTouchListener(ChartTouchListener(this))
    }

    fun getTransformer(which: YAxis.AxisDependency): Transformer =
        if (which == YAxis.AxisDependency.LEFT) leftTransformer else rightTransformer

    fun setOnChartValueSelectedListener(l: OnChartValueSelectedListener?) {
        selectedListener = l
    }

    fun setVisibleXRangeMinimum(range: Float) {
        viewPortHandler.minXRange = range
    }

    fun setVisibleXRangeMaximum(range: Float) {
        viewPortHandler.maxXRange = range
    }

    private fun xRange(): Pair<Float, Float> = xAxis.range(data?.xMin ?: 0f, data?.xMax ?: 1f)

    /** Fits the content area, the visible x window and the axis ticks to the view and data. */
    private fun prepare() {
        val d = data
        val (xMin, xMax) = xRange()
        val vp = viewPortHandler
        val total = xMax - xMin
        vp.visibleXRange = total.coerceAtMost(vp.maxXRange).coerceAtLeast(vp.minXRange.coerceAtMost(total))
        panX = panX.coerceIn(0f, (total - vp.visibleXRange).coerceAtLeast(0f))
        vp.lowestVisibleX = xMin + panX
        val (lMin, lMax) = axisLeft.range(d?.yMin ?: 0f, d?.yMax ?: 1f)
        leftTransformer.yMin = lMin; leftTransformer.yMax = lMax
        val (rMin, rMax) = axisRight.range(d?.yMin ?: 0f, d?.yMax ?: 1f)
        rightTransformer.yMin = rMin; rightTransformer.yMax = rMax
        axisLeft.computeEntries(lMin, lMax)
        axisRight.computeEntries(rMin, rMax)
        xAxis.computeEntries(vp.lowestVisibleX, vp.lowestVisibleX + vp.visibleXRange)

        paint.textSize = Utils.convertDpToPixel(axisLeft.textSize)
        val left = if (axisLeft.isEnabled && axisLeft.isDrawLabelsEnabled)
            axisLeft.mEntries.maxOfOrNull { paint.measureText(axisLeft.valueFormatter.getAxisLabel(it, axisLeft)) } ?: 0f
        else 0f
        paint.textSize = Utils.convertDpToPixel(xAxis.textSize)
        val line = paint.fontSpacing
        val pad = Utils.convertDpToPixel(8f)
        val bottom = (if (xAxis.position == XAxis.XAxisPosition.BOTTOM) line * 2.5f else 0f) +
                (if (legend.isEnabled) line * 1.5f else 0f) + Utils.convertDpToPixel(extraBottomOffset)
        val top = if (xAxis.position == XAxis.XAxisPosition.TOP) line * 2.5f else pad
        vp.contentRect.set(paddingLeft + left + pad, paddingTop + top, width - paddingRight - pad, height - paddingBottom - bottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        prepare()
        val rect = viewPortHandler.contentRect
        if (rect.width() <= 0f || rect.height() <= 0f) return
        drawYAxis(canvas, axisLeft, leftTransformer, true)
        drawYAxis(canvas, axisRight, rightTransformer, false)
        val save = canvas.save()
        canvas.clipRect(rect.left, rect.top - Utils.convertDpToPixel(8f), rect.right, rect.bottom + Utils.convertDpToPixel(8f))
        drawHighlight(canvas)
        data?.dataSets?.forEach { set ->
            val pts = set.entries.sortedBy { it.x }
            paint.style = Paint.Style.STROKE
            paint.color = set.color
            paint.strokeWidth = Utils.convertDpToPixel(set.lineWidth)
            val path = Path()
            pts.forEachIndexed { i, e ->
                val x = leftTransformer.xToPixel(e.x); val y = leftTransformer.yToPixel(e.y)
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            canvas.drawPath(path, paint)
            paint.style = Paint.Style.FILL
            for (e in pts) {
                val x = leftTransformer.xToPixel(e.x); val y = leftTransformer.yToPixel(e.y)
                paint.color = set.circleColor
                canvas.drawCircle(x, y, Utils.convertDpToPixel(set.circleRadius), paint)
                paint.color = set.circleHoleColor
                canvas.drawCircle(x, y, Utils.convertDpToPixel(set.circleHoleRadius), paint)
            }
        }
        canvas.restoreToCount(save)
        if (xAxis.isEnabled && xAxis.isDrawAxisLineEnabled) {
            paint.color = xAxis.gridColor; paint.strokeWidth = 1f
            val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) rect.bottom else rect.top
            canvas.drawLine(rect.left, y, rect.right, y, paint)
        }
        xAxisRenderer.renderAxisLabels(canvas)
        drawLegend(canvas)
        description?.let {
            paint.color = xAxis.textColor; paint.textAlign = Paint.Align.RIGHT
            canvas.drawText(it, rect.right, height - paddingBottom - paint.descent(), paint)
            paint.textAlign = Paint.Align.LEFT
        }
        val h = highlighted
        val m = marker
        if (h != null && m != null) {
            m.refreshContent(h.first, h.second)
            m.draw(canvas, leftTransformer.xToPixel(h.first.x), leftTransformer.yToPixel(h.first.y))
        }
    }

    private fun drawYAxis(canvas: Canvas, axis: YAxis, trans: Transformer, left: Boolean) {
        if (!axis.isEnabled) return
        val rect = viewPortHandler.contentRect
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        paint.color = axis.gridColor
        if (axis.isDrawGridLinesEnabled) {
            for (v in axis.mEntries) canvas.drawLine(rect.left, trans.yToPixel(v), rect.right, trans.yToPixel(v), paint)
        }
        val x = if (left) rect.left else rect.right
        if (axis.isDrawAxisLineEnabled) canvas.drawLine(x, rect.top, x, rect.bottom, paint)
        if (!axis.isDrawLabelsEnabled) return
        paint.style = Paint.Style.FILL
        paint.color = axis.textColor
        paint.textSize = Utils.convertDpToPixel(axis.textSize)
        paint.textAlign = if (left) Paint.Align.RIGHT else Paint.Align.LEFT
        val gap = Utils.convertDpToPixel(4f) * if (left) -1 else 1
        for (v in axis.mEntries) {
            canvas.drawText(axis.valueFormatter.getAxisLabel(v, axis), x + gap, trans.yToPixel(v) - (paint.ascent() + paint.descent()) / 2, paint)
        }
        paint.textAlign = Paint.Align.LEFT
    }

    private fun drawHighlight(canvas: Canvas) {
        val (e, h) = highlighted ?: return
        val set = data?.dataSets?.getOrNull(h.dataSetIndex) ?: return
        if (!set.isHighlightEnabled) return
        val rect = viewPortHandler.contentRect
        val x = leftTransformer.xToPixel(e.x); val y = leftTransformer.yToPixel(e.y)
        paint.style = Paint.Style.STROKE
        paint.color = set.highLightColor
        paint.strokeWidth = Utils.convertDpToPixel(set.highlightLineWidth)
        if (set.isVerticalHighlightIndicatorEnabled) canvas.drawLine(x, rect.top, x, rect.bottom, paint)
        if (set.isHorizontalHighlightIndicatorEnabled) canvas.drawLine(rect.left, y, rect.right, y, paint)
    }

    private fun drawLegend(canvas: Canvas) {
        if (!legend.isEnabled) return
        val sets = data?.dataSets?.filter { it.label != null } ?: return
        paint.style = Paint.Style.FILL
        paint.textSize = Utils.convertDpToPixel(legend.textSize)
        val form = paint.textSize * 0.8f
        val gap = Utils.convertDpToPixel(6f)
        val widths = sets.map { form + gap + paint.measureText(it.label) }
        val total = widths.sum() + gap * 2 * (sets.size - 1).coerceAtLeast(0)
        var x = when (legend.horizontalAlignment) {
            Legend.LegendHorizontalAlignment.LEFT -> paddingLeft.toFloat()
            Legend.LegendHorizontalAlignment.CENTER -> (width - total) / 2
            Legend.LegendHorizontalAlignment.RIGHT -> width - paddingRight - total
        }
        val y = when (legend.verticalAlignment) {
            Legend.LegendVerticalAlignment.TOP -> paddingTop + paint.fontSpacing
            Legend.LegendVerticalAlignment.CENTER -> height / 2f
            Legend.LegendVerticalAlignment.BOTTOM -> height - paddingBottom - paint.descent()
        }
        sets.forEachIndexed { i, set ->
            paint.color = set.color
            val cy = y - form / 2
            when (legend.form) {
                Legend.LegendForm.CIRCLE -> canvas.drawCircle(x + form / 2, cy, form / 2, paint)
                Legend.LegendForm.LINE -> canvas.drawRect(x, cy - 1, x + form, cy + 1, paint)
                Legend.LegendForm.SQUARE -> canvas.drawRect(x, cy - form / 2, x + form, cy + form / 2, paint)
                Legend.LegendForm.NONE -> Unit
            }
            paint.color = legend.textColor
            canvas.drawText(set.label!!, x + form + gap, y, paint)
            x += widths[i] + gap * 2
        }
    }

    /** Pans the visible x window by [distancePx] pixels. */
    fun panBy(distancePx: Float) {
        val rect = viewPortHandler.contentRect
        if (rect.width() <= 0f) return
        panX += distancePx / rect.width() * viewPortHandler.visibleXRange
        invalidate()
    }

    /** Selects the entry nearest to the tapped pixel x, or clears the selection when it is tapped again. */
    fun selectAt(px: Float) {
        val sets = data?.dataSets ?: return
        prepare()
        val x = leftTransformer.pixelToX(px)
        var best: Pair<Entry, Highlight>? = null
        sets.forEachIndexed { i, set ->
            if (!set.isHighlightEnabled) return@forEachIndexed
            val e = set.entries.minByOrNull { abs(it.x - x) } ?: return@forEachIndexed
            if (best == null || abs(e.x - x) < abs(best!!.first.x - x)) best = e to Highlight(e.x, e.y, i)
        }
        val chosen = best
        if (chosen == null || chosen.first === highlighted?.first) {
            highlighted = null
            selectedListener?.onNothingSelected()
        } else {
            highlighted = chosen
            selectedListener?.onValueSelected(chosen.first, chosen.second)
        }
        invalidate()
    }
}
