package com.symezo.common.view

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.graphics.ColorCompat
import app.math.DimensionUtils
import app.sessions3.SessionTaskHandler
import com.symezo.common.R

class SecondaryTitleView(context: Context) : FrameLayout(context) {

    private val titleView: TextView

    /**
     * Fills the parent's width and wraps its height, with equal padding on all sides.
     */
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val density = Resources.getSystem().displayMetrics.density
        val padding = DimensionUtils.dpToPx(16 * density)
        setPadding(padding, padding, padding, padding)
        titleView = TextView(context)
        // The title is 17 sp on a single line, ending with an ellipsis when too long.
        titleView.textSize = 17f
        val theme = context.theme
        // The colour is taken from the theme's secondaryTitleText attribute.
        titleView.setTextColor(ColorCompat.getColor(getContext(), SessionTaskHandler.resolveThemeValue(theme, R.attr.secondaryTitleText, true).resourceId))
        titleView.isSingleLine = true
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        addView(titleView)
    }
}
