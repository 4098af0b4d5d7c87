/*
 * Either closes the activity with CASCADE_CANCEL or recreates it, depending on mode.
 */
package absence.create.flow

import android.app.Activity
import androidx.core.app.ActivityCompat
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceConstants

class ActivityRestarter(
    val activity: Activity,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            // Modes 0 through 3 close the activity; any other value, for example 4 or -1, takes
            // the recreate branch.
            0, 1, 2,3 -> {
                activity.setResult(CreateAbsenceConstants.CASCADE_CANCEL)
                activity.finish()
            }
            else -> if (!activity.isFinishing) {
                ActivityCompat.recreate(activity)
            }
        }
    }
}
