/*
 * Gives each value selection on the FLLineChart a spoken accessibility announcement and then
 * notifies the optional SelectionListener.
 */
package com.symezo.frontlinemobile.view.charts

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class ChartValueSelectionListener(private val chart: FLLineChart, val listener: SelectionListener?): OnChartValueSelectedListener {
  val emptyAnnouncement = ""

  override fun onNothingSelected() {
    // Deselection never reaches the listener. Only emptyAnnouncement is announced.
    chart.announceForAccessibility(emptyAnnouncement)
  }

  override fun onValueSelected(e: Entry, h: Highlight) {
    // For example, an entry at x 3.0 and y 42.5 is read as "Entry selected at X of 3.0, and Y of
    // 42.5".
    chart.announceForAccessibility("Entry selected at X of ${e.x}, and Y of ${e.y}")

    listener?.onValueSelected()
  }
}
