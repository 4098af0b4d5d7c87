/*
 * Wraps a SharedPreferences so each call runs as a block on PreferenceFactory's main-thread
 * executor. Reads use executeAndGet and return the block's value, cast back to the expected type.
 * Where the interface requires a non-null primitive, a null result falls back to the caller's
 * default. Listener registration and removal use execute instead, since no value comes back. edit
 * hands out a SharedPreferencesEditorWrapper rather than the raw editor.
 */
package prefs

import android.content.SharedPreferences
import storage.PreferenceFactory

/**
 * An implementation of `SharedPreferences` that runs each call through the executor provided by
 * `PreferenceFactory`.
 */
class ExecutorSharedPreferences(
    val sharedPreferences: SharedPreferences
) : SharedPreferences {
    /**
     * The cast is unchecked, so a stored map is returned as-is and a null result stays null.
     */
    override fun getAll(): MutableMap<String, Any>? {
        @Suppress("UNCHECKED_CAST")
        return PreferenceFactory.getMainThreadExec().executeAndGet(
            {
                return@executeAndGet sharedPreferences.all as MutableMap<String, Any>?
            }
        ) as MutableMap<String, Any>?
    }

    /**
     * Unlike the primitive getters, a null result is passed through to the caller rather than
     * replaced by defValue.
     */
    override fun getString(key: String?, defValue: String?): String? {
        return PreferenceFactory.getMainThreadExec().executeAndGet(
            {
                return@executeAndGet sharedPreferences.getString(key, defValue)
            }
        ) as String?
    }

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? {
        @Suppress("UNCHECKED_CAST")
        return PreferenceFactory.getMainThreadExec().executeAndGet(
            {
                return@executeAndGet sharedPreferences.getStringSet(key, defValues)
            }
        ) as MutableSet<String>?
    }

    /**
     * The return type cannot be null, so a null from the executor is turned into defValue. For
     * example, null with defValue 5 returns 5.
     */
    override fun getInt(key: String?, defValue: Int): Int {
        return PreferenceFactory.getMainThreadExec().executeAndGet(
            {
                return@executeAndGet sharedPreferences.getInt(key, defValue)
            }
        ) as Int? ?: defValue
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return PreferenceFactory.getMainThreadExec().executeAndGet(
            {
                return@executeAndGet sharedPreferences.getLong(key, defValue)
            }
        ) as Long? ?: defValue
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        // Uses a GetFloatTask instead of a lambda, but it reads the wrapped preferences with the
        // same key and default.
        return PreferenceFactory.getMainThreadExec().executeAndGet(GetFloatTask(this, key, defValue)) as Float? ?: defValue
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return PreferenceFactory.getMainThreadExec().executeAndGet(
            {
                return@executeAndGet sharedPreferences.getBoolean(key, defValue)
            }
        ) as Boolean? ?: defValue
    }

    /**
     * A null result is treated as "absent".
     */
    override fun contains(key: String?): Boolean {
        return PreferenceFactory.getMainThreadExec().executeAndGet(
            {
                return@executeAndGet sharedPreferences.contains(key)
            }
        ) as Boolean? ?: false
    }

    /**
     * If the executor yields null, a wrapper is built on the calling thread instead, so an editor
     * is always returned.
     */
    override fun edit(): SharedPreferences.Editor {
        return PreferenceFactory.getMainThreadExec().executeAndGet(
            {
                return@executeAndGet SharedPreferencesEditorWrapper(sharedPreferences.edit())
            }
        ) as SharedPreferencesEditorWrapper? ?: SharedPreferencesEditorWrapper(sharedPreferences.edit())
    }

    override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?
    ) {
        // The block returns nothing, so execute is used rather than executeAndGet.
        PreferenceFactory.getMainThreadExec().execute(
            {
                sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            }
        )
    }

    override fun unregisterOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?
    ) {
        PreferenceFactory.getMainThreadExec().execute(
            {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        )
    }
}
