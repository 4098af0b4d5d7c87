/*
 * When the dialog is dismissed, the owning ChooseCalendarAccountDialog is dismissed 100 ms later
 * on the main looper, whatever thread the callback arrives on.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

class DialogDismissListener(@JvmField val activity: ChooseCalendarAccountDialog) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        Handler(Looper.getMainLooper()).postDelayed({ activity.dismiss() }, 100L)
    }
}
