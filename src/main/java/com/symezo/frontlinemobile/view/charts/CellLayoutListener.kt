package com.symezo.frontlinemobile.view.charts

import android.content.res.Resources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.symezo.frontlinemobile.R
import kotlin.math.roundToInt

/**
 * Told by the first bar cell of a chart built on view_bar_chart how tall its bar area is; sizes the
 * chart's grid to that height, starting 8dp below the list's top edge, so the gridlines match the bars.
 */
class CellLayoutListener(private val chart: ConstraintLayout) : FLBarChartCellLayoutListener {
    override fun onBarDimensionsDetermined(width: Int, height: Int) {
        val gridId = R.id.bar_chart_grid
        val listId = R.id.bar_chart_recycler_view
        val constraintSet = ConstraintSet()
        constraintSet.clone(chart)
        constraintSet.clear(gridId)
        constraintSet.connect(gridId, ConstraintSet.TOP, listId, ConstraintSet.TOP,
            (8 * Resources.getSystem().displayMetrics.density).roundToInt())
        constraintSet.connect(gridId, ConstraintSet.START, listId, ConstraintSet.START)
        constraintSet.connect(gridId, ConstraintSet.END, listId, ConstraintSet.END)
        constraintSet.constrainWidth(gridId, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(gridId, height)
        constraintSet.applyTo(chart)
    }
}
