package com.symezo.frontlinemobile.view

import android.content.Context
import android.content.res.Resources
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.util.Pair

import com.symezo.frontlinemobile.R

import kotlin.math.roundToInt

class FLTwoLineSpinnerListCell(context: Context) : RelativeLayout(context) {
    val primaryText: TextView
    val secondaryText: TextView

    init {
        // 16dp on every side from system density. At density 3 this is 48 px.
        val padding = (16 * Resources.getSystem().displayMetrics.density).roundToInt()
        setPadding(padding, padding, padding, padding)
        // The inflated layout must contain both primary_text and secondary_text.
        inflate(context, R.layout.spinner_two_line_list_cell, this)
        primaryText = findViewById(R.id.primary_text)
        secondaryText = findViewById(R.id.secondary_text)
    }

    /**
     * A part that is not a String (also null) leaves that line's current text, which on a
     * recycled cell is the previous row's.
     */
    fun populate(item: Any?) {
        val strings = item as Pair<*, *>
        (strings.first as? String)?.let { primaryText.text = it }
        (strings.second as? String)?.let { secondaryText.text = it }
    }
}
