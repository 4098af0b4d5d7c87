/*
 * Binds PrefsProperty to a given SharedPreferences, passing the key and default to the parent.
 */
package app.prefs

import android.content.SharedPreferences
import prefs.PrefsProperty

open class PreferenceDelegate(
    override val preferences: SharedPreferences,
    key: String?,
    default: Any?
) : PrefsProperty(key, default)
