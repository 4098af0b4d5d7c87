/*
 * Describes one absence search hit: result type, original and matching text, two more text lines,
 * and an optional absence request.
 */
package com.symezo.frontlinemobile.search

import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF

data class AbsenceSearchItem(
    val resultType: GlobalSearchActivity.AbsenceSearchResultType,
    val originalText: String,
    val matchingText: String,
    val absenceRequest: AbsenceRequestBFF?,
    val secondaryText: String,
    val tertiaryText: String,
)
