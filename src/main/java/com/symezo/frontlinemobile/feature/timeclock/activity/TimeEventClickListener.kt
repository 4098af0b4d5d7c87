/*
 * Handles two clicks on the time event screen, chosen by type. Type 0 marks a clock action pending
 * and then runs the clock button handler.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.content.Intent
import android.view.View

class TimeEventClickListener(
    private val activity: TimeEventActivity,
    private val type: Int
) : View.OnClickListener {

    @Override
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                activity.hasPendingClockAction = true
                activity.onClickClockButton()
            }
            else -> {
                // The flag is set before launch, so it is already true when the activity next
                // resumes from the comment picker.
                activity.skipNextResume = true
                val commentSelectionActivityIntent: Intent = Intent(
                    activity,
                    TimeClockCommentSelectionActivity::class.java
                )
                activity.intentLauncher.launch(commentSelectionActivityIntent)
            }
        }
    }
}
