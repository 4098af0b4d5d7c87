/*
 * Rounded-rectangle background for list cells, with 5dp corners and a 1dp border and colours
 * resolved from theme attributes. It starts with the content background fill and card border, and
 * setChecked switches between that look and a solid blue fill and border.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.graphics.drawable.GradientDrawable

import androidx.core.content.ContextCompat

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.R

class CreateAbsenceBackgroundDrawable(private val context: Context) : GradientDrawable() {
    init {
        val theme = context.theme

        shape = RECTANGLE
        cornerRadius = FLViewUtils.dpToPx(5).toFloat()
        // Starting colours are the same ones setChecked(false) applies, so a new drawable looks
        // unchecked.
        setColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.contentBackground)))
        setStroke(FLViewUtils.dpToPx(1), ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.cardBorder)))
    }

    /**
     * When checked, fill and stroke both use blueButtonSolid, so the border matches the fill; the
     * stroke width stays 1dp either way.
     */
    fun setChecked(checked: Boolean) {
        val theme = context.theme

        val background = if (checked) R.attr.blueButtonSolid else R.attr.contentBackground
        val stroke = if (checked) R.attr.blueButtonSolid else R.attr.cardBorder

        setColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, background)))
        setStroke(FLViewUtils.dpToPx(1), ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, stroke)))
    }
}
