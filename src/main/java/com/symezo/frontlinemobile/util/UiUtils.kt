/*
 * Small UI helpers: a two-button alert dialog, confirmation-number labels built from string
 * resources, and a rounded, tinted background drawable, all without stored state.
 */
package com.symezo.frontlinemobile.util

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.R

object UiUtils {
  fun showAlertDialog(
      context: Context,
      title: String,
      message: String,
      positiveButtonMessage: String,
      negativeButtonMessage: String
  ) {

    // Both buttons only dismiss the dialog, so the caller learns nothing about which one was
    // pressed.
    val alertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButtonMessage) { dialog: DialogInterface, _: Int ->
          dialog.dismiss()
        }
        .setNegativeButton(negativeButtonMessage) { dialog: DialogInterface, _: Int ->
          dialog.dismiss()
        }.create()

    alertDialog.show()
  }

  fun getFormattedConfNumber(context: Context, confNumber: String): String {
    // The number is appended with no separator, so any spacing has to be part of the resource
    // text.
    return context.getString(R.string.conf_num).plus(confNumber)
  }

  fun getFormattedConfNumberAccessable(context: Context, confNumber: String): String {
    return context.getString(R.string.conf_num_accessable).plus(confNumber)
  }

  fun getBackgroundRoundedEdges(context: Context, cornerRadius: Float, colorRes: Int): GradientDrawable {
    val rectShape = GradientDrawable()
    rectShape.cornerRadius = cornerRadius
    // colorRes is a colour resource id resolved through the context, not a colour value.
    rectShape.setTint(ContextCompat.getColor(context, colorRes))
    return rectShape

  }

}
