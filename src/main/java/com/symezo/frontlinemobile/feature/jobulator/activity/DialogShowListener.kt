package com.symezo.frontlinemobile.feature.jobulator.activity

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

class DialogShowListener(@JvmField val activity: ChooseCalendarAccountDialog) :
    DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // The style restore is posted 100 ms after show on the main looper, rather than run inside
        // this callback.
        Handler(Looper.getMainLooper()).postDelayed({ activity.restoresStyleAfterRotationPtr() }, 100L)
    }
}
