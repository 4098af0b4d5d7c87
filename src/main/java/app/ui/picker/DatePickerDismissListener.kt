/*
 * When the date picker closes, this posts a MultiTaskRunnable for the owning fragment to the main
 * thread, to run 100 ms later.
 */
package app.ui.picker

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import app.task.MultiTaskRunnable

class DatePickerDismissListener(private val fragment: DatePickerFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        Handler(Looper.getMainLooper()).postDelayed(MultiTaskRunnable(fragment, 20), 100L)
    }
}
