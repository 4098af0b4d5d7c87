package com.symezo.frontlinemobile.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewManager
import android.widget.GridView

import org.jetbrains.anko.custom.ankoView

/**
 * A GridView that does not scroll itself: it measures tall enough to show every row, for use inside a
 * scrolling parent.
 */
class NonScrollGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
        layoutParams?.height = measuredHeight
    }
}

fun ViewManager.nonScrollGridView(theme: Int = 0) = nonScrollGridView(theme) {}
/**
 * Builds the grid, runs init on it, then adds it to this parent.
 */
inline fun ViewManager.nonScrollGridView(theme: Int = 0, init: NonScrollGridView.() -> Unit) =
        ankoView({ NonScrollGridView(it)}, theme = theme, init = init)
