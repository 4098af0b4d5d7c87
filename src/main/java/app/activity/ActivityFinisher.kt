/*
 * Sets the CreateAbsenceConstants.CASCADE_CANCEL result on the held activity, then finishes it.
 */
package app.activity

import android.app.Activity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceConstants

/**
 * Finishes the activity with result 260.
 */
class ActivityFinisher(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        // The result has to be set before finish() so that it is delivered to the caller.
        activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
        activity.finish()
    }
}
