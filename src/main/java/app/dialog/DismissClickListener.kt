/*
 * Closes the clicked dialog, choosing the closing call from the actionCode fixed at construction;
 * every code, including ones outside 0 to 14, dismisses except 14, which cancels, and the clicked
 * button index is ignored.
 */
package app.dialog

import android.content.DialogInterface

class DismissClickListener(val actionCode: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        when (actionCode) {
            0 -> {
                di!!.dismiss()
            }
            1 -> {
                di!!.dismiss()
            }
            2 -> {
                di!!.dismiss()
            }
            3 -> {
                // Only code 3 tolerates a null dialog; every other branch throws
                // NullPointerException through !! when di is null.
                di?.dismiss()
            }
            4 -> {
                di!!.dismiss()
            }
            5 -> {
                di!!.dismiss()
            }
            6 -> {
                di!!.dismiss()
            }
            7 -> {
                di!!.dismiss()
            }
            8 -> {
                di!!.dismiss()
            }
            9 -> {
                di!!.dismiss()
            }
            10 -> {
                di!!.dismiss()
            }
            11 -> {
                di!!.dismiss()
            }
            12 -> {
                di!!.dismiss()
            }
            13 -> {
                di!!.dismiss()
            }
            14 -> {
                // cancel() also fires the dialog's OnCancelListener, which dismiss() does not.
                di!!.cancel()
            }
            else -> di!!.dismiss()
        }
    }
}
