package absence.create.flow

import android.app.Activity
import android.os.Build

/**
 * Modes 0 to 3 finish with result 260; any other mode recreates the activity unless it is already
 * finishing.
 */
class ActivityRestarter(
    val activity: Activity,
    val mode: Int
) : Runnable {

    override fun run() {
        val activity = activity
        when (mode) {
            0, 1, 2,3 -> {
                activity.setResult(260)
                activity.finish()
            }
            else -> if (!activity.isFinishing) {
                if (Build.VERSION.SDK_INT >= 28) {
                    activity.recreate()
                } else {
                    val sdkInt = Build.VERSION.SDK_INT
                    // Equals 1 only on API 26 and 27.
                    val needsRelaunch = if (sdkInt != 26) if (sdkInt == 27) 1 else 0 else 1
                    val relaunchMethod = androidx.core.app.d_2.f
                    var success = false
                    // single pass; any early exit or failure ends in a plain recreate below
                    recreateAttempt@ do {
                        // On API 26 and 27 this path needs relaunchMethod; below that it needs
                        // only d_2.e or d_2.d.
                        if (needsRelaunch == 0 || relaunchMethod != null) {
                            if (androidx.core.app.d_2.e != null || androidx.core.app.d_2.d != null) {
                                try {
                                    val fieldValue = androidx.core.app.d_2.c.get(activity)
                                    // A null field leaves the loop with success still false.
                                    fieldValue ?: break

                                    val receiver = androidx.core.app.d_2.b.get(activity)
                                    receiver ?: break

                                    val application = activity.application
                                    val callbacks = androidx.core.app.d_2.a_2(activity)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val mainHandler = androidx.core.app.d_2.g
                                    try {
                                        mainHandler.post(androidx.core.app.b_2(callbacks, fieldValue))
                                        try {
                                            if (Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27) {
                                                activity.recreate()
                                            } else {
                                                // The ten arguments must match the reflected method;
                                                // a mismatch throws, is caught below and ends in
                                                // recreate().
                                                relaunchMethod?.invoke(
                                                    receiver, fieldValue, null, null,
                                                    0, false, null, null,
                                                    false, false
                                                )
                                            }
                                        } finally {
                                            // Posted in finally, so it is queued even when
                                            // recreate() or invoke throws.
                                            mainHandler.post(androidx.core.app.c_2(application, callbacks))
                                        }
                                        // Set only after both posts and the recreate or invoke
                                        // have returned.
                                        success = true
                                        break@recreateAttempt
                                    } catch (e: Throwable) {
                                        // falls back to a plain recreate
                                    }
                                } catch (e: Throwable) {
                                    // falls back to a plain recreate
                                }
                            }
                        }
                    } while (false)
                    if (!success) activity.recreate()
                }
            }
        }
    }
}
