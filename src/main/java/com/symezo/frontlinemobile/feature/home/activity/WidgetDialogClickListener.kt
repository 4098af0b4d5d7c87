package com.symezo.frontlinemobile.feature.home.activity

import android.view.View
import androidx.appcompat.app.AlertDialog

class WidgetDialogClickListener(
    val activity: WidgetOrderActivity,
    val dialog: AlertDialog,
    val position: Int,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Mode 0 moves the widget to the first place, any other mode one place down.
        when (mode) {
            // For example, position 3 moves to 0 in mode 0 and to 4 in any other mode.
            0 -> {
                activity.moveWidget(dialog, position, 0)
            }
            else -> {
                activity.moveWidget(dialog, position, position + 1)
            }
        }
    }
}
