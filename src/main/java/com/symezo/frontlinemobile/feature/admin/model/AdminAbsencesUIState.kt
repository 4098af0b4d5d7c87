/*
 * Holds a loading flag plus optional grouped absences or an error.
 */
package com.symezo.frontlinemobile.feature.admin.model

data class AdminAbsencesUIState (
    val isLoading: Boolean = false,
    val response: AdminAbsenceRequestsForDay? = null,
    val throwable: Throwable? = null
)
