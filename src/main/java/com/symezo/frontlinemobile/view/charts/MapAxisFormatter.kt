/*
 * Labels axis values by exact Float key lookup. Values missing from the map get no label text.
 */
package com.symezo.frontlinemobile.view.charts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.HashMap

class MapAxisFormatter constructor(labels: HashMap<Float, String>): ValueFormatter() {
  private val labels: Map<Float, String> = labels

  override fun getAxisLabel(value: Float, axisBase: AxisBase?): String {
    // Keys must match exactly, so 2.0001 does not find 2.0.
    return labels.get(value) ?: ""
  }
}
