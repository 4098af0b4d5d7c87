/*
 * Lazily opens a private preferences file and its editor, and both stay null when the context is
 * null.
 */
package renlatro

import android.content.Context
import android.content.SharedPreferences

@PublishedApi
internal class EarlyCrashPrefs(val context: Context?) {

    val prefs: Lazy<SharedPreferences?> = lazy {
        context?.getSharedPreferences("instabug_crash_minimal", Context.MODE_PRIVATE)
    }
    val editor: Lazy<SharedPreferences.Editor?> = lazy {
        prefs.value?.edit()
    }
}
