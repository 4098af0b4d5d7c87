// Stand-in for MPAndroidChart's drawing utilities (com.github.mikephil.charting.utils): points,
// the chart's content area and visible range, value-to-pixel transform and label drawing.
package com.github.mikephil.charting.utils

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.components.YAxis

class MPPointF(var x: Float, var y: Float)

/** The chart's content rectangle in pixels and the window of x values shown in it. */
class ViewPortHandler {
    val contentRect = RectF()
    var lowestVisibleX = 0f
    var visibleXRange = 1f
    var minXRange = 0f
    var maxXRange = Float.MAX_VALUE

    /** The scale and translation that fit the whole x range [xMin, xMax] into the content width. */
    fun fitScreen(xMin: Float = lowestVisibleX, xMax: Float = lowestVisibleX + visibleXRange): Matrix {
        val m = Matrix()
        val width = if (xMax > xMin) xMax - xMin else 1f
        m.setScale(contentRect.width() / width, 1f)
        m.postTranslate(contentRect.left - xMin * contentRect.width() / width, 0f)
        return m
    }
}

/** Maps values of one y axis (and the visible x window) to pixels in the content rectangle. */
class Transformer(private val viewPort: ViewPortHandler, private val axis: YAxis) {
    var yMin = 0f
    var yMax = 1f

    fun xToPixel(x: Float): Float =
        viewPort.contentRect.left + (x - viewPort.lowestVisibleX) / viewPort.visibleXRange * viewPort.contentRect.width()

    fun yToPixel(y: Float): Float =
        viewPort.contentRect.bottom - (y - yMin) / (yMax - yMin) * viewPort.contentRect.height()

    fun pixelToX(px: Float): Float =
        viewPort.lowestVisibleX + (px - viewPort.contentRect.left) / viewPort.contentRect.width() * viewPort.visibleXRange

    /** Converts (x, y) value pairs to pixels in place. */
    fun pointValuesToPixel(pts: FloatArray) {
        var i = 0
        while (i + 1 < pts.size) {
            pts[i] = xToPixel(pts[i])
            pts[i + 1] = yToPixel(pts[i + 1])
            i += 2
        }
    }
}

object Utils {
    fun convertDpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /** Draws [text] at (x, y), placed by [anchor] (fractions of its width and height), rotated by [angleDegrees]. */
    fun drawXAxisValue(c: Canvas?, text: String, x: Float, y: Float, paint: Paint, anchor: MPPointF?, angleDegrees: Float) {
        if (c == null) return
        val align = paint.textAlign
        paint.textAlign = Paint.Align.LEFT
        val fm = paint.fontMetrics
        val width = paint.measureText(text)
        val height = fm.descent - fm.ascent
        val ax = anchor?.x ?: 0f
        val ay = anchor?.y ?: 0f
        val save = c.save()
        c.rotate(angleDegrees, x, y)
        c.drawText(text, x - width * ax, y - height * ay - fm.ascent, paint)
        c.restoreToCount(save)
        paint.textAlign = align
    }
}
