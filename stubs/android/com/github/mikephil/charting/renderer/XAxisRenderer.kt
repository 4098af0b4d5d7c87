// Stand-in for MPAndroidChart's x axis renderer: draws a label under each x axis entry.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

open class XAxisRenderer(viewPortHandler: ViewPortHandler?, xAxis: XAxis?, trans: Transformer?) {
    protected val mViewPortHandler: ViewPortHandler = requireNotNull(viewPortHandler)
    protected val mXAxis: XAxis = requireNotNull(xAxis)
    protected val mTrans: Transformer = requireNotNull(trans)
    protected val mAxisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Draws the labels below (or above) the content area. */
    fun renderAxisLabels(c: Canvas) {
        if (!mXAxis.isEnabled || !mXAxis.isDrawLabelsEnabled) return
        mAxisLabelPaint.color = mXAxis.textColor
        mAxisLabelPaint.textSize = Utils.convertDpToPixel(mXAxis.textSize)
        val gap = Utils.convertDpToPixel(4f)
        val rect = mViewPortHandler.contentRect
        if (mXAxis.position == XAxis.XAxisPosition.BOTTOM) {
            drawLabels(c, rect.bottom + gap, MPPointF(0.5f, 0f))
        } else {
            drawLabels(c, rect.top - gap, MPPointF(0.5f, 1f))
        }
    }

    open fun drawLabels(c: Canvas, y: Float, anchor: MPPointF) {
        val positions = FloatArray(mXAxis.mEntries.size * 2)
        for (i in mXAxis.mEntries.indices) positions[i * 2] = mXAxis.mEntries[i]
        mTrans.pointValuesToPixel(positions)
        for (i in mXAxis.mEntries.indices) {
            val label = mXAxis.valueFormatter.getAxisLabel(mXAxis.mEntries[i], mXAxis)
            drawLabel(c, label, positions[i * 2], y, anchor, mXAxis.labelRotationAngle)
        }
    }

    open fun drawLabel(c: Canvas?, formattedLabel: String?, x: Float, y: Float, anchor: MPPointF?, angleDegrees: Float) {
        if (formattedLabel != null) Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees)
    }
}
