/*
 * A full-width divider 1 dp high, drawn as the only child of a LinearLayout and coloured from a
 * theme attribute when it is constructed.
 */
package com.symezo.frontlinemobile.view

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.R
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.view

class FLDivider @JvmOverloads constructor(c: Context, color: Int = R.attr.fl_section_divider) : LinearLayout(c) {
    val theme: Resources.Theme = c.theme

    init {
        id = View.generateViewId()
        view {
            // color is a theme attribute, not a colour; it is mapped to a resource id through the
            // context's theme, so each theme can give its own colour.
            backgroundColorResource = FLThemeUtils.resolveResourceId(theme, color)
            layoutParams = ViewGroup.LayoutParams(matchParent, dip(1))
        }
    }
}
