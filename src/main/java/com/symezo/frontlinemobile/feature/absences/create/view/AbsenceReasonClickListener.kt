/*
 * Callback for a tapped reason, given the tapped cell and its reason.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import com.symezo.frontlinemobile.model.AbsenceReason

interface AbsenceReasonClickListener {

    fun onReasonSelected(cell: AbsenceReasonCellView, reason: AbsenceReason)

}
