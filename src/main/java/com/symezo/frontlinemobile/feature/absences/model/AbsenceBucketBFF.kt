/*
 * Pairs a bucket label with its absences, grouped by month.
 */
package com.symezo.frontlinemobile.feature.absences.model

import java.io.Serializable

data class AbsenceBucketBFF (
        var bucket: String,
        var absencesByMonth: List<AbsencesGroupedByMonth>
) : Serializable {
    
}
