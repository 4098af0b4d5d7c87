/*
 * Holds a loading flag plus an optional absence request or error, both defaulting to null.
 */
package com.symezo.frontlinemobile.feature.admin.model

import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF

data class CanEditAbsenceUIState (
    val isLoading: Boolean = false,
    val response: AbsenceRequestBFF? = null,
    val throwable: Throwable? = null
)
