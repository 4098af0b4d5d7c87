/*
 * Bundles the bucketed absences, their summary and the raw request list into one Serializable
 * payload.
 */
package com.symezo.frontlinemobile.feature.absences.model

import java.io.Serializable

data class AbsenceData (
        var absenceBuckets: List<AbsenceBucketBFF>,
        var summary: AbsenceSummary,
        var rawRequests: List<AbsenceRequestBFF>
) : Serializable
