/*
 * Preference property backed by the "instabug_crash" SharedPreferences, which are opened lazily
 * from the application context holder.
 */
package app.config2

import android.content.Context
import android.content.SharedPreferences
import app.core.AppContextHolder
import app.preferences.PreferenceFactory
import prefs.PrefsProperty

class CrashPrefs(key: String, o: Any?) : PrefsProperty(key, o) {
    /**
     * lazy caches the first result, so if no context exists at first access, this instance keeps
     * returning null.
     */
    val prefs = lazy(CrashPrefsFactory)

    override fun getSharedPreferences(): SharedPreferences? = prefs.value as SharedPreferences?

    object CrashPrefsFactory : () -> SharedPreferences? {
        override fun invoke(): SharedPreferences? {
            val context: Context? = AppContextHolder.getContext()
            return if (context != null) PreferenceFactory.getPreferences(context, "instabug_crash") else null
        }
    }
}
