/*
 * Restyles the clock button of TimeEventActivity whenever the cancel callback fires.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import app.location2.CancelListener

class TimeEventRetryCallback(
    private val activity: TimeEventActivity
) : CancelListener {
    @Override
    override fun onCancel() {
        activity.updateClockButtonStyle()
    }
}
