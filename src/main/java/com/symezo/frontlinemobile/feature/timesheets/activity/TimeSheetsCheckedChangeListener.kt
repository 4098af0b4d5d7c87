package com.symezo.frontlinemobile.feature.timesheets.activity

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/**
 * Mode 0 enables submit only while the box is checked. Other modes are a Chip's own forwarding to
 * its listener, which Chip does itself.
 */
class TimeSheetsCheckedChangeListener(val target: KeyEvent.Callback, val mode: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val activity = target as TimeSheetsSubmissionActivity
                activity.submitButton.isEnabled = isChecked
            }
            else -> {
                // Forwarding a chip's own change to its listener is Chip's internal work (its
                // listener field is private); Chip does it itself.
                target as Chip
            }
        }
    }

}
