package prefs

import app.sync2.ValueTask

/**
 * A task that puts a float to an editor.
 */
class PutFloatTask(
    val editor: SharedPreferencesEditorWrapper,
    val key: String?,
    val value: Float
) : ValueTask {
    /**
     * Returns the wrapper so further edits can be chained.
     */
    override fun run(): Any? {
        editor.delegate.putFloat(key, value)
        return editor
    }
}
