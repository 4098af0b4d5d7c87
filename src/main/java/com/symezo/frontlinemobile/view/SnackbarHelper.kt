package com.symezo.frontlinemobile.view

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.ui.CaseClickListener
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

import util.resolveThemeValue

object SnackbarHelper {
    @JvmStatic
    fun showSnackbar(
        coordinatorLayout: ViewGroup,
        message: String,
        length: Int,
        snackbarView: RelativeLayout,
        actionClickListener: View.OnClickListener?
    ) {
        val snackbar: Snackbar = Snackbar.i(coordinatorLayout, message, Snackbar.LENGTH_SHORT)
        val view = snackbar.i
        val context = view.context
        // These theme attributes must reference color resources, since resourceId is what gets
        // read.
        view.setBackgroundColor(
            ContextCompat.getColor(
                context,
                context.theme.resolveThemeValue(R.attr.snackbar_background_color, true).resourceId
            )
        )
        snackbar.j(length, CaseClickListener(actionClickListener, 10))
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
        snackbar.l?.a()
        val anchor = BaseTransientBottomBar.d_2(snackbar, snackbarView)
        // A global layout listener is added only while attached. The attach-state listener, added
        // always, covers later attachment.
        if (snackbarView.isAttachedToWindow) {
            snackbarView.viewTreeObserver.addOnGlobalLayoutListener(anchor)
        }
        snackbarView.addOnAttachStateChangeListener(anchor)
        snackbar.l = anchor
        // Shown only after styling and anchoring are complete.
        snackbar.k()
    }
}
