/*
 * Wraps Firebase Analytics in a process-wide singleton that is created lazily. Callers get it
 * through getInstance and set user properties once the user is known. After that they log screen
 * views and events. Event names, parameter keys and often values come from string resource IDs,
 * resolved against the Resources passed in.
 */
package com.symezo.common.service

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.SparseArray
import androidx.annotation.StringRes
import com.symezo.common.R
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsService(private val firebaseAnalytics: FirebaseAnalytics) {

    companion object {
        /**
         * Volatile so that a thread reading the instance outside the lock sees a fully built
         * service.
         */
        @Volatile private var sharedInstance: AnalyticsService? = null

        fun getInstance(context: Context): AnalyticsService {
            // Double-checked locking: the second null check inside the lock stops two threads that
            // both saw null from creating two services. The application context is used so that no
            // Activity is held.
            return sharedInstance ?: synchronized(this) {
                sharedInstance ?: run {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)
                    val service = AnalyticsService(firebaseAnalytics)
                    sharedInstance = service
                    service
                }
            }
        }
    }

    fun initFlid(flid: String?) {
        firebaseAnalytics.setUserProperty("flid", flid)
    }

    fun initOrgId(orgId: String?) {
        firebaseAnalytics.setUserProperty("org_id", orgId)
    }

    fun initAdmin(isAdmin: Boolean) {
        firebaseAnalytics.setUserProperty("isAdmin", isAdmin.toString())
    }

    fun trackScreenView(activity: Activity, name: String) {
        // Every run of whitespace is removed, so "Job  Details Screen" is reported as
        // "JobDetailsScreen".
        firebaseAnalytics.setCurrentScreen(activity, name.replace(Regex("\\s+"), ""), null)
    }

    fun trackEvent(resources: Resources, @StringRes event: Int) {
        firebaseAnalytics.logEvent(resources.getString(event), null)
    }

    fun trackEvent(
            resources: Resources,
            @StringRes event: Int,
            @StringRes key: Int,
            @StringRes value: Int
    ) {
        val bundle = Bundle()

        // Both the key and the value are resource IDs, which produces exactly one string parameter
        // on the event.
        bundle.putString(resources.getString(key), resources.getString(value))

        firebaseAnalytics.logEvent(resources.getString(event), bundle)
    }

    fun trackEvent(
            resources: Resources,
            @StringRes event: Int,
            @StringRes key: Int,
            value: String
    ) {
        val bundle = Bundle()

        bundle.putString(resources.getString(key), value)

        firebaseAnalytics.logEvent(resources.getString(event), bundle)
    }

    fun trackEvent(
            resources: Resources,
            @StringRes event: Int,
            sparseArray: SparseArray<String>
    ) {
        // Each SparseArray key is a string resource ID that is resolved to the parameter name. An
        // empty array logs the event with an empty bundle.
        val bundle = Bundle()

        (0 until sparseArray.size()).forEach { index ->
            bundle.putString(
                    resources.getString(sparseArray.keyAt(index)),
                    sparseArray.valueAt(index)
            )
        }

        firebaseAnalytics.logEvent(resources.getString(event), bundle)
    }

    fun trackNavigationClick(
            resources: Resources,
            @StringRes source: Int,
            @StringRes destination: Int
    ) {
        val bundle = Bundle()

        // The source string becomes the parameter name and the destination string its value,
        // logged under the fixed navigation-click event name.
        bundle.putString(resources.getString(source), resources.getString(destination))

        firebaseAnalytics.logEvent(resources.getString(R.string.event_navigation_click), bundle)
    }

}
