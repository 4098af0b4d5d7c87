package com.symezo.frontlinemobile.feature.jobulator.activity

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

class DialogShowListener(@JvmField val activity: ChooseCalendarAccountDialog) :
    DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // The shown event is posted 100 ms after show on the main looper, rather than from inside
        // this callback, as the other choose-calendar dialog does.
        Handler(Looper.getMainLooper()).postDelayed({ activity.eventBus.post(ChooseCalendarShownEvent()) }, 100L)
    }
}
