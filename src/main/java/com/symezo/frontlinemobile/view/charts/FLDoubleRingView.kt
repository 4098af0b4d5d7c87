package com.symezo.frontlinemobile.view.charts

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import java.util.LinkedHashSet
import kotlin.math.roundToInt

/**
 * A view component that draws two rings - an outer and inner component - around an hollow area.
 *
 * Each ring is drawn segment by segment from its sweep angles, with the segment colors taken
 * in the same order. The rings are drawn with `Canvas.drawArc`.
 */
class FLDoubleRingView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    var viewWidth = 0
    var viewHeight = 0

    /**
     * These are lists, so equal sweep values are each kept. Sweeps are in degrees.
     */
    val outerSweeps = ArrayList<Number>()
    val innerSweeps = ArrayList<Number>()
    /**
     * These are color resource ids, matched to sweeps by position. There must be at least as many
     * colors as sweeps, or elementAt throws.
     */
    var outerColors: Set<Int> = LinkedHashSet()
    var innerColors: Set<Int> = LinkedHashSet()

    /**
     * Takes each segment as a percentage of its ring, as the callers pass it: 100 is 360 degrees.
     */
    fun setSweeps(outer: Collection<Number>, inner: Collection<Number>) {
        outerSweeps.clear()
        outerSweeps.addAll(outer.map { it.toFloat() * 3.6f })
        innerSweeps.clear()
        innerSweeps.addAll(inner.map { it.toFloat() * 3.6f })
    }

    fun setColors(outer: Set<Int>, inner: Set<Int>) {
        outerColors = outer
        innerColors = inner
    }

    /**
     * One Paint is reused across draws; each ring sets its own stroke and color.
     */
    val paint = Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // outer ring

        // set stroke width
        val stroke = (10 * Resources.getSystem().displayMetrics.density).roundToInt().toFloat()
        paint.isAntiAlias = true
        paint.strokeWidth = stroke
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.BUTT

        // draw one-by-one
        var sum = 0f
        // The stroke is centered on the path, so insetting by half the stroke keeps the outer edge
        // inside the view.
        val halfStroke = stroke / 2
        val oval = RectF(
            0f + halfStroke,
            0f + halfStroke,
            viewWidth - halfStroke,
            viewHeight - halfStroke
        )
        // Segments start at 0 degrees (3 o'clock) and run clockwise. Each one begins where the
        // last ended, and sweeps adding to 360 close the ring.
        for ((index, sweep) in outerSweeps.withIndex()) {
            paint.color = ContextCompat.getColor(context, outerColors.elementAt(index))
            canvas.drawArc(oval.left, oval.top, oval.right, oval.bottom, sum, sweep.toFloat(), false, paint)
            // prepare for next sweep
            sum += sweep.toFloat()
        }

        // inner ring

        val innerStroke = (5 * Resources.getSystem().displayMetrics.density).roundToInt().toFloat()
        // At density 2: outer stroke 20, inner stroke 10, gap 15, so the inner oval is inset 35 on
        // each side. The visible space between the rings is the gap minus half the inner stroke,
        // which is 10.
        paint.strokeWidth = innerStroke

        // gap between the inner ring and the outer ring, 1.5x the inner stroke
        val gap = 1.5f * innerStroke

        // prepare for next arc
        val oval2 = RectF(
            stroke + 0f + gap,
            stroke + 0f + gap,
            viewWidth - stroke - gap,
            viewHeight - stroke - gap
        )

        // Reset so the inner ring also starts at 0 degrees.
        sum = 0f
        for ((index, sweep) in innerSweeps.withIndex()) {
            paint.color = ContextCompat.getColor(context, innerColors.elementAt(index))
            canvas.drawArc(oval2.left, oval2.top, oval2.right, oval2.bottom, sum, sweep.toFloat(), false, paint)
            // prepare for next sweep
            sum += sweep.toFloat()
        }
    }

    /**
     * onDraw uses these sizes; both are 0 until the first layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = w
        viewHeight = h
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
