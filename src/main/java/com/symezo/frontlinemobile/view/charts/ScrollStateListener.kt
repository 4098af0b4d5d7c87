/*
 * Tells the chart event listener when the user starts dragging a RecyclerView.
 */
package com.symezo.frontlinemobile.view.charts

import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.insights.fragment.ChartEventListener

class ScrollStateListener(chartEventListener: ChartEventListener?) : RecyclerView.OnScrollListener() {
   val listener: SelectionListener? = chartEventListener
   override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      // Only the start of a drag is reported; settling and idle states are ignored.
      if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
         listener?.onChartDragged()
      }
   }
}
