package app.ui.picker

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import app.task.DelayedTask

/**
 * The pickers' part of [DialogShowListener] (types 0 and 1, numbers kept): posts a delayed task
 * for the picker once its dialog is shown. It stays out of the build with the pickers it serves
 * (tools/trial-kept-out.re).
 */
class PickerShowListener(private val target: Any, private val type: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // type 0 expects a DatePickerFragment, any other value a TimePickerFragment. A mismatched
        // target throws ClassCastException.
        when (type) {
            0 -> {
                val fragment = target as DatePickerFragment
                Handler(Looper.getMainLooper()).postDelayed(DelayedTask(fragment, 15), 100L)
            }
            else -> {
                val fragment = target as TimePickerFragment
                Handler(Looper.getMainLooper()).postDelayed(DelayedTask(fragment, 16), 100L)
            }
        }
    }
}
