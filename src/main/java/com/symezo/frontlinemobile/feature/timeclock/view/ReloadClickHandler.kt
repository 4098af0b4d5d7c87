/*
 * Reload action for a card: it shows the loading state, then refreshes.
 */
package com.symezo.frontlinemobile.feature.timeclock.view

import android.view.View

class ReloadClickHandler(
    private val widget: AbstractCardWidget
) : (View) -> Unit {
    override fun invoke(view: View) {
        widget.showLoading()
        widget.refresh()
    }
}
