// Stand-in for MPAndroidChart's chart touch handling: taps select the nearest value (or clear
// the selection), drags pan the chart, and each gesture is reported to the gesture listener.
package com.github.mikephil.charting.listener

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.charts.LineChart

open class ChartTouchListener(private val chart: LineChart) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {
    enum class ChartGesture { NONE, DRAG, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    private val detector = GestureDetector(chart.context, this)
    private var lastGesture = ChartGesture.NONE

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartGesture.NONE
            chart.onChartGestureListener?.onChartGestureStart(event, lastGesture)
        }
        detector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            chart.parent?.requestDisallowInterceptTouchEvent(false)
            chart.onChartGestureListener?.onChartGestureEnd(event, lastGesture)
        }
        return true
    }

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        lastGesture = ChartGesture.SINGLE_TAP
        chart.onChartGestureListener?.onChartSingleTapped(e)
        chart.selectAt(e.x)
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        lastGesture = ChartGesture.DOUBLE_TAP
        chart.onChartGestureListener?.onChartDoubleTapped(e)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        lastGesture = ChartGesture.LONG_PRESS
        chart.onChartGestureListener?.onChartLongPressed(e)
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (!chart.isDragEnabled) return false
        lastGesture = ChartGesture.DRAG
        chart.parent?.requestDisallowInterceptTouchEvent(true)
        chart.panBy(distanceX)
        chart.onChartGestureListener?.onChartTranslate(e2, -distanceX, -distanceY)
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        lastGesture = ChartGesture.FLING
        chart.onChartGestureListener?.onChartFling(e1, e2, velocityX, velocityY)
        return true
    }
}
