/*
 * Tracks how long the input-method keyboard stays visible by comparing each inset snapshot with
 * the last visibility stored on the WindowInsetsAttacher.
 */
package app.insets

import android.view.WindowInsets
import androidx.annotation.RequiresApi

@RequiresApi(30)
class KeyboardVisibilityTask(
    private val insets: WindowInsets,
    private val detector: WindowInsetsAttacher,
    private val timestamp: Long,
) : Runnable {

    override fun run() {
        val isKeyboardVisible = insets.isVisible(WindowInsets.Type.ime())
        // Acts only on a change, so repeated snapshots with the same visibility neither restart
        // the start time nor add time twice.
        if (isKeyboardVisible != detector.insetsApplied) {
            detector.insetsApplied = isKeyboardVisible
            val callback = detector.callback
            if (isKeyboardVisible) {
                callback.e = timestamp
            } else {
                // Add the time the keyboard stayed open to the accumulated duration
                val e = callback.e ?: 0L
                // Example: shown at 1_000_000 and hidden at 1_400_000 microseconds adds 400_000 to
                // b. A hide with no recorded start adds nothing.
                if (e > 0L) {
                    callback.b += timestamp - e
                    callback.e = null
                }
            }
        }
    }
}
