/*
 * Restyles the admin overview's three day buttons (yesterday, today, tomorrow) when one of them is
 * tapped. Each button gets its own listener that shares the fragment; the mode fixed at
 * construction picks the branch. The tomorrow and other-mode branches call the fragment's
 * selectDay, then recolour and re-weight the three day labels themselves. The today branch hands
 * all of this to the fragment's updateDayButtons.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import themes.resolveThemeValue

import android.view.View
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.R
import app.util.TypefaceCache

/**
 * The mode must be one of the companion constants. Any value other than MODE_TODAY or
 * MODE_TOMORROW falls through to the yesterday styling.
 */
internal class DayFilterClickListener(
    private val fragment: AdminOverviewFragment,
    private val mode: Int,
) : View.OnClickListener {

    /**
     * The clicked view v is ignored. The outcome depends only on the mode passed at construction,
     * so one button's listener always applies the same styling.
     */
    override fun onClick(v: View) {
        when (mode) {
            MODE_TODAY -> {
                // Today's selection and styling live in the fragment, so this branch changes
                // nothing directly. Editing the other branches does not affect it.
                fragment.updateDayButtons()
            }
            MODE_TOMORROW -> {
                // The day index is handed to the fragment before the labels are restyled. This
                // branch passes 3, while the fallthrough branch passes 1.
                fragment.selectDay(3)
                // Colours come from theme attributes and are resolved on every click rather than
                // cached. Exactly one label gets the selected attribute and the black typeface;
                // the other two get the not-selected attribute and bold.
                fragment.tomorrowText.setTextColor(ContextCompat.getColor(
                    fragment.tomorrowText.context,
                    resolveThemeValue(
                        fragment.requireContext().theme,
                        R.attr.adminWidgetSelectedDayButton,
                        true,
                    ).resourceId,
                ))
                fragment.tomorrowText.typeface = TypefaceCache.SANS_SERIF_BLACK
                fragment.yesterdayText.setTextColor(ContextCompat.getColor(
                    fragment.yesterdayText.context,
                    resolveThemeValue(
                        fragment.requireContext().theme,
                        R.attr.adminWidgetNotSelectedDayButton,
                        true,
                    ).resourceId,
                ))
                fragment.yesterdayText.typeface = TypefaceCache.SANS_SERIF_BOLD
                fragment.todayText.setTextColor(ContextCompat.getColor(
                    fragment.todayText.context,
                    resolveThemeValue(
                        fragment.requireContext().theme,
                        R.attr.adminWidgetNotSelectedDayButton,
                        true,
                    ).resourceId,
                ))
                fragment.todayText.typeface = TypefaceCache.SANS_SERIF_BOLD
            }
            else -> {
                // This branch catches MODE_YESTERDAY and any unlisted mode. For example, a
                // listener built with mode 7 behaves exactly like yesterday and calls
                // selectDay(1).
                fragment.selectDay(1)
                fragment.tomorrowText.setTextColor(ContextCompat.getColor(
                    fragment.tomorrowText.context,
                    resolveThemeValue(
                        fragment.requireContext().theme,
                        R.attr.adminWidgetNotSelectedDayButton,
                        true,
                    ).resourceId,
                ))
                fragment.tomorrowText.typeface = TypefaceCache.SANS_SERIF_BOLD
                fragment.yesterdayText.setTextColor(ContextCompat.getColor(
                    fragment.yesterdayText.context,
                    resolveThemeValue(
                        fragment.requireContext().theme,
                        R.attr.adminWidgetSelectedDayButton,
                        true,
                    ).resourceId,
                ))
                // The yesterday label is the only one shown as selected here, mirroring the
                // tomorrow branch with the roles swapped.
                fragment.yesterdayText.typeface = TypefaceCache.SANS_SERIF_BLACK
                fragment.todayText.setTextColor(ContextCompat.getColor(
                    fragment.todayText.context,
                    resolveThemeValue(
                        fragment.requireContext().theme,
                        R.attr.adminWidgetNotSelectedDayButton,
                        true,
                    ).resourceId,
                ))
                fragment.todayText.typeface = TypefaceCache.SANS_SERIF_BOLD
            }
        }
    }

    companion object {
        /**
         * These values are what callers pass as mode. Changing them requires every construction
         * site to use the constants, not literals.
         */
        const val MODE_TODAY     = 0
        const val MODE_TOMORROW  = 1
        const val MODE_YESTERDAY = 2
    }
}
