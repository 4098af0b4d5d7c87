/*
 * Decides whether the named widget can be shown under the given services, and answers false for an
 * identifier with no widget.
 */
package com.symezo.frontlinemobile.feature.home.activity

import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices

class WidgetVisibilityFilter(
    private val activity: HomeActivity,
    val filter: HomeFragmentHelperBundleOfServices
) : Function1<String, Boolean> {

    override fun invoke(identifier: String): Boolean {
        val widget = activity.widgetsByName[identifier]
        return widget?.canShow(filter) ?: false
    }
}
