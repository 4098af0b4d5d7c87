package com.symezo.frontlinemobile.feature.timesheets.activity

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/**
 * Mode 0 enables submit only while the box is checked. Other modes forward to the chip's listener
 * s, if one is set.
 */
class TimeSheetsCheckedChangeListener(val target: KeyEvent.Callback, val mode: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val activity = target as TimeSheetsSubmissionActivity
                activity.submitButton.isEnabled = isChecked
            }
            else -> {
                (target as Chip).s?.onCheckedChanged(buttonView, isChecked)
            }
        }
    }

}
