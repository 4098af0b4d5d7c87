/*
 * Rounded-rectangle card background with a 1dp stroke, coloured from theme attributes and
 * recoloured in place when its cell's checked state changes. Its init colours match
 * updateColors(false), so a new drawable already looks unselected.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import com.symezo.frontlinemobile.R
import kotlin.math.roundToInt
import app.util.ThemeUtils
import androidx.core.content.ContextCompat

class CellBackgroundDrawable(private val context: Context) : GradientDrawable() {

    init {
        val theme = context.theme
        shape = RECTANGLE
        val systemResources = Resources.getSystem()
        // Corner radius and stroke width use the system density: at density 3.0 the corner is 15px
        // and the stroke is 3px.
        val corner = (5 * systemResources.displayMetrics.density).roundToInt().toFloat();
        cornerRadius = corner
        val backgroundColor = ThemeUtils.resolveThemeValue(theme, R.attr.contentBackground, true).resourceId
        setColor(ContextCompat.getColor(context, backgroundColor))

        val strokeWidth = (1 * systemResources.displayMetrics.density).roundToInt()
        val color = ThemeUtils.resolveThemeValue(theme, R.attr.cardBorder, true).resourceId
        setStroke(strokeWidth, ContextCompat.getColor(context, color))
    }

    /**
     * When selected, blueButtonSolid is used for both fill and border, so the border merges into
     * the fill. When unselected, contentBackground and cardBorder are restored. The stroke width
     * is set again because setStroke takes the width and the colour together.
     */
    fun updateColors(isSelected: Boolean = false) {
        val primaryColor: Int
        val borderColor: Int
        val theme = context.theme
        if (isSelected) {
            primaryColor = R.attr.blueButtonSolid
            borderColor = R.attr.blueButtonSolid
        } else {
            primaryColor = R.attr.contentBackground
            borderColor = R.attr.cardBorder
        }
        val backgroundColor = TypedValue()
        theme.resolveAttribute(primaryColor, backgroundColor, true)
        setColor(
            ContextCompat.getColor(context, backgroundColor.resourceId)
        )
        val strokeWidth = (1 * Resources.getSystem().displayMetrics.density).roundToInt()
        setStroke(
            strokeWidth,
            ContextCompat.getColor(context, ThemeUtils.resolveThemeValue(theme, borderColor, true).resourceId)
        )
    }
}
