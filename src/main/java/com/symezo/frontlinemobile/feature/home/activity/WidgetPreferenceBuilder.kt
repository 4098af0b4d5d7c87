/*
 * Appends a visible-widget preference for each labelled widget and numbers them through a shared
 * counter, so calls over a list get consecutive positions.
 */
package com.symezo.frontlinemobile.feature.home.activity

import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference

class WidgetPreferenceBuilder(
    private val activity: HomeActivity,
    val counter: IntArray
) : Function1<String, Unit> {

    override fun invoke(identifier: String) {
        val widget = activity.widgetsByName[identifier]
        widget?.getLabel(activity)?.let { label ->
            UserWidgetPreference.allVisibleWidgets.add(
                UserWidgetPreference.Widget(identifier, label, true, counter[0])
            )
            // Unlabelled widgets take no position, so ids A, B, C with B unlabelled give A 0 and C
            // 1.
            counter[0] += 1
        }
    }
}
