/*
 * Anko builder extensions for FLDivider; color is a theme attribute handed to the constructor,
 * defaulting to the section divider attribute.
 */
package com.symezo.frontlinemobile.view

import android.view.ViewManager
import com.symezo.frontlinemobile.R
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.flDivider(theme: Int = 0, color: Int = R.attr.fl_section_divider) = flDivider(theme, color) {}

inline fun ViewManager.flDivider(theme: Int = 0, color: Int = R.attr.fl_section_divider,
                                          init: FLDivider.() -> Unit): FLDivider {
    return ankoView({ ctx -> FLDivider(ctx, color) }, theme, init)
}
