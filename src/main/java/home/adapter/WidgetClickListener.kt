/*
 * Receives a tap on a widget row with its view, widget and position.
 */
package home.adapter

import android.view.View
import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference

interface WidgetClickListener {
    fun onWidgetClick(view: View, widget: UserWidgetPreference.Widget, position: Int)
}
