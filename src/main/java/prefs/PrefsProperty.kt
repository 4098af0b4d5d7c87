package prefs

import android.content.SharedPreferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property delegate that loads its value from `SharedPreferences`, if available, and writes
 * changes back. The value is cached in memory and can be reset with the `reset` method.
 */
abstract class PrefsProperty<T : Any>(
    private val key: String,
    val defaultValue: T
) : ReadOnlyProperty<Any?, T> {
    /**
     * Cached value, returned as is once loaded or set.
     */
    @Volatile
    private var value: T = defaultValue

    /**
     * Cleared by setValue too, so a later read doesn't overwrite a freshly set value with the
     * stored one.
     */
    @Volatile
    var needsLoad = true

    /** The optional `SharedPreferences` instance to use. */
    abstract val preferences: SharedPreferences?

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return synchronized(this) {
            if (needsLoad) {
                needsLoad = false
                // With no preferences the cached value is returned and needsLoad is already false,
                // so no load is tried again.
                value = readFromPrefs(preferences ?: return value) ?: value
            }
            value
        }
    }

    /** Read the value from the given `SharedPreferences`. */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    fun readFromPrefs(prefs: SharedPreferences): T? {
        // The type is chosen from defaultValue, so T must be String, Float, Int, Long, Boolean or
        // a set of strings; anything else throws.
        return when (defaultValue) {
            is String -> prefs.getString(key, defaultValue)
            is Float -> prefs.getFloat(key, defaultValue)
            is Int -> prefs.getInt(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            is Boolean -> prefs.getBoolean(key, defaultValue)
            is Set<*> -> prefs.getStringSet(key, defaultValue as Set<String>)

            else -> throw UnsupportedOperationException("can't persist non-primitive type")
        } as T?
    }

    /** Write the given value to the preferences. */
    fun writeToPrefs(value: T) {
        // With no preferences the write is dropped, though setValue has already changed the cached
        // value.
        val editor: SharedPreferences.Editor = preferences?.edit() ?: return

        when (value) {
            is String -> editor.putString(key, value)

            is Float -> editor.putFloat(key, value)

            is Int -> editor.putInt(key, value)

            is Long -> editor.putLong(key, value)

            is Boolean -> editor.putBoolean(key, value)

            is Set<*> -> editor.putStringSet(key, value as Set<String>)
        }

        editor.apply()
    }

    /** Resets the cached value to the default value and removes the stored one. */
    open fun reset() {
        value = defaultValue
        removeFromPrefs()
    }

    /** Remove the value for this key from the preferences. */
    fun removeFromPrefs() {
        preferences?.edit()?.remove(key)?.apply()
    }

    open fun setValue(value: T, property: KProperty<*>) {
        // The cache is updated under the lock; the write to preferences happens outside it.
        synchronized(this) {
            needsLoad = false
            this.value = value
        }

        writeToPrefs(value)
    }
}
