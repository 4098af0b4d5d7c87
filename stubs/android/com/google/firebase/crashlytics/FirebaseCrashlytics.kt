// Inert stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), the members the app
// calls. The real SDK needs the app's Firebase project configuration and build id, which this
// build does not have, and reports to Google's servers: collection, user ids and recorded
// exceptions do nothing here.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {}
    fun setUserId(identifier: String) {}
    fun recordException(throwable: Throwable) {}

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
