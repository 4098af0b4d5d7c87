package app.lifecycle3

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Gives empty defaults so subclasses override only what they need. Destroy and save-state are
 * final, so subclasses cannot hook them. Started, stopped and paused have no default and must be
 * implemented.
 */
abstract class BaseActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Notification that the given {@link Activity} is being created.
     * If Bundle is not null, the activity is being restarted from a Bundle.
     * If Bundle is null, you can start your activity from scratch.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Do nothing by default
    }

    /**
     * Notification that the given {@link Activity} is being destroyed. The application
     * can use this call to destroy data or clean resources of the given activity since
     * this data or these resources are no longer viable.
     */
    final override fun onActivityDestroyed(activity: Activity) {
        // Do nothing by default
    }

    /**
     * Notification that the given {@link Activity} is running.
     */
    override fun onActivityResumed(activity: Activity) {
        // Do nothing by default
    }

    /**
     * Notification that the given {@link Activity} is saving its instance state.
     */
    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Do nothing by default
    }
}
