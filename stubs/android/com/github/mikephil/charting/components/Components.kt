// Stand-in for MPAndroidChart's chart components (com.github.mikephil.charting.components):
// the axes, the legend and the marker view shown over a selected value.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import kotlin.math.ceil

abstract class ComponentBase {
    var isEnabled: Boolean = true
    var textColor: Int = Color.BLACK
    /** Text size in dp. */
    var textSize: Float = 10f
}

abstract class AxisBase : ComponentBase() {
    var gridColor: Int = Color.GRAY
    var isDrawGridLinesEnabled: Boolean = true
        private set
    var isDrawAxisLineEnabled: Boolean = true
        private set
    var isDrawLabelsEnabled: Boolean = true
        private set
    var valueFormatter: ValueFormatter = ValueFormatter()
    var granularity: Float = 1f
    var labelCount: Int = 6
    var axisMinimum: Float = Float.NaN
    var axisMaximum: Float = Float.NaN

    /** The values at which this axis draws its labels, computed for the visible range. */
    @JvmField var mEntries: FloatArray = FloatArray(0)

    fun setDrawGridLines(enabled: Boolean) {
        isDrawGridLinesEnabled = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        isDrawAxisLineEnabled = enabled
    }

    fun setDrawLabels(enabled: Boolean) {
        isDrawLabelsEnabled = enabled
    }

    /** The axis range: the set minimum/maximum, else the data's. */
    fun range(dataMin: Float, dataMax: Float): Pair<Float, Float> {
        val min = if (axisMinimum.isNaN()) dataMin else axisMinimum
        val max = if (axisMaximum.isNaN()) dataMax else axisMaximum
        return if (max > min) min to max else min to min + 1f
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position: XAxisPosition = XAxisPosition.TOP
    var labelRotationAngle: Float = 0f

    /** Ticks every [granularity] from the first multiple at or after [from] up to [to]. */
    fun computeEntries(from: Float, to: Float) {
        val step = if (granularity > 0f) granularity else 1f
        var v = ceil(from / step) * step
        val list = ArrayList<Float>()
        while (v <= to + step * 1e-4f && list.size < 1000) {
            list.add(v + 0f) // + 0f: a tick at zero is 0, never -0 (ceil of a small negative)
            v += step
        }
        mEntries = list.toFloatArray()
    }
}

class YAxis : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }

    /** [labelCount] evenly spaced ticks from [min] to [max]. */
    fun computeEntries(min: Float, max: Float) {
        val n = labelCount.coerceAtLeast(2)
        mEntries = FloatArray(n) { min + it * (max - min) / (n - 1) }
    }
}

class Legend : ComponentBase() {
    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    enum class LegendOrientation { HORIZONTAL, VERTICAL }
    enum class LegendForm { NONE, SQUARE, CIRCLE, LINE }

    var verticalAlignment = LegendVerticalAlignment.BOTTOM
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var orientation = LegendOrientation.HORIZONTAL
    var form = LegendForm.SQUARE
    var isDrawInsideEnabled: Boolean = false
        private set

    fun setDrawInside(enabled: Boolean) {
        isDrawInsideEnabled = enabled
    }
}

/** A view inflated from [layoutResource], drawn by the chart over the selected value. */
open class MarkerView(context: Context?, layoutResource: Int) : RelativeLayout(context) {
    init {
        LayoutInflater.from(context).inflate(layoutResource, this, true)
    }

    /** Where the marker's top left corner goes, relative to the selected point. */
    open fun getOffset(): MPPointF = MPPointF(0f, 0f)

    /** Called before drawing with the selected value; lays the marker out at its own size. */
    open fun refreshContent(e: Entry, highlight: Highlight) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffset()
        val save = canvas.save()
        canvas.translate(posX + offset.x, posY + offset.y)
        draw(canvas)
        canvas.restoreToCount(save)
    }
}
