/*
 * Shows fractional axis values as whole percentages, so 0.25 becomes 25% and 1.5 becomes 150%.
 */
package com.symezo.frontlinemobile.view.charts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat

class PercentAxisFormatter(): ValueFormatter() {
  override fun getAxisLabel(value: Float, axisBase: AxisBase?): String {
    val format : DecimalFormat = DecimalFormat("##0%")

    return format.format(value)
  }
}
