// Stand-in for MPAndroidChart's ValueFormatter: turns an axis value into its label.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase
import java.text.DecimalFormat

open class ValueFormatter {
    open fun getAxisLabel(value: Float, axis: AxisBase?): String = DecimalFormat("#.##").format(value)
}
