package app.ui.picker

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import com.symezo.frontlinemobile.feature.timesheets.activity.AddTimeEntryActivity

/**
 * Posts a delayed task for the dialog's owner once the dialog is shown. The pickers' types 0 and 1
 * are in PickerShowListener; every other type is the add-time-entry failure dialog.
 */
class DialogShowListener(private val target: Any, private val type: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // The target must be an AddTimeEntryActivity. A mismatched target throws
        // ClassCastException.
        val activity = target as AddTimeEntryActivity
        // The activity task waits 2000 ms, unlike the 100 ms used for the pickers. It runs on the
        // main thread and gives touch back to the screen, which saving had locked, as the
        // dialog's OK button does.
        Handler(Looper.getMainLooper()).postDelayed({ activity.isTouchEnabled = true }, 2000L)
    }
}
