/*
 * Does the same registry reporting as ActivityLifecycleObserver, but logs the startup phases from
 * the pre-create, pre-start and post-resume callbacks. This places each phase just before creation
 * or start, and just after resume completes. Android delivers these pre and post callbacks only
 * from API 29 on.
 */
package app.lifecycle3

import android.app.Activity
import android.os.Bundle
import app.services.ServiceBundle
import app.startup.StartupTracker
import app.startup2.StartupPhase

class ActivityLifecycleTracker(
    private val eventLogger: StartupTracker,
    private val activityRegistry: ServiceBundle
) : BaseActivityLifecycleCallbacks() {
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        eventLogger.onPhase(StartupPhase.ACTIVITY_CREATE)
    }

    override fun onActivityPreStarted(activity: Activity) {
        eventLogger.onPhase(StartupPhase.ACTIVITY_START)
    }

    override fun onActivityPostResumed(activity: Activity) {
        eventLogger.onPhase(StartupPhase.ACTIVITY_RESUMED)
    }


    /**
     * The start is registered here, after onActivityPreStarted has already logged ACTIVITY_START
     * for the same activity.
     */
    override fun onActivityStarted(activity: Activity) {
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
