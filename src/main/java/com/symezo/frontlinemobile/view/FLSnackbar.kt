/*
 * Builds and shows a Snackbar whose background, message text and optional action text are coloured
 * from theme attributes, resolved through the context of the Snackbar's own view.
 */
package com.symezo.frontlinemobile.view

import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.R
import com.google.android.material.snackbar.Snackbar

/**
 * Generates a Snackbar styled with the colors of the current theme.
 */
object FLSnackbar {
  fun showSnackbar(
          coordinatorLayout: CoordinatorLayout,
          messageResource: Int,
          duration: Int,
          actionResource: Int?,
          listener: View.OnClickListener?
  ) {

    val snackbar = Snackbar.make(coordinatorLayout, messageResource, duration)

    val view = snackbar.view
    val context = view.context
    val theme = context.theme

    // Set color of SnackBar background
    val background = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.snackbar_background_color) )
    view.setBackgroundColor(background)

    // If there's an action, do some modifications
    if (actionResource != null && listener != null) {
      // The action is added only when both the label and the listener are non-null, and the
      // listener runs 250 ms after the tap, posted on the tapped view.
      snackbar.setAction(actionResource, View.OnClickListener { view ->
        view.postDelayed( { listener.onClick(view) }, 250)
      })
      snackbar.setActionTextColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.snackbar_action_color)))
    }

    // The message TextView is found inside the Snackbar view by the Material library's
    // snackbar_text id.
    val text = view.findViewById<TextView>(R.id.snackbar_text)

    text.setTextColor(ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(theme, R.attr.snackbar_message_color)))

    snackbar.show()
  }
}
