/*
 * Bundles the three results that start the create-absence flow: creation data, entitlement
 * balances, and sets of absence dates keyed by LocalDate.
 */
package com.symezo.frontlinemobile.feature.absences.create.model

import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.model.EntitlementBalance
import org.joda.time.LocalDate

data class AbsenceDataTuple(
    var createAbsenceData: CreateAbsenceData,
    var entitlementBalances: List<EntitlementBalance>,
    var absenceDatesByMonth: Map<LocalDate, Set<LocalDate>>
)
