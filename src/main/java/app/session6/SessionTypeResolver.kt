/*
 * Classifies a starting session as initial, newly counted or stitched onto the previous one, using
 * stitching settings from TraceSettings, and reports the app's installer package.
 */
package app.session6

import android.content.Context
import app.welsaria.AppHelpers
import app.welsaria.InstabugUtils
import app.core.AppContextHolder
import app.lifecycle5.TraceSettings
import app.timing.BaseFragment
import java.util.concurrent.TimeUnit

/**
 *  Session type heuristic
 */
internal object SessionTypeResolver {
    fun resolveSessionType(startTime: BaseFragment): SessionType {
        if (startTime.isInitial) {
            return SessionType.BILLABLE_INITIAL
        }

        // With stitching disabled, every non-initial session falls through to BILLABLE_STITCHING.
        if (TraceSettings.sessionStitchingEnabled) {
            val timeSinceLastSession = getSessionGap(startTime.timestamp, TraceSettings.lastSessionTime)
            // A gap of -1 means there is no previous session time. With threshold 1800, a gap of
            // 2000 counts a new session, while a gap of exactly 1800 stitches, since the
            // comparison is strict.
            if (timeSinceLastSession == -1L || timeSinceLastSession > TraceSettings.stitchingThreshold) {
                InstabugUtils.logVerbose(tag = "IBG-Core", msg = "started new billable session")
                return SessionType.BILLABLE_NEW_COUNT
            } else {
                InstabugUtils.logVerbose(tag = "IBG-Core", msg = "session stitched")
            }
        }
        return SessionType.BILLABLE_STITCHING
    }

    fun getCurrentSource(): String {
        val appContext: Context? = AppContextHolder.getContext()
        // Returns "other" when there is no context or no installer package is found.
        return appContext?.let { AppHelpers.getInstallerPackage(it) } ?: "other"
    }

    private fun getSessionGap(activeSessionTime: Long, lastSessionTime: Long): Long {
        return if (lastSessionTime == -1L) {
            lastSessionTime
        } else {
            // Both times are read as microseconds and the difference is truncated to whole
            // seconds: 5,500,000 gives 5.
            TimeUnit.MICROSECONDS.toSeconds(activeSessionTime - lastSessionTime)
        }
    }
}
