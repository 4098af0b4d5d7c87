/*
 * Pairs a worker with four permission flags, and each flag is false unless the caller sets it.
 */
package com.symezo.frontlinemobile.feature.admin.model

import com.symezo.frontlinemobile.model.Worker

data class AbsenceDetailsDto(
    val worker: Worker,
    val canApproveAndDeny: Boolean = false,
    val canAssignSubstitutes: Boolean = false,
    val canEditBreakTime: Boolean = false,
    val canViewBreakTime: Boolean = false,
)
