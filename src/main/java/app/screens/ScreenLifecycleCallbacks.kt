/*
 * Builds the top level of the screen registry from application activity callbacks, keyed by each
 * activity's hashCode. Creation adds a screen and, for a FragmentActivity, registers its fragment
 * callback on the support fragment manager; destruction undoes both, and pause and resume toggle
 * the screen's active state. Activities implementing ExcludedActivity are ignored by every
 * callback that does work.
 */
package app.screens

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.core.ExcludedActivity

class ScreenLifecycleCallbacks(screensRoot: ScreensRoot) : Application.ActivityLifecycleCallbacks {
    val screens: ScreenRegistry = screensRoot

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is ExcludedActivity) return
        var fragmentManager: FragmentManager? = null
        val baseFragment = BaseFragment(
            activity.javaClass.simpleName,
            activity.hashCode(),
            activity.javaClass.name
        )
        if (activity is FragmentActivity) {
            fragmentManager = activity.supportFragmentManager
        }
        // Activities that are not FragmentActivity pass a null manager, so the registration below
        // is skipped for them.
        val activityScreen = ButtonClickListener(baseFragment, fragmentManager)
        screens.addChild(activityScreen)
        val fm = activityScreen.fragmentManager()
        fm?.let { manager ->
            activityScreen.callback?.let { callback ->
                manager.registerFragmentLifecycleCallbacks(callback, false)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is ExcludedActivity) return
        // Children are detached and the fragment callback unregistered before removal; removeChild
        // still runs when no ActivityScreen matches.
        val screen = screens.findChild(activity.hashCode()) as? ActivityScreen
        screen?.let { act ->
            for (node in act.listChildren()) {
                val childScreen = node as? ActivityScreen
                childScreen?.let { ActivityScreen.Detacher.detach(it) }
            }
            act.fragmentManager()?.let { fm ->
                act.lifecycleCallback()?.let { callback -> fm.unregisterFragmentLifecycleCallbacks(callback) }
            }
        }
        screens.removeChild(activity.hashCode())
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is ExcludedActivity) return
        // Paused or resumed activities with no registered screen are ignored through the safe
        // call.
        screens.findChild(activity.hashCode())?.deactivate()
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is ExcludedActivity) return
        screens.findChild(activity.hashCode())?.activate()
    }

    /**
     * Start, stop and state saving leave the registry unchanged.
     */
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
