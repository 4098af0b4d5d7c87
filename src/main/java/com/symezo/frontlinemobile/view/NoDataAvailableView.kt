/*
 * Inflates a layout of fifteen views in three groups of five (left bars, right bars, feet) and
 * gives each view a background from ViewHelper.createStyledDrawable, tied to one theme attribute
 * per group. Only the XML constructor runs setupBars; the Context-only constructor leaves the view
 * empty until setupBars is called.
 */
package com.symezo.frontlinemobile.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.symezo.frontlinemobile.R
import app.util.ViewHelper

class NoDataAvailableView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupBars(context)
    }

    /**
     * A null context fails here with a NullPointerException from the !! operator.
     */
    constructor(context: Context?) : super(context!!)

    fun setupBars(context: Context) {
        // Each call inflates the layout into this view again, adding another set of children.
        inflate(context, R.layout.view_no_data_available, this)
        val leftBars = intArrayOf(
            R.id.no_data_left_bar_1,
            R.id.no_data_left_bar_2,
            R.id.no_data_left_bar_3,
            R.id.no_data_left_bar_4,
            R.id.no_data_left_bar_5
        )
        val rightBars = intArrayOf(
            R.id.no_data_right_bar_1,
            R.id.no_data_right_bar_2,
            R.id.no_data_right_bar_3,
            R.id.no_data_right_bar_4,
            R.id.no_data_right_bar_5
        )
        val foot = intArrayOf(
            R.id.no_data_foot_1,
            R.id.no_data_foot_2,
            R.id.no_data_foot_3,
            R.id.no_data_foot_4,
            R.id.no_data_foot_5
        )
        // All three loops pass the same numeric arguments, 6, 0, 96 (6 * 16) and 64 (4 * 16), and
        // use the group's attribute in both attribute positions, so the groups differ only in that
        // attribute.
        for (i in leftBars.indices) {
            findViewById<View>(leftBars[i]).background = ViewHelper.createStyledDrawable(
                    context,
                6,
                R.attr.insights_no_data_available_left_bar,
                0,
                R.attr.insights_no_data_available_left_bar,
                6 * 16,
                4 * 16
            )
        }
        for (i in rightBars.indices) {
            findViewById<View>(rightBars[i]).background = ViewHelper.createStyledDrawable(
                    context,
                6,
                R.attr.insights_no_data_available_right_bar,
                0,
                R.attr.insights_no_data_available_right_bar,
                6 * 16,
                4 * 16
            )
        }
        for (i in foot.indices) {
            findViewById<View>(foot[i]).background = ViewHelper.createStyledDrawable(
                    context,
                6,
                R.attr.insights_no_data_available_foot,
                0,
                R.attr.insights_no_data_available_foot,
                6 * 16,
                4 * 16
            )
        }
    }
}
