package app.util

import android.os.SystemClock
import android.view.View

/**
 * Debounced click listener that ignores clicks arriving too soon after the last accepted one.
 *
 * @param debounceInterval Milliseconds to ignore clicks after the first click
 * @param action The action to perform when a click is accepted
 */
class DebouncedClickListener(
    private val debounceInterval: Long,
    private val action: () -> Unit,
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot open or close the window.
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < debounceInterval) return
        action()
        // The time is taken after the action finishes, so a slow action extends the window. With
        // an interval of 1000 and an action of 300 ms, the next click is accepted 1300 ms after
        // the first.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
