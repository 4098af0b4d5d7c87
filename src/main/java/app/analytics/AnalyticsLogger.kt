/*
 * Logs Firebase Analytics events whose names and parameter keys come from Android string
 * resources, resolving each resource id to text before building the event's Bundle. Every method
 * resolves its strings first and then makes a single logEvent or setUserProperty call on the
 * wrapped FirebaseAnalytics.
 */
package app.analytics

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.util.SparseArray
import com.symezo.common.R
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.regex.Matcher
import java.util.regex.Pattern

class AnalyticsLogger(val analytics: FirebaseAnalytics) {

    /**
     * The volatile shared slot makes a write on one thread visible to readers on other threads.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: AnalyticsLogger? = null
    }

    fun setUserProperty(name: String, value: String?) {
        analytics.setUserProperty(name, value)
    }

    fun logStringEvent(resources: Resources, stringId: Int) {
        analytics.logEvent(resources.getString(stringId), null)
    }

    fun logEventWithParam(resources: Resources, stringId: Int, key: Int, value: Int) {
        val bundle = Bundle()
        bundle.putString(resources.getString(key), resources.getString(value))
        analytics.logEvent(resources.getString(stringId), bundle)
    }

    /**
     * Each SparseArray key is a string resource id used as the parameter name, and each value is
     * put in as-is. Two ids that resolve to the same text overwrite each other in the Bundle, and
     * an empty array logs the event with an empty Bundle.
     */
    fun logEventWithParams(resources: Resources, stringId: Int, params: SparseArray<String>) {
        val bundle = Bundle()
        val size = params.size()
        for (index in 0 until size) {
            bundle.putString(resources.getString(params.keyAt(index)), params.valueAt(index))
        }
        analytics.logEvent(resources.getString(stringId), bundle)
    }

    /**
     * The event name is always event_navigation_click; only the single key/value pair changes.
     */
    fun logNavigationClick(resources: Resources, keyId: Int, valueId: Int) {
        val bundle = Bundle()
        bundle.putString(resources.getString(keyId), resources.getString(valueId))
        analytics.logEvent(resources.getString(R.string.event_navigation_click), bundle)
    }

    /**
     * Removes every run of whitespace, so "Home Screen" is logged as "HomeScreen". The screen
     * class comes from the activity's runtime simple class name.
     */
    fun logScreenView(activity: Activity, screenName: String) {
        val pattern: Pattern = Pattern.compile("\\s+")
        val matcher: Matcher = pattern.matcher(screenName)
        val formattedScreenName = matcher.replaceAll("")

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, formattedScreenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.javaClass.simpleName)
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
