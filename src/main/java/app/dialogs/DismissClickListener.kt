/*
 * Closes whichever dialog it is attached to when a button is clicked, ignoring which button was
 * pressed; the code passed in selects among branches that all call dismiss, so listeners built
 * with different codes behave the same.
 */
package app.dialogs

import android.content.DialogInterface

/**
 * Dialog click listener that dismisses the dialog for every [code].
 */
class DismissClickListener(val code: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (code) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
            3 -> dialog.dismiss()
            4 -> dialog.dismiss()
            5 -> dialog.dismiss()
            6 -> dialog.dismiss()
            7 -> dialog.dismiss()
            8 -> dialog.dismiss()
            9 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
