/*
 * A full-width frame holding one single-line title TextView at 17 sp, coloured from the theme's
 * secondaryTitleText attribute and ending in an ellipsis when the text is too long. The 16 dp
 * padding uses the system display density, e.g. 48 px at density 3.0.
 */
package com.symezo.common.view

import themes.resolveThemeValue
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import com.symezo.common.R

class SecondaryTitleView(context: Context) : FrameLayout(context) {

    private val titleView: TextView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val density = Resources.getSystem().displayMetrics.density
        val padding = (16 * density).roundToInt()
        setPadding(padding, padding, padding, padding)
        titleView = TextView(context)
        titleView.textSize = 17f
        val theme = context.theme
        titleView.setTextColor(ContextCompat.getColor(getContext(), resolveThemeValue(theme, R.attr.secondaryTitleText, true).resourceId))
        titleView.isSingleLine = true
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        addView(titleView)
    }
}
