/*
 * Runs when a status fetch settles: marks the migration done, then, unless the splash is already
 * finishing, opens the welcome screen if no PIN was entered yet, or hands the status on.
 */
package com.symezo.frontlinemobile.feature.splash

import android.content.Intent
import com.symezo.frontlinemobile.feature.onboarding.WelcomeActivity
import com.symezo.frontlinemobile.service.StateData

class PostMigrationNavigator(private val activity: SplashActivity) : (StateData?) -> Unit {
    override fun invoke(state: StateData?) {
        activity.sharedPreferencesService.saveBoolean("hasMOSMigrated", true)

        if (!activity.isFinishing) {
            if (!activity.sessionStorageService.preferences.getBoolean("enteredPin", false)) {
                val welcomeScreenIntent = Intent(activity, WelcomeActivity::class.java)
                activity.startActivity(welcomeScreenIntent)
            } else {
                activity.processServiceState(state!!)
            }
            // Both routes end the splash, so Back does not return to it.
            activity.finish()
        }
    }
}
