/*
 * Immutable snapshot of absence-details state: a loading flag, optional details and request, two
 * success flags, and separate errors for the details load and other operations, all defaulting to
 * null or false.
 */
package com.symezo.frontlinemobile.feature.admin.model

import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF

data class AbsenceDetailsUIState(
    val isLoading: Boolean = false,
    val absenceDetailsDto: AbsenceDetailsDto? = null,
    val absenceRequest: AbsenceRequestBFF? = null,
    val skipOtherDetailsApi: Boolean = false,
    val absenceDetailsError: Throwable? = null,
    val approveDenySuccess: Boolean = false,
    val deleteAbsenceSuccess: Boolean = false,
    val otherError: Throwable? = null,
)
