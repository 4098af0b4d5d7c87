/*
 * Callback through which a bar cell reports its bar area's height.
 */
package com.symezo.frontlinemobile.view.charts

interface BarHeightListener {
    fun onHeightChanged(height: Int)
}
