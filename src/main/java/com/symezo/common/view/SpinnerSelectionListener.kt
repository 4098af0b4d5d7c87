/*
 * Carries a bottom-sheet pick back to the spinner: the chosen position becomes its selection, the
 * caller's listener receives the dialog and position, and then the sheet is dismissed.
 */
package com.symezo.common.view

import android.content.DialogInterface
import app.selection.DateSelectionListener
import com.google.android.material.bottomsheet.BottomSheetDialog

class SpinnerSelectionListener(private val spinner: FLOneLineSpinner, private val listener: DialogInterface.OnClickListener, private val dialog: BottomSheetDialog): DateSelectionListener {
    override fun onItemSelected(position: Int) {
        spinner.setSelection(position)
        listener.onClick(dialog, position)
        dialog.dismiss()
    }
}
