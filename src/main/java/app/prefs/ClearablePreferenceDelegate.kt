/*
 * A preference-backed property delegate whose reset removes the stored key and whose setter writes
 * the new value directly.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class ClearablePreferenceDelegate(
    preferences: SharedPreferences,
    key: String?,
    default: Any?
) : PreferenceDelegate(preferences, key, default) {
    override fun reset() {
        removeFromPrefs()
    }

    override fun setValue(value: Any?, property: KProperty<*>) {
        writeToPrefs(value)
    }
}
