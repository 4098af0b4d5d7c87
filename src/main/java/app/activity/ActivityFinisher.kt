package app.activity

import android.app.Activity
import app.crashstate.CrashStateHelper
import com.google.crypto.tink.aead.c_2

/**
 * Kind 0 passes the activity to the crash-state helper; any other kind finishes it with result
 * 260.
 */
class ActivityFinisher(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> CrashStateHelper.handle(c_2.c(activity))
            else -> {
                activity.setResult(260)
                activity.finish()
            }
        }
    }
}
