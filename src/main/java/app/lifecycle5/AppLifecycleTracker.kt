/*
 * Routes activity and memory callbacks into session and replay handling. Each created activity is
 * attached to the session store, and resumes and destroys pass the activity's simple class name to
 * the store. Stops, destroys and a UI-hidden trim can dispatch a hidden visibility event and set
 * the shared resumePending flag, which the next resume consumes by dispatching Resumed(0).
 */
package app.lifecycle5

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import app.core.AppContextHolder
import app.prefs.PreferenceFactory
import app.screens.SettingsHolder
import app.session4.SessionServices
import app.state.SessionEvent
import app.util3.AppDataHelper

class AppLifecycleTracker : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        SessionServices.sessionStore.value.attach(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {

        // The flag starts true, so the first resume also dispatches Resumed; clearing it keeps
        // later resumes silent until something sets it again.
        if (resumePending) {
            ReplayRecordingController.dispatch(SessionEvent.Resumed(0), false)
            resumePending = false
        }

        SessionServices.sessionStore.value.showError(activity::class.simpleName)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        val userSteps = PreferenceFactory.userSteps
        // The event is sent only in mode 0 with a non-null context that the helper reports as
        // foreground; otherwise the flag is left unchanged.
        if (SettingsHolder.Companion.settings.mode == 0) {
            val context: Context? = AppContextHolder.context()
            if (context != null && AppDataHelper.isAppInForeground(context)) {
                ReplayRecordingController.dispatch(SessionEvent.VisibilityChanged(false), false)
                resumePending = true
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        SessionServices.sessionStore.value.showMessage(activity::class.simpleName)
        val userSteps = PreferenceFactory.userSteps
        // Same gating as onActivityStopped, so one activity's stop and destroy can each dispatch
        // the hidden event.
        if (SettingsHolder.Companion.settings.mode == 0) {
            val context: Context? = AppContextHolder.context()
            if (context != null && AppDataHelper.isAppInForeground(context)) {
                ReplayRecordingController.dispatch(SessionEvent.VisibilityChanged(false), false)
                resumePending = true
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
        // Only TRIM_MEMORY_UI_HIDDEN counts, and unlike the stop and destroy paths it skips the
        // mode and foreground checks.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            ReplayRecordingController.dispatch(SessionEvent.VisibilityChanged(false), false)
            resumePending = true
        }
    }

    companion object {
        @JvmField
        var resumePending: Boolean = true
    }
}
