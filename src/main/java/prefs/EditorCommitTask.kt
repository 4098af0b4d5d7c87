package prefs

import app.sync2.ValueTask

/**
 * A `ValueTask` that clears the wrapped editor (kind 0) or commits it (any other kind).
 */
class EditorCommitTask(
    val editor: SharedPreferencesEditorWrapper,
    val kind: Int
) : ValueTask {
    override fun run(): Any? {
        // Clearing returns the wrapper for chaining; committing returns the Boolean result of
        // commit.
        return when (kind) {
            0 -> {
                editor.delegate.clear()
                editor
            }
            else -> editor.delegate.commit()
        }
    }
}
