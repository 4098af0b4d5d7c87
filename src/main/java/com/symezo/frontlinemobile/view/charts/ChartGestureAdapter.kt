/*
 * Connects the chart library's gesture callbacks to a SelectionListener so that a chart can report
 * when the user has finished dragging it. With a null listener, every callback does nothing.
 */
package com.symezo.frontlinemobile.view.charts

import android.view.MotionEvent
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture
import com.github.mikephil.charting.listener.OnChartGestureListener

/**
 * Only the end of a drag reaches the listener, as onChartDragged. Taps, long presses, flings, scaling
 * and translation callbacks do nothing.
 */
class ChartGestureAdapter(val listener: SelectionListener?) : OnChartGestureListener {
  override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartGesture?) {
    // A null gesture reports nothing. Checking here, instead of in onChartTranslate, reports a
    // drag once when it ends rather than on every movement step.
    lastPerformedGesture?.let { gesture ->
      if (gesture == ChartGesture.DRAG) {
        listener?.onChartDragged()
      }
    }
  }

  override fun onChartLongPressed(me: MotionEvent?) { }

  override fun onChartSingleTapped(me: MotionEvent?) { }

  override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) { }

  override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) { }

  override fun onChartDoubleTapped(me: MotionEvent?) { }

  override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartGesture?) { }

  override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) { }
}
