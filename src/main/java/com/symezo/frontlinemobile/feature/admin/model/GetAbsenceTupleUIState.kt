/*
 * Holds the loading flag, fetched absence tuple and any error for one request.
 */
package com.symezo.frontlinemobile.feature.admin.model

import com.symezo.frontlinemobile.feature.absences.create.model.AbsenceDataTuple

data class GetAbsenceTupleUIState(
    val isLoading: Boolean = false,
    val response: AbsenceDataTuple? = null,
    val throwable: Throwable? = null
)
