package com.symezo.frontlinemobile.view.charts

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the chart listener when the user has finished dragging the bars sideways.
 */
class SetDataScrollListener(private val chartListener: FLChartListener?) : RecyclerView.OnScrollListener() {
    private var dragging = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragging = true
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && dragging) {
            dragging = false
            chartListener?.onDragFinished()
        }
    }
}
