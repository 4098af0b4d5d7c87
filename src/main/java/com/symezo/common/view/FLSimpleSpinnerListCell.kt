package com.symezo.common.view

import android.content.Context
import android.content.res.Resources
import android.widget.RelativeLayout
import android.widget.TextView
import kotlin.math.roundToInt

/**
 * One row of a simple spinner's list: a single title line, padded 16dp like the two-line cell.
 */
class FLSimpleSpinnerListCell(context: Context) : RelativeLayout(context) {
    val titleView: TextView = TextView(context)

    init {
        val padding = (16 * Resources.getSystem().displayMetrics.density).roundToInt()
        setPadding(padding, padding, padding, padding)
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun populate(title: String) {
        titleView.text = title
    }
}
