/*
 * Fetches the Firebase messaging token, saves push registration as off with that token, then logs
 * out. An Rx value or an Rx completion starts the fetch, and a fresh handler listens for the
 * result.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class PushTokenHandler(private val activity: SettingsActivity) : Consumer<Any>, Action, OnCompleteListener<String> {

    override fun accept(t: Any) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(PushTokenHandler(activity))
    }

    /** The unregistration completed. */
    override fun run() = accept(Unit)

    override fun onComplete(task: Task<String>) {
        // A failed task saves nothing and skips logOut.
        if (task.isSuccessful) {
            val token = task.result ?: "no push token"
            activity.sharedPreferencesService.savePushRegistrationStatus(false, token)
            activity.logOut()
        }
    }
}
