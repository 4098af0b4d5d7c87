/*
 * Receives window-inset changes on API 30 and later and hands each one to a background
 * KeyboardVisibilityTask, stamped with the time it arrived rather than the time the task runs.
 */
package app.insets

import androidx.annotation.RequiresApi
import app.executor.BackgroundExecutor

@RequiresApi(30)
class KeyboardInsetsListener(
    private val detector: WindowInsetsAttacher,
) : android.view.View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: android.view.View?, insets: android.view.WindowInsets): android.view.WindowInsets {
        val analysisStartTimeNano = System.nanoTime() / 1_000L // Converting to micro seconds
        BackgroundExecutor.execute("KeyboardListener", KeyboardVisibilityTask(insets, detector, analysisStartTimeNano))
        // The insets are passed back unchanged, so the listener only observes them.
        return insets
    }
}
