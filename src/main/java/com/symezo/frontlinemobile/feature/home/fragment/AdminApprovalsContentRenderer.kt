package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context

// Recomposes the pending-approvals row with the same arguments
class AdminApprovalsContentRenderer constructor(val fragment: AdminApprovalsWidgetFragment, val context: Context, val absenceCount: Int, val changedFlags: Int) : Function2<androidx.compose.runtime.i_2, Int, Unit> {
        override fun invoke(composer: androidx.compose.runtime.i_2, changed: Int) {
            // The lowest bit of changedFlags is always set before redrawing; the changed value
            // passed to invoke is not consulted.
            val updatedFlags = androidx.compose.runtime.s_2.w(changedFlags or 1)
            AdminApprovalsWidgetFragment.renderAbsenceCount(fragment, context, absenceCount, composer, updatedFlags)
        }
    }
