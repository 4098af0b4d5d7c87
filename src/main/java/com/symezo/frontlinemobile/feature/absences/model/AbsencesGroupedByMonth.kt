/*
 * A serializable group of absences that share one month and year.
 */
package com.symezo.frontlinemobile.feature.absences.model

import java.io.Serializable

data class AbsencesGroupedByMonth(
    var month: Int,
    var year: Int,
    var absences: List<AbsenceBFF>,
) : Serializable
