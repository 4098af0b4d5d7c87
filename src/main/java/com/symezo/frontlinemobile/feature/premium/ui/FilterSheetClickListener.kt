/*
 * Handles taps in a SortOptionsBottomSheet: case 0 reports JOB_DATE to the sheet's listener and
 * closes the sheet, and every other index only closes it.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import android.view.View
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobsFilterType

class FilterSheetClickListener(val sheet: SortOptionsBottomSheet, val caseIndex: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                val filterType = JobsFilterType.JOB_DATE
                val arguments = sheet.arguments
                // Nothing happens when the sheet was opened for filter type 0
                if (arguments == null || arguments.getInt("JobsFilterType") != 0) {
                    // With no listener set, the sheet still closes.
                    sheet.listener?.onSortOptionSelected(filterType)
                    sheet.dismiss()
                }
            }
            else -> sheet.dismiss()
        }
    }

}
