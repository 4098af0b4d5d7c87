/*
 * Callback for a tap on a widget row, giving the view, its widget and its position.
 */
package com.symezo.frontlinemobile.feature.home.adapter

import android.view.View
import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference

interface WidgetClickListener {
    fun onItemClick(view: View, widget: UserWidgetPreference.Widget, position: Int)
}
