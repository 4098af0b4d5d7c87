/*
 * Shows a one-row legend of two colored dots, each followed by its label text. The four text views
 * are built as fields and attached in the init block with zero size, and they get their sizes and
 * positions only from the constraint set that updateLabels applies, so updateLabels must be called
 * before the legend lays out as intended. Each call replaces all four views' constraints, so it
 * can be repeated with new texts and colors.
 */
package com.symezo.frontlinemobile.view.charts

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.symezo.frontlinemobile.R
import app.util.TypefaceCache
import kotlin.math.roundToInt

/**
 * Renders a legend for bar charts.
 */
class FLBarChartLegend(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    // first
    val firstDot = TextView(context).apply {
        // The dot is a glyph drawn in the solid icon font, and it has no color of its own until
        // updateLabels sets one.
        id = View.generateViewId()
        typeface = TypefaceCache.getFontAwesome5Solid(context)
        setText(R.string.fl_circle)
        textSize = 7f
    }
    /**
     * The label text stays empty until updateLabels fills it.
     */
    val firstLabel = TextView(context).apply {
        id = View.generateViewId()
        setTextColor(context.getColorFromTheme(R.attr.gray5))
        textSize = 10f
    }

    // second
    val secondDot = TextView(context).apply {
        id = View.generateViewId()
        typeface = TypefaceCache.getFontAwesome5Solid(context)
        setText(R.string.fl_circle)
        textSize = 7f
    }
    val secondLabel = TextView(context).apply {
        id = View.generateViewId()
        setTextColor(context.getColorFromTheme(R.attr.gray5))
        textSize = 10f
    }

    /**
     * The views are added with zero width and height, and the constraints from updateLabels decide
     * their real size.
     */
    init {
        addView(firstDot, 0, 0)
        addView(firstLabel, 0, 0)
        addView(secondDot, 0, 0)
        addView(secondLabel, 0, 0)
    }

    /**
     * The two color arguments are theme attributes, not color values, and each is resolved through
     * the context's theme before it is applied.
     */
    fun updateLabels(
        firstLabelText: String, secondLabelText: String,
        @AttrRes firstLabelColorRes: Int, @AttrRes secondLabelColorRes: Int
    ) {
        firstLabel.text = firstLabelText
        secondLabel.text = secondLabelText

        firstDot.setTextColor(context.getColorFromTheme(firstLabelColorRes))
        secondDot.setTextColor(context.getColorFromTheme(secondLabelColorRes))

        // Cloning keeps the layout's current parameters, and clearing each view drops the
        // constraints from an earlier call so that none of them are kept.
        val set = ConstraintSet()
        set.clone(this)
        set.clear(firstDot.id)
        set.clear(firstLabel.id)
        set.clear(secondDot.id)
        set.clear(secondLabel.id)

        // A default of 1 is ConstraintSet.MATCH_CONSTRAINT_WRAP, so each zero-sized view wraps its
        // text but cannot grow past its constraints.
        set.constrainDefaultWidth(firstDot.id, 1)
        set.constrainDefaultHeight(firstDot.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        set.constrainDefaultWidth(firstLabel.id, 1)
        set.constrainDefaultHeight(firstLabel.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        set.constrainDefaultWidth(secondDot.id, 1)
        set.constrainDefaultHeight(secondDot.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)
        set.constrainDefaultWidth(secondLabel.id, 1)
        set.constrainDefaultHeight(secondLabel.id, ConstraintSet.MATCH_CONSTRAINT_WRAP)

        // first layout
        // top
        set.connect(firstDot.id, 3, 0, 3)
        // bottom
        set.connect(firstDot.id, 4, 0, 4)
        // start
        set.connect(firstDot.id, 6, 0, 6)
        // top
        set.connect(firstLabel.id, 3, 0, 3)
        // bottom
        set.connect(firstLabel.id, 4, 0, 4)
        // start, next to dot
        set.connect(firstLabel.id, 6, firstDot.id, 7, (4 * Resources.getSystem().displayMetrics.density).roundToInt())

        // second layout
        // top
        set.connect(secondDot.id, 3, 0, 3)
        // bottom
        set.connect(secondDot.id, 4, 0, 4)
        // start, next to label
        set.connect(secondDot.id, 6, firstLabel.id, 7, (8 * Resources.getSystem().displayMetrics.density).roundToInt())
        // top
        set.connect(secondLabel.id, 3, 0, 3)
        // bottom
        set.connect(secondLabel.id, 4, 0, 4)
        // start, next to dot
        set.connect(secondLabel.id, 6, secondDot.id, 7, (4 * Resources.getSystem().displayMetrics.density).roundToInt())

        // apply the constraints set to this layout
        set.applyTo(this)
    }

}
