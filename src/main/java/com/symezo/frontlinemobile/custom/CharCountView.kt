/*
 * The count is set only through updateCount, which renders "count/255". Text size comes from a
 * float XML attribute and defaults to 12.
 */
package com.symezo.frontlinemobile.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.symezo.frontlinemobile.R

/**
 * Simple custom view that shows a character count against a fixed maximum.
 */
class CharCountView
constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val maxCount = 255
    private var textSize = 12f

    private var countText: TextView? = null

    init {
        inflate(context, R.layout.char_count_view, this)

        // Apply custom attributes if present.
        if (attrs != null) {
            val typedArray = context.theme
                    .obtainStyledAttributes(attrs, R.styleable.CharCountViewAttrs, 0, 0)
            try {
                // The attribute is read as a plain float, and the TextView textSize setter treats
                // it as sp.
                textSize = typedArray.getFloat(R.styleable.CharCountViewAttrs_textSize, textSize)
            } finally {
                typedArray.recycle()
            }
            // The text view is looked up only when attrs is non-null; otherwise countText stays
            // null and updateCount changes nothing.
            countText = findViewById<View>(R.id.tv_char_count_view) as TextView?
            if (countText != null) {
                countText!!.textSize = textSize
            }
            updateCount()
        }
    }

    fun updateCount(count: Int = 0) {
        // updateCount(42) shows "42/255". The count is not clamped, so 300 shows "300/255".
        val countString = count.toString() + "/" + maxCount
        if (countText != null) {
            countText!!.text = countString
        }
    }
}
