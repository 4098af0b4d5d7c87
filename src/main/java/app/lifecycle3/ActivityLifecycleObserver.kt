/*
 * Reports startup phases when an activity is created, started and resumed, and tells the service
 * bundle when an activity starts, pauses or stops. Each activity is passed to the registry as its
 * System.identityHashCode, so the registry gets an int per instance rather than the Activity
 * itself. On stop, the registry also learns whether the activity is stopping for a configuration
 * change.
 */
package app.lifecycle3

import android.app.Activity
import android.os.Bundle
import app.services.ServiceBundle
import app.startup.StartupTracker
import app.startup2.StartupPhase

class ActivityLifecycleObserver(
    private val eventLogger: StartupTracker,
    private val activityRegistry: ServiceBundle
) : BaseActivityLifecycleCallbacks() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        eventLogger.onPhase(StartupPhase.ACTIVITY_CREATE)
    }

    override fun onActivityResumed(activity: Activity) {
        eventLogger.onPhase(StartupPhase.ACTIVITY_RESUMED)
    }

    override fun onActivityStarted(activity: Activity) {
        eventLogger.onPhase(StartupPhase.ACTIVITY_START)
        activityRegistry.activityStarted(System.identityHashCode(activity))
    }

    override fun onActivityStopped(activity: Activity) {
        activityRegistry.activityStopped(
            System.identityHashCode(activity),
            activity.isChangingConfigurations
        )
    }

    override fun onActivityPaused(activity: Activity) {
        activityRegistry.activityPaused(System.identityHashCode(activity))
    }
}
