/*
 * Handles the admin overview's filled/unfilled chart toggles and its retry button, with one
 * listener per button and the mode fixed at construction. The filled toggle restyles both graphs
 * and all six labels in place, moves the day marker to the filled graph and records it as the
 * fragment's selected graph. The unfilled toggle delegates to the fragment's updateGraphStyles.
 * The remaining mode hides the error view and reloads the fill counts.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.R
import app.util.ThemeUtils
import app.util.TypefaceCache

internal class OverviewToggleClickListener(
    private val fragment: AdminOverviewFragment,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            // Both graphs are repainted from chart attribute ids held on the fragment, so the
            // colours stay consistent with whatever the fragment chose.
            MODE_FILLED_TOGGLE -> {
                fragment.graphViewFilled.setPaintFill(fragment.selectedChartAttrId)
                fragment.graphViewUnfilled.setPaintFill(fragment.notSelectedChartAttrId)
                fragment.filledText.setTextColor(ContextCompat.getColor(
                    fragment.filledText.context,
                    ThemeUtils.resolveAttrResourceId(
                        fragment.requireContext().theme, R.attr.adminWidgetSelectedButton),
                ))
                fragment.filledText.typeface = TypefaceCache.SANS_SERIF_REGULAR
                fragment.filledAbsenceText.setTextColor(ContextCompat.getColor(
                    fragment.filledAbsenceText.context,
                    ThemeUtils.resolveAttrResourceId(
                        fragment.requireContext().theme, R.attr.adminWidgetSelectedButton),
                ))
                fragment.filledAbsenceText.typeface = TypefaceCache.SANS_SERIF_REGULAR
                // The filled count uses a fixed white instead of a theme attribute, so it stays
                // white under every theme. The other five labels are resolved from the theme on
                // each click.
                fragment.filledCountText.setTextColor(Color.WHITE)
                fragment.filledCountText.typeface = TypefaceCache.SANS_SERIF_BOLD
                fragment.unfilledText.setTextColor(ContextCompat.getColor(
                    fragment.unfilledText.context,
                    ThemeUtils.resolveAttrResourceId(
                        fragment.requireContext().theme, R.attr.adminWidgetNotSelectedButton),
                ))
                fragment.unfilledText.typeface = TypefaceCache.SANS_SERIF_REGULAR
                fragment.unfilledAbsenceText.setTextColor(ContextCompat.getColor(
                    fragment.unfilledAbsenceText.context,
                    ThemeUtils.resolveAttrResourceId(
                        fragment.requireContext().theme, R.attr.adminWidgetNotSelectedButton),
                ))
                fragment.unfilledAbsenceText.typeface = TypefaceCache.SANS_SERIF_REGULAR
                fragment.unfilledCountText.setTextColor(ContextCompat.getColor(
                    fragment.unfilledCountText.context,
                    ThemeUtils.resolveAttrResourceId(
                        fragment.requireContext().theme, R.attr.adminWidgetNotSelectedButton),
                ))
                fragment.unfilledCountText.typeface = TypefaceCache.SANS_SERIF_REGULAR
                // Setting -1 on the unfilled graph and the current day index on the filled graph
                // leaves only the filled graph drawing a point for the chosen day.
                fragment.graphViewUnfilled.pointToDraw = -1
                fragment.graphViewFilled.pointToDraw = fragment.selectedDayIndex
                // This stores the filled graph as shared state on the fragment, replacing any
                // previously selected graph.
                fragment.selectedGraph = fragment.graphViewFilled
            }
            MODE_UNFILLED_TOGGLE -> {
                fragment.updateGraphStyles()
            }
            else -> {
                // This branch serves MODE_RETRY_BUTTON and any unlisted mode. The error view is
                // hidden before the reload starts.
                fragment.errorView.visibility = View.GONE
                fragment.loadFillCounts()
            }
        }
    }

    companion object {
        const val MODE_FILLED_TOGGLE   = 0
        const val MODE_UNFILLED_TOGGLE = 1
        const val MODE_RETRY_BUTTON    = 2
    }
}
