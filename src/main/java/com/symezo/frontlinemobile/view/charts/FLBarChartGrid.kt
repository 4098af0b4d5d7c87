package com.symezo.frontlinemobile.view.charts

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.symezo.frontlinemobile.R
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

/**
 * Renders gridlines.
 */
class FLBarChartGrid(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Ticks come in insertion order; a value given twice is stored once, so it draws one divider.
     * An empty set adds nothing. Dividers from an earlier call are removed first.
     */
    fun addDividers(horizontalBias: Set<Number>) {
        removeAllViews()
        val set = ConstraintSet()
        set.clone(this)
        for (divider in horizontalBias) {
            val div = View(context)
            div.id = View.generateViewId()
            div.setBackgroundColor(context.getColorFromTheme(R.attr.fl_list_cell_divider))
            // Zero width and height, so the size comes from the constraints below rather than from
            // content.
            addView(div, 0, 0)

            set.clear(div.id)

            set.constrainDefaultWidth(div.id, 0)
            // One dp in whole pixels, from the system display metrics (density 2.75 gives 3).
            set.getConstraint(div.id).layout.mHeight = (1 * Resources.getSystem().displayMetrics.density).roundToInt()
            // The divider value is turned around the top: 0.25 gives 0.75, 0 gives 1 and 1 gives
            // 0.
            set.getConstraint(div.id).layout.verticalBias = 1f.minus(divider.toFloat()).absoluteValue
            // top
            set.connect(div.id, 3, 0, 3)
            // bottom
            set.connect(div.id, 4, 0, 4)
            // start
            set.connect(div.id, 6, 0, 6)
            // end
            set.connect(div.id, 7, 0, 7)
        }
        // apply the constraints set to this layout
        set.applyTo(this)
    }
}
