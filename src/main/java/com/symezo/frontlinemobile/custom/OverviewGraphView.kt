/*
 * Draws dataList as a smoothed area chart scaled to maxValue, filled with paintFill, with a white
 * circle on the point at index pointToDraw. onDraw rebuilds the point list on every draw. Setting
 * pointToDraw or calling setPaintFill redraws the view, but assigning dataList or maxValue does
 * not, so callers must invalidate after changing them.
 */
package com.symezo.frontlinemobile.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs

private const val NUMBER_OF_X_POINTS = 5

class OverviewGraphView
constructor(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    var paintFill: Paint = Paint()
    var paintFillWhite = Paint()

    private val points = ArrayList<Point>()
    var maxValue: Int = 0
    var dataList = IntArray(NUMBER_OF_X_POINTS)

    private val circleRadius = 30

    var pointToDraw = 2
        set(value) {
            field = value
            invalidate()
        }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        points.clear()

        val viewWidth = width
        val viewHeight = height
        // circleRadius is reserved at the top and bottom so the marker circle fits inside the
        // view.
        val graphViewHeight = viewHeight - 2 * circleRadius
        val margin = 0
        // Integer division: a width of 1000 with 5 points gives an x step of 250.
        val xWidth = (viewWidth - 2 * margin) / (dataList.size - 1)
        // Floating-point division: a height of 200 with a maxValue of 60 gives a scale of about
        // 3.33. A maxValue of 0 or less is treated as 1.
        val yScale = graphViewHeight.toFloat() / if (maxValue > 0) maxValue else 1

        // -0x1 is 0xFFFFFFFF, which is opaque white in ARGB.
        paintFillWhite.color = -0x1

        for (i in dataList.indices) {
            // Y grows downward. With a height of 260, graphViewHeight is 200; with maxValue 50,
            // yScale is 4, so a value of 25 sits at y 30 + 200 - 100 = 130.
            points.add(Point(margin + i * xWidth, circleRadius + graphViewHeight - (dataList[i] * yScale).toInt()))
        }

        val filledPath = Path()
        var lastPoint = points[0]
        filledPath.moveTo(lastPoint.x.toFloat(), lastPoint.y.toFloat())
        // On the first pass, lastPoint equals the current point, so both curves collapse onto the
        // start point.
        for (currentPoint in points) {
            // Each span is drawn as two quadratic curves that meet at the midpoint of the two
            // points.
            val middle = Point((currentPoint.x + lastPoint.x) / 2, (currentPoint.y + lastPoint.y) / 2)
            val lastControlPoint = controlPoint(middle, lastPoint)
            val currentControlPoint = controlPoint(middle, currentPoint)

            filledPath.quadTo(
                    lastControlPoint.x.toFloat(),
                    lastControlPoint.y.toFloat(),
                    middle.x.toFloat(),
                    middle.y.toFloat()
            )
            filledPath.quadTo(
                    currentControlPoint.x.toFloat(),
                    currentControlPoint.y.toFloat(),
                    currentPoint.x.toFloat(),
                    currentPoint.y.toFloat()
            )

            lastPoint = currentPoint
        }
        // The path closes along the bottom edge and back up the left side, so the fill covers the
        // area under the curve.
        filledPath.lineTo(viewWidth.toFloat(), (graphViewHeight + circleRadius * 2).toFloat())
        filledPath.lineTo(0f, (graphViewHeight + circleRadius * 2).toFloat())
        filledPath.lineTo(0f, points[0].y.toFloat())
        canvas.drawPath(filledPath, paintFill)

        points.forEachIndexed { index, point ->
            if (index == pointToDraw) {
                canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), circleRadius.toFloat(), paintFillWhite)
            }
        }
    }

    fun setPaintFill(color: Int) {
        // The argument is a color resource id, not a color int.
        paintFill.color = resources.getColor(color, null)
        invalidate()
    }

    companion object {

        // Control point that bends the curve from the midpoint towards point2's height.
        @JvmStatic
        fun controlPoint(point1: Point, point2: Point): Point {
            // For point1.y 100 and point2.y 140, control.y starts at 120 with diff 20 and becomes
            // 140. The control point therefore sits halfway in x at point2's height, give or take
            // integer rounding.
            val control = Point((point1.x + point2.x) / 2, (point1.y + point2.y) / 2)
            val diff = abs(point2.y - control.y)
            if (point1.y < point2.y) {
                control.y = control.y + diff
            } else if (point1.y > point2.y) {
                control.y = control.y - diff
            }

            return control
        }
    }
}
