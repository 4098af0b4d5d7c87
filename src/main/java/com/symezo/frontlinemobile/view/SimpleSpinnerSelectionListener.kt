/*
 * Applies a picked position to the spinner, passes the dialog and that position to the click
 * listener, then dismisses the dialog, in that order.
 */
package com.symezo.frontlinemobile.view

import android.content.DialogInterface

import com.google.android.material.bottomsheet.BottomSheetDialog

import app.selection.DateSelectionListener

class SimpleSpinnerSelectionListener(
    private val spinner: FLSimpleSpinner,
    private val listener: DialogInterface.OnClickListener,
    private val dialog: BottomSheetDialog
) : DateSelectionListener {

    override fun onItemSelected(position: Int) {
        spinner.setSelection(position)
        listener.onClick(dialog, position)
        dialog.dismiss()
    }
}
