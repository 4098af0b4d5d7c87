/*
 * Marks each row of an absence list as either a header or an absence entry.
 */
package com.symezo.frontlinemobile.feature.absences.model

 enum class AbsenceListItemType {
    HEADER,
    ABSENCE
}
