package prefs

import app.sync2.ValueTask

/**
 * A task that gets a float from the preference.
 */
class GetFloatTask(
    val preferences: ExecutorSharedPreferences,
    val key: String?,
    val defaultValue: Float
) : ValueTask {
    /**
     * Reads the raw delegate, not the wrapper, so the call doesn't route through the executor
     * again.
     */
    override fun run(): Any {
        return preferences.sharedPreferences.getFloat(key, defaultValue)
    }
}
