package app.location.gps

import android.content.DialogInterface
import app.location2.CancelListener

/**
 * Cancel listener for ensuring location available methods
 */
class DialogCancelListener(private val callback: CancelListener) : DialogInterface.OnCancelListener {
    /**
     * Every cancel, whatever its source, is forwarded; the dialog argument is ignored and may be
     * null.
     */
    override fun onCancel(dialog: DialogInterface?) {
        callback.onCancel()
    }

}
