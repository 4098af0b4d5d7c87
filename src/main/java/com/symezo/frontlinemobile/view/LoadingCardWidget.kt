/*
 * Loading placeholder card that takes its horizontal padding from resources, inflates the progress
 * indicator layout only when a context is given, and sets a loading accessibility description.
 */
package com.symezo.frontlinemobile.view

import android.content.Context
import android.widget.RelativeLayout

import com.symezo.frontlinemobile.R

class LoadingCardWidget(context: Context?) : RelativeLayout(context) {
    init {
        val hPadding = resources.getDimensionPixelSize(R.dimen.card_widget_horizontal_padding)
        setPadding(hPadding, 0, hPadding, 0)
        if (context != null) {
            inflate(context, R.layout.progress_indicator_card_widget, this)
        }
        contentDescription = getContext().getString(R.string.loading_accessibility_description)
    }
}
