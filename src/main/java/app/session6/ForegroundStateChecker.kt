package app.session6

import android.app.ActivityManager
import android.content.Context
import app.core.AppContextHolder

/**
 * Checks foreground state at current moment.
 * Returns true when a running process of this app is in the foreground.
 */
object ForegroundStateChecker : ForegroundChecker {

    /**
     * Missing context, activity manager or process list all return true.
     */
    override fun isInForeground() : Boolean {
        val context = AppContextHolder.getContext() ?: return true
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return true
        val runningAppProcesses =
            activityManager.runningAppProcesses?.takeIf { it.isNotEmpty() } ?: return true

        val foregroundTask = runningAppProcesses.find {
            val appContext = AppContextHolder.getContext()!!
            // A process counts only when both its importance is foreground and its name equals
            // this package.
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    it.processName == appContext.packageName
        }

        return foregroundTask != null
    }
}
