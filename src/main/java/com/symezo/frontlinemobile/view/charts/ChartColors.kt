package com.symezo.frontlinemobile.view.charts

import android.content.Context
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import themes.resolveThemeValue

/**
 * The colour a theme attribute points to (the attribute must reference a colour resource).
 */
fun Context.getColorFromTheme(@AttrRes attr: Int): Int =
    ContextCompat.getColor(this, resolveThemeValue(theme, attr, true).resourceId)
