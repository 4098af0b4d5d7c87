/*
 * Builds a filter bar row: a themed RelativeLayout placed inside this LinearLayout holds a divider
 * pinned to the top, a font-icon filter glyph on the left, and a centred "filtered by" label with
 * a status line below it. Each of the three constructors builds the same tree, so a layout change
 * must be repeated in all three. After construction, callers switch between two display states:
 * setFilteredByText shows a description in blue, and setNoFiltersSelected shows the "none" string
 * in gray. The extension functions at the end let Anko DSL code create this view.
 */
package com.symezo.frontlinemobile.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.R

import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.below
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

/**
 * Filter bar whose icon and status colours follow whether any filter is applied.
 */
class FilterButtonView : LinearLayout {
    /**
     * Set in every constructor, so it is ready before either state setter can be called.
     */
    private lateinit var filterIcon: TextView
    /**
     * Public so callers can read or style the status line directly. It is assigned inside the
     * label's also block in every constructor.
     */
    lateinit var status : TextView
    constructor(context: Context) : super(context) {
        // The child RelativeLayout carries all content and the themed background. The outer
        // LinearLayout only hosts it.
        relativeLayout {
            id = View.generateViewId()
            backgroundColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)
            // Index 0 puts the divider first among the children. alignParentTop keeps it on the
            // top edge.
            ankoView({ FLDivider(it, R.attr.fl_section_divider) }, 0) {
            }.lparams {
                width = wrapContent
                height = wrapContent
                alignParentTop()
            }
            //Filter  icon text
            filterIcon = textView {
                id = View.generateViewId()
                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.blueTextButton)
                textSize = 18f
                typeface = FLTypefaceManager.getFontAwesomeFiveLight(context)
                textResource = R.string.fl_filter
                padding = dip(12)
            }.lparams {
                width = wrapContent
                height = wrapContent
                marginStart = dip(4)
                centerVertically()
                alignParentLeft()
            }

            // The label's reference is not stored. It is only used as the anchor for the status
            // view.
            textView {
                id = View.generateViewId()
                textSize = 16f
                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
                textResource = R.string.filtered_by
            }.lparams {
                width = wrapContent
                height = wrapContent
                centerHorizontally()
                topMargin = dip(8)
            }.also {
                status = textView {
                    id = View.generateViewId()
                    textSize = 16f
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.blueTextButton)
                }.lparams {
                    width = wrapContent
                    height = wrapContent
                    centerHorizontally()
                    below(it)
                    bottomMargin = dip(10)
                }
            }
        }
    }

    /**
     * Shows the given text and turns both the status and the icon blue, undoing any gray set by
     * setNoFiltersSelected. An empty string leaves a blank status line that is still coloured
     * blue.
     */
    fun setFilteredByText(text: String) {
        status.text = text
        status.textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.blueTextButton)
        filterIcon.textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.blueTextButton)
    }

    /**
     * Puts the status into the no-filter state: the "none" string, with both status and icon gray
     * to match the label.
     */
    fun setNoFiltersSelected() {
        status.textResource = R.string.none
        status.textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
        filterIcon.textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
    }

    /**
     * Same tree as the one-argument constructor. This is the form used when the view is inflated
     * from XML with attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        relativeLayout {
            id = View.generateViewId()
            backgroundColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)
            ankoView({ FLDivider(it, R.attr.fl_section_divider) }, 0) {
            }.lparams {
                width = wrapContent
                height = wrapContent
                alignParentTop()
            }
            //Filter  icon text
            filterIcon = textView {
                id = View.generateViewId()
                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.blueTextButton)
                textSize = 18f
                typeface = FLTypefaceManager.getFontAwesomeFiveLight(context)
                textResource = R.string.fl_filter
                padding = dip(12)
            }.lparams {
                width = wrapContent
                height = wrapContent
                marginStart = dip(4)
                centerVertically()
                alignParentLeft()
            }

            textView {
                id = View.generateViewId()
                textSize = 16f
                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
                textResource = R.string.filtered_by
            }.lparams {
                width = wrapContent
                height = wrapContent
                centerHorizontally()
                topMargin = dip(8)
            }.also {
                status = textView {
                    id = View.generateViewId()
                    textSize = 16f
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.blueTextButton)
                }.lparams {
                    width = wrapContent
                    height = wrapContent
                    centerHorizontally()
                    below(it)
                    bottomMargin = dip(10)
                }
            }
        }
    }
    /**
     * Same tree again, with a default style attribute passed to LinearLayout.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        relativeLayout {
            id = View.generateViewId()
            backgroundColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)
            ankoView({ FLDivider(it, R.attr.fl_section_divider) }, 0) {
            }.lparams {
                width = wrapContent
                height = wrapContent
                alignParentTop()
            }
            //Filter  icon text
            filterIcon = textView {
                id = View.generateViewId()
                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.blueTextButton)
                textSize = 18f
                typeface = FLTypefaceManager.getFontAwesomeFiveLight(context)
                textResource = R.string.fl_filter
                padding = dip(12)
            }.lparams {
                width = wrapContent
                height = wrapContent
                marginStart = dip(4)
                centerVertically()
                alignParentLeft()
            }

            textView {
                id = View.generateViewId()
                textSize = 16f
                textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
                textResource = R.string.filtered_by
            }.lparams {
                width = wrapContent
                height = wrapContent
                centerHorizontally()
                topMargin = dip(8)
            }.also {
                status = textView {
                    id = View.generateViewId()
                    textSize = 16f
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.blueTextButton)
                }.lparams {
                    width = wrapContent
                    height = wrapContent
                    centerHorizontally()
                    below(it)
                    bottomMargin = dip(10)
                }
            }
        }
    }
    /**
     * In Kotlin this initializer runs after the super call and before any secondary constructor
     * body, so the builders above can use it. The `!!` throws if the context has no theme.
     */
    val theme: Resources.Theme = context.theme!!
}

/**
 * Shorthand for the DSL builder with an empty init block.
 */
fun ViewManager.filterButtonView(theme: Int = 0) = filterButtonView(theme) {}
/**
 * Creates the view through the one-argument constructor only, so no attributes are passed. The
 * theme argument goes to ankoView, which applies it when the view is created, and init runs to
 * configure the view before Anko adds it to the parent.
 */
inline fun ViewManager.filterButtonView(theme: Int = 0, init: FilterButtonView.() -> Unit) =
        ankoView({ FilterButtonView(it)}, theme, init)
