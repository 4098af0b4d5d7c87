// Inert stand-in for Firebase Performance Monitoring (com.google.firebase.perf), the members the
// app calls. The real SDK needs the app's Firebase project configuration, which this build does
// not have, and reports to Google's servers: enabling collection does nothing here.
package com.google.firebase.perf

class FirebasePerformance private constructor() {
    fun setPerformanceCollectionEnabled(enabled: Boolean) {}

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
