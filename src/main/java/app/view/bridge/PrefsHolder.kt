/*
 * Wraps a context and lazily opens one private preferences file, then lazily derives and caches a
 * single editor from it.
 */
package app.view.bridge

import android.content.Context
import android.content.SharedPreferences

class PrefsHolder(@JvmField val context: Context) {
    @JvmField
    val prefs: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(
            "instabug_minimal",
            Context.MODE_PRIVATE
        )
    }

    @JvmField
    val prefsEditor: Lazy<SharedPreferences.Editor> = lazy { prefs.value.edit() }
}
