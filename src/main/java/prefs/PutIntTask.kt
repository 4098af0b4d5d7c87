package prefs

import app.sync2.ValueTask

/**
 * A task that puts an integer to an editor.
 */
class PutIntTask(
    val editor: SharedPreferencesEditorWrapper,
    val key: String?,
    val value: Int
) : ValueTask {
    /**
     * Returns the wrapper so further edits can be chained.
     */
    override fun run(): Any? {
        editor.delegate.putInt(key, value)
        return editor
    }
}
