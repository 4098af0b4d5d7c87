/*
 * Builds a themed, clickable navigation row: an optional top divider, an icon glyph, a title and a
 * bottom divider inside one RelativeLayout wrapped by a LinearLayout. A tap on the row goes
 * through FLViewUtils.clickWithDebounce before navigationListener is called. The icon and title
 * resource ids are kept in fields, so search code can swap the icon and highlight title matches
 * and later restore both.
 */
package com.symezo.frontlinemobile.search

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.FLDivider

import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.below
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class NavigationItem (c: Context,
                      icon: Int,
                      titleText: Int,
                      hasTopBorder: Boolean,
                      navigationListener: () -> Unit) : LinearLayout(c) {
    /**
     * Kept so setIconToNavIcon can restore the icon after setIconToSearchResultsicon replaces it.
     */
    var navIcon: Int = icon
    /**
     * Title resource id, reused by removeMatchFormatting to reset the title text and drop any
     * highlighting.
     */
    var textResource: Int = titleText
    /**
     * Set only when hasTopBorder is true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var topDivider: FLDivider
    private lateinit var iconView: TextView
    lateinit var titleTextView: TextView

    init {
        relativeLayout {
            with(FLViewUtils) { this@relativeLayout.clickWithDebounce { navigationListener() } }
            // The background colour comes from the theme's contentBackground attribute, so the row
            // follows the active theme.
            backgroundColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.contentBackground)

            if (hasTopBorder) {
                topDivider = ankoView({ ctx -> FLDivider(ctx, R.attr.fl_section_divider) }, 0) {
                    // RelativeLayout rules such as below(topDivider) refer to views by id, so the
                    // divider needs a generated id.
                    id = View.generateViewId()
                }.lparams {
                    alignParentTop()
                }
            }

            // Add an icon, and text to each item
            iconView = textView {
                id = View.generateViewId()
                textColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.primaryTitleText)
                textSize = 21f
                typeface = FLTypefaceManager.getFontAwesomeFiveLight(c)
                // The icon is a string resource drawn as a glyph with the Font Awesome light
                // typeface.
                textResource = icon
            }.lparams {
                alignParentLeft()
                // The icon sits under the divider when there is one; otherwise it is pinned to the
                // top.
                if (hasTopBorder) {
                    below(topDivider)
                } else {
                    alignParentTop()
                }
                centerVertically()
                topMargin = dip(12)
                leftMargin = dip(20)
            }

            // Set Title text view to the given resource id
            titleTextView = textView {
                id = View.generateViewId()
                textSize = 19f
                textColorResource = FLThemeUtils.resolveResourceId(c.theme, R.attr.primaryTitleText)
                textResource = titleText
            }.lparams {
                if (hasTopBorder) {
                    below(topDivider)
                } else {
                    alignParentTop()
                }
                centerVertically()
                topMargin = dip(12)
                // A 60dp left margin leaves room for the icon, which starts 20dp from the left
                // edge.
                leftMargin = dip(60)
            }

            // Add divider
            ankoView({ ctx -> FLDivider(ctx, R.attr.fl_section_divider) }, 0) {}.lparams {
                topMargin = dip(12)
                // The bottom divider is anchored to the title, so the row's height follows the
                // title text.
                below(titleTextView)
            }
        }.layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
    }

    fun setIconToSearchResultsicon() {
        iconView.textResource = R.string.signs
    }

    fun setIconToNavIcon() {
        iconView.textResource = navIcon
    }

    fun removeMatchFormatting() {
        titleTextView.textResource = textResource
    }

    /**
     * The formatting starts from the title's current text as a plain String. Because toString
     * drops spans, calling this again re-formats the plain text instead of stacking highlights.
     */
    fun applyMatchingStringFormatting(matchingText: String) {
        val stringToFormat = titleTextView.text.toString()
        val formattedString = GlobalSearchActivity.createFormattedSearchString(stringToFormat, matchingText)

        // Apply formatting to the matching text in the title
        titleTextView.text = formattedString
    }
}
