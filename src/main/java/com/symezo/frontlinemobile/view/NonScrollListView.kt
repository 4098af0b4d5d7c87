package com.symezo.frontlinemobile.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewManager
import android.widget.ListView

import org.jetbrains.anko.custom.ankoView

/**
 * A ListView that does not scroll itself: it measures tall enough to show every row, for use inside a
 * scrolling parent.
 */
class NonScrollListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
        layoutParams?.height = measuredHeight
    }
}

fun ViewManager.nonScrollListView(theme: Int = 0) = nonScrollListView(theme) {}
/**
 * Builds the list, runs init on it, then adds it to this parent.
 */
inline fun ViewManager.nonScrollListView(theme: Int = 0, init: NonScrollListView.() -> Unit) =
        ankoView({ NonScrollListView(it)}, theme = theme, init = init)
