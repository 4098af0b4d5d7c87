/*
 * A Runnable that runs one of two deferred navigation steps on a BaseActivity, chosen by the
 * action code. Action 0 checks connectivity. When online, it sends the offline log messages. Then,
 * if an offline or service-unavailable screen is on top, it restarts from the splash screen;
 * otherwise, on home or time-clock screens, it posts a NetworkStateChangeEvent. When offline, it
 * shows the offline error. Any other code opens the service-unavailable screen.
 */
package com.symezo.frontlinemobile.activity

import android.content.Intent
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.splash.SplashActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity
import com.symezo.frontlinemobile.feature.timeclock.model.NetworkStateChangeEvent
import com.symezo.frontlinemobile.util.NetworkUtils
import org.greenrobot.eventbus.EventBus

class DeferredActivityAction(
    private val activity: BaseActivity,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            // Connectivity check: flush queued logs and leave any error screen
            0 -> {
                if (NetworkUtils.isNetworkAvailable(activity.applicationContext)) {
                    activity.kibanaLoggingManager.sendOfflineLogMessages()
                    if (activity.isOfflineErrorScreenOnTop || activity.isServiceUnAvailableScreenOnTop) {
                        // Both flags are reset here because the error screens only reset them
                        // themselves in onDestroy.
                        activity.isOfflineErrorScreenOnTop = false
                        activity.isServiceUnAvailableScreenOnTop = false
                        // NEW_TASK together with CLEAR_TASK discards the existing back stack, so
                        // the splash screen starts a fresh task.
                        val intent = Intent(activity, SplashActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        activity.startActivity(intent)
                    } else if (activity is HomeActivity || activity is TimeClockLandingPageActivity) {
                        EventBus.getDefault().post(NetworkStateChangeEvent())
                    }
                } else {
                    activity.showOfflineError()
                }
            }
            else -> {
                // CLEAR_TASK wipes the existing stack, so Back cannot return to the screen that
                // failed.
                activity.startActivity(
                    Intent(activity, ServiceUnavailableActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }

        }
    }
}
