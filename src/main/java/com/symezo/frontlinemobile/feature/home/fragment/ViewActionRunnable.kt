/*
 * Runs one accessibility or state step on a PgActivityFragment chosen by the action code. Code 0
 * sends a focus event for the checked-in time view, code 1 announces "no longer checked in"
 * through the header, and any other code calls updateActivityState.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.view.accessibility.AccessibilityEvent
import com.symezo.frontlinemobile.R

class ViewActionRunnable(private val fragment: PgActivityFragment, private val action: Int) : Runnable {
    override fun run() {

        with(fragment) {
            when (action) {
                0 -> {
                    checkedInTimeTv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
                1 -> {
                    widgetHeader().announceForAccessibility(getString(R.string.no_longer_checked_in))
                }
                else -> {
                    updateActivityState()
                }
            }
        }
    }
}
