/*
 * Handles a row pick in the year bottom sheet. It moves the picker to that position, passes the
 * year at that position to the listener, then closes the dialog.
 */
package com.symezo.frontlinemobile.insights.view

import app.selection.DateSelectionListener
import com.symezo.frontlinemobile.model.InsightsYear
import com.google.android.material.bottomsheet.BottomSheetDialog

class YearDialogItemListener(private val picker: InsightsYearPicker,
                             val listener: InsightsYearPicker.YearSelectedListener?,
                             val years: List<InsightsYear>, val dialog: BottomSheetDialog)
    : DateSelectionListener {

    override fun onItemSelected(position: Int) {

        picker.setSelection(position)
        listener!!.onYearSelected(years.get(position), position)
        dialog.dismiss()
    }

}
