/*
 * Fills a static placeholder strip. The horizontal-list layout is inflated into this
 * RelativeLayout, and seven cell layouts are inflated into its list_container. Each cell gets a
 * styled card background, a right-hand gap, and a styled background on each direct child. Touch
 * interception stops the placeholder cells from reacting to input.
 */
package com.symezo.frontlinemobile.insights.view

import app.util.ViewHelper.createStyledDrawable
import kotlin.math.roundToInt
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.symezo.frontlinemobile.R

/**
 * A view displaying a horizontal list of seven placeholder "cards"
 * that intercepts all touch events so its children cannot be used.
 */
class HorizontalNoDataAvailableView(context: Context, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_no_data_available_horizontal_list, this)

        val container: LinearLayout = findViewById(R.id.list_container)
        // Density comes from the system display metrics, not from the passed context's resources.
        val density = Resources.getSystem().displayMetrics.density
        // Converts 8 dp to pixels: a density of 2.0 gives 16 px, used as the right margin after
        // each card.
        val start = (8 * density).roundToInt()
        // The range 0..6 is inclusive, so exactly seven cells are added.
        for (i in 0..6) {
            val card = LayoutInflater
                .from(context)
                .inflate(R.layout.view_no_data_available_horizontal_cell, container, false)
            // The cast requires the cell layout's root to be a ViewGroup, or construction fails
            // with a ClassCastException.
            val root = card as ViewGroup
            card.background = createStyledDrawable(context,
                10, R.attr.cardBorder, 1,
                R.attr.cardBackground, 64, 64)
            val cardParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            cardParams.setMargins(0, 0, start, 0)
            // Only direct children are restyled; nested descendants keep their own backgrounds.
            for (j in 0 until root.childCount) {
                val child = root.getChildAt(j)
                child.background = createStyledDrawable(context,
                    3, R.attr.insights_no_data_available_foot, 0,
                    R.attr.insights_no_data_available_foot, 192, 192)
            }
            container.addView(card, cardParams)
        }
    }

    /**
     * Returning true for every event sends the whole gesture to this view's own onTouchEvent, so
     * no child receives it.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Intercept all touches to disable any interaction
        return true
    }
}
