package com.symezo.common.view

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A plain message dialog with one button that closes it.
 */
object FLDialog {
    @JvmStatic
    fun show(context: Context, title: String, message: String, buttonText: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText, null)
            .show()
    }
}
