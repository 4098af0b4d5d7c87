/*
 * Builds the activity lifecycle callbacks that feed a StartupTracker, picking the type by Android
 * version: ActivityLifecycleTracker from API level Q (29) onwards and ActivityLifecycleObserver
 * below it. Both get the same tracker and service bundle.
 */
package app.startup

import android.app.Application
import android.os.Build
import app.agent.ServiceBundle
import app.lifecycle3.ActivityLifecycleObserver
import app.lifecycle3.ActivityLifecycleTracker
import app.lifecycle3.BaseActivityLifecycleCallbacks

internal class StartupMonitor(
    private val tracker: StartupTracker,
    agentBundle: ServiceBundle,
    private val application: Application
) {
    private var registered = false

    private val strategy: BaseActivityLifecycleCallbacks = if (Build.VERSION.SDK_INT >=
        Build.VERSION_CODES.Q
    ) {
        ActivityLifecycleTracker(tracker, agentBundle)
    } else {
        ActivityLifecycleObserver(tracker, agentBundle)
    }
}
