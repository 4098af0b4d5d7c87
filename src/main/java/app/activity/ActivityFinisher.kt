package app.activity

import android.app.Activity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceConstants

/**
 * Finishes the activity with result 260. (The kind 0 this runnable also served handed the activity
 * to the bug-reporting SDK's crash-state helper; nothing in the app constructs it.)
 */
class ActivityFinisher(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
        activity.finish()
    }
}
