package app.ui.picker

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.b0_2
import app.task.DelayedTask
import com.symezo.frontlinemobile.feature.timesheets.activity.AddTimeEntryActivity

/** Posts a delayed task for the dialog's owner once the dialog is shown; [type] selects the owner. */
class DialogShowListener(private val target: Any, private val type: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // type 0 expects a DatePickerFragment, 1 a TimePickerFragment, and any other value an
        // AddTimeEntryActivity. A mismatched target throws ClassCastException.
        when (type) {
            0 -> {
                val fragment = target as DatePickerFragment
                Handler(Looper.getMainLooper()).postDelayed(DelayedTask(fragment, 15), 100L)
            }
            1 -> {
                val fragment = target as TimePickerFragment
                Handler(Looper.getMainLooper()).postDelayed(DelayedTask(fragment, 16), 100L)
            }
            else -> {
                val activity = target as AddTimeEntryActivity
                // The activity task waits 2000 ms, unlike the 100 ms used for the pickers. All
                // tasks run on the main thread.
                Handler(Looper.getMainLooper()).postDelayed(b0_2(activity, 19), 2000L)
            }
        }
    }
}
