/*
 * Wraps a one-line spinner between two dividers in a vertical row. Most setters pass straight
 * through to the spinner, while the divider and background colours also, or only, change this row.
 * All three children are built in init, so any setter can be called right after construction.
 */
package com.symezo.common.view

import com.symezo.frontlinemobile.view.FLDivider
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.symezo.common.util.FLViewUtils

class FLSpinnerRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var topDivider: FLDivider
    var spinner: FLOneLineSpinner
    var bottomDivider: FLDivider

    init {
        orientation = VERTICAL
        topDivider = FLDivider(context)
        topDivider.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, FLViewUtils.dpToPx(1))
        addView(topDivider)

        // The spinner is built with null attributes, so any attributes given to this row are not
        // passed on to it.
        spinner = FLOneLineSpinner(context, null)
        spinner.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(spinner)

        bottomDivider = FLDivider(context)
        bottomDivider.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, FLViewUtils.dpToPx(1))
        addView(bottomDivider)
    }

    fun setDividerColor(@ColorInt color: Int) {
        topDivider.setBackgroundColor(color)
        bottomDivider.setBackgroundColor(color)
    }

    fun setLabelColor(@ColorInt color: Int) {
        spinner.setLabelColor(color)
    }

    fun setArrowColor(@ColorInt color: Int) {
        spinner.setArrowColor(color)
    }

    /**
     * The items, whether the sheet of choices opens, and the listener go to the spinner; the
     * colour is the spinner's label colour and the divider colour is this row's.
     */
    fun setList(
            list: Array<String>,
            enabled: Boolean,
            itemClickListener: DialogInterface.OnClickListener,
            color: Int,
            dividerColor: Int
    ) {
        spinner.setItems(list, enabled, itemClickListener)
        spinner.setLabelColor(color)
        setDividerColor(dividerColor)
    }

    fun setSelection(selection: Int) {
        spinner.setSelection(selection)
    }

    fun setSpinnerBackground(color: Int) {
        // The row and the spinner get the same colour, so no second background shows between the
        // dividers.
        setBackgroundColor(color)
        spinner.setBackgroundColor(color)
    }

    fun setAccessibilityPrefix(prefix: String) {
        // The prefix is only stored on the spinner, and FLOneLineSpinner decides how it is used.
        spinner.accessibilityPrefix = prefix
    }
}
