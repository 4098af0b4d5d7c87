/*
 * Builds a short-duration Snackbar on coordinatorLayout, colours its background, action text and
 * message text from theme attributes, wraps the action listener, anchors the snackbar to
 * snackbarView and shows it.
 */
package com.symezo.frontlinemobile.view

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.symezo.frontlinemobile.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

import themes.resolveThemeValue

object SnackbarHelper {
    @JvmStatic
    fun showSnackbar(
        coordinatorLayout: ViewGroup,
        message: String,
        actionResId: Int,
        snackbarView: RelativeLayout,
        actionClickListener: View.OnClickListener?
    ) {
        val snackbar: Snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT)
        // The colours below are resolved through the snackbar view's own context, so they follow
        // the theme that view carries.
        val view = snackbar.view as ViewGroup
        val context = view.context
        view.setBackgroundColor(
            ContextCompat.getColor(
                context,
                context.theme.resolveThemeValue(R.attr.snackbar_background_color, true).resourceId
            )
        )
        // A null listener is passed through to setAction as null, so no delayed wrapper is
        // created.
        snackbar.setAction(actionResId, actionClickListener?.let { listener ->
            // Re-dispatches the same view to the wrapped listener 250 ms later.
            View.OnClickListener { v -> v.postDelayed({ listener.onClick(v) }, 250L) }
        })
        (view.getChildAt(0) as SnackbarContentLayout)
            .actionView
            .setTextColor(
                ContextCompat.getColor(
                    context,
                    context.theme.resolveThemeValue(R.attr.snackbar_action_color, true).resourceId
                )
            )
        view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).apply {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    context.theme.resolveThemeValue(R.attr.snackbar_message_color, true).resourceId
                )
            )
        }
        // Anchor the snackbar to snackbarView, replacing any previous anchor
        snackbar.anchorView = snackbarView
        // Shown last so that every colour and the anchor are already set when it appears.
        snackbar.show()
    }
}
