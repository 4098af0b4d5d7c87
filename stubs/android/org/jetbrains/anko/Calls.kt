// Stand-in for Anko's call-style helpers (org.jetbrains.anko): text setters in function form,
// running on the main thread, and a message dialog builder on AlertDialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.TextView

fun TextView.setTextColorResource(colorRes: Int) {
    textColorResource = colorRes
}

fun TextView.setTextResource(textRes: Int) {
    textResource = textRes
}

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}

interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context
    fun positiveButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun show(): D
}

class AndroidAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    val builder: AlertDialog.Builder = AlertDialog.Builder(ctx)

    override fun positiveButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun show(): AlertDialog = builder.show()
}

fun Context.alert(message: CharSequence, title: CharSequence? = null,
                  init: (AlertBuilder<DialogInterface>.() -> Unit)? = null): AlertBuilder<DialogInterface> {
    val alert = AndroidAlertBuilder(this)
    if (title != null) alert.builder.setTitle(title)
    alert.builder.setMessage(message)
    init?.invoke(alert)
    return alert
}
