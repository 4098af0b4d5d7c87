/*
 * Draws a horizontal bar split into a filled segment and an empty segment, whose widths come from
 * layout weights out of a total of 100. The init block creates both child views with a starting
 * 10/90 split. setProgress later rewrites both weights so the filled share equals the given
 * percentage.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.symezo.frontlinemobile.R
import app.util.ThemeUtils

class CreateAbsenceProgressBar(
  context: Context,
  attrs: AttributeSet
) : LinearLayout(context, attrs) {
  private val backgroundView: View
  private val foregroundView: View

  init {
    orientation = HORIZONTAL
    // A weightSum of 100 lets each child's weight act directly as a percentage of the bar width.
    weightSum = 100f

    val theme = context.theme
    // Zero width makes the child's width come only from its weight.
    val filledLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
    filledLayoutParams.weight = 10f
    foregroundView = View(context)
    foregroundView.setBackgroundResource(ThemeUtils.resolveThemeValue(theme, R.attr.progress_bar_foreground_color, true).resourceId)
    addView(foregroundView, filledLayoutParams)

    val emptyLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
    emptyLayoutParams.weight = 90f
    backgroundView = View(context)
    backgroundView.setBackgroundResource(ThemeUtils.resolveThemeValue(theme, R.attr.progress_bar_background_color, true).resourceId)
    addView(backgroundView, emptyLayoutParams)
  }

  fun setProgress(progress: Float) {
    var progress = progress
    // Out-of-range input, for example 150f or -5f, is reset to 0 rather than clamped, which leaves
    // the bar empty.
    if (progress < 0f || progress > 100f) {
      progress = 0f
    }

    var layoutParams = backgroundView.layoutParams as LayoutParams
    // For example, progress 30 gives the empty part weight 70 and the filled part weight 30.
    layoutParams.weight = 100f - progress
    // Reassigning layoutParams triggers a new layout pass, so the changed weight is applied.
    backgroundView.layoutParams = layoutParams

    layoutParams = foregroundView.layoutParams as LayoutParams
    layoutParams.weight = progress
    foregroundView.layoutParams = layoutParams
  }
}
