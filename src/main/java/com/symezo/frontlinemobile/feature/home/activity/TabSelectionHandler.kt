/*
 * Shows the named widget's fragment with both display flags set to false. An unknown identifier,
 * or a widget without a fragment, changes nothing.
 */
package com.symezo.frontlinemobile.feature.home.activity

import android.os.Bundle

class TabSelectionHandler(
    private val activity: HomeActivity
) : Function1<String, Unit> {

    override fun invoke(identifier: String) {
        val widget = activity.widgetsByName[identifier]
        widget?.getFragment()?.let { fragment ->
            val arguments = Bundle().apply {
                putBoolean("inverseColors", false)
                putBoolean("onLandingPage", false)
            }
            // Replaces any arguments the fragment already had.
            fragment.arguments = arguments
            activity.addWidgetFragment(fragment, identifier)
        }
    }
}
