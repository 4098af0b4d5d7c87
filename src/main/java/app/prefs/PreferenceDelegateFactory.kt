/*
 * Creates clearable delegates that all share one ExecutorSharedPreferences. Note that the argument
 * order is default first, then key.
 */
package app.prefs

import prefs.ExecutorSharedPreferences
import prefs.PrefsProperty

class PreferenceDelegateFactory(val sharedPreferences: ExecutorSharedPreferences) {
    fun provideDelegate(default: Any?, key: String?): PrefsProperty =
        ClearablePreferenceDelegate(sharedPreferences, key, default)
}
