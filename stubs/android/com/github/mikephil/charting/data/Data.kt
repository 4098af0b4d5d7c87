// Stand-in for MPAndroidChart's data classes (com.github.mikephil.charting.data): points, a
// styled line data set and the data a line chart draws.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

open class Entry(var x: Float, var y: Float)

class LineDataSet(override val entries: List<Entry>, override val label: String?) : ILineDataSet {
    override var color: Int = Color.rgb(140, 234, 255)
    override var circleColor: Int = color
        private set
    override var isDrawValuesEnabled: Boolean = true
        private set
    override var isHighlightEnabled: Boolean = true
    override var isVerticalHighlightIndicatorEnabled: Boolean = true
        private set
    override var isHorizontalHighlightIndicatorEnabled: Boolean = true
        private set
    override var highlightLineWidth: Float = 0.5f
    override var highLightColor: Int = Color.rgb(255, 187, 115)
    override var lineWidth: Float = 1f
    override var circleHoleColor: Int = Color.WHITE
    override var circleHoleRadius: Float = 2f
    override var circleRadius: Float = 4f

    fun setCircleColor(color: Int) {
        circleColor = color
    }

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    fun setDrawHighlightIndicators(enabled: Boolean) {
        isVerticalHighlightIndicatorEnabled = enabled
        isHorizontalHighlightIndicatorEnabled = enabled
    }

    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) {
        isHorizontalHighlightIndicatorEnabled = enabled
    }
}

class LineData(val dataSets: List<ILineDataSet>) {
    private val all get() = dataSets.flatMap { it.entries }
    val xMin: Float get() = all.minOfOrNull { it.x } ?: 0f
    val xMax: Float get() = all.maxOfOrNull { it.x } ?: 0f
    val yMin: Float get() = all.minOfOrNull { it.y } ?: 0f
    val yMax: Float get() = all.maxOfOrNull { it.y } ?: 0f
}
