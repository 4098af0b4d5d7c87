package com.symezo.frontlinemobile.feature.home.activity

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Click handler for one widget at position. It passes the dialog, the current slot and the target
 * slot to moveWidget.
 */
class WidgetOrderClickListener(
  private val activity: WidgetOrderActivity,
  private val dialog: AlertDialog,
  private val position: Int,
  private val mode: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    // Mode 0 moves the widget up one slot; any other mode moves it to the last slot.
    when (mode) {
      // For example, slot 3 moves to slot 2. With a null widget list, the other branch targets -1.
      0 -> activity.moveWidget(dialog, position, position - 1)
      else -> activity.moveWidget(dialog, position, (activity.widgets?.size
          ?: 0).minus(1)
      )
    }
  }
}
