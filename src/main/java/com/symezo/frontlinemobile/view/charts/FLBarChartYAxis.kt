package com.symezo.frontlinemobile.view.charts

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.symezo.frontlinemobile.R
import kotlin.math.absoluteValue

/**
 * Renders tick labels.
 */
class FLBarChartYAxis(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Keys are tick positions, read in insertion order; each value is the text shown at that tick.
     * Labels from an earlier call are removed first, so a chart given new data shows only its own.
     */
    fun addTickLabels(ticksWithLabels: Map<Float, String>) {
        removeAllViews()
        val set = ConstraintSet()
        set.clone(this)
        // iterate through the ticks to position
        for (tick in ticksWithLabels.keys) {
            val label = AppCompatTextView(context, null).apply {
                // styling
                setTextColor(this@FLBarChartYAxis.context.getColorFromTheme(R.attr.gray5))
                textSize = 10f
                // End-aligned text keeps the labels flush toward the plot, and vertical centering
                // places each label on its tick.
                textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
                // id
                id = View.generateViewId()
                // text
                text = ticksWithLabels[tick]
            }
            // add
            addView(label, 0, 0)
            // add to set
            set.clear(label.id)
            // y-axis layout
            set.constrainDefaultWidth(label.id, 1)
            set.constrainDefaultHeight(label.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
            set.getConstraint(label.id).layout.horizontalBias = 1f
            // This uses the same turn as the dividers in FLBarChartGrid, so the same values line
            // them up: tick 0 gives 1 and 1 gives 0.
            set.getConstraint(label.id).layout.verticalBias = 1f.minus(tick.toFloat()).absoluteValue
            // top
            set.connect(label.id, 3, 0, 3)
            // bottom
            set.connect(label.id, 4, 0, 4)
            // start
            set.connect(label.id, 6, 0, 6)
            // end
            set.connect(label.id, 7, 0, 7)
        }
        // apply the constraints set to this layout
        set.applyTo(this)
    }

}
