package com.symezo.frontlinemobile.feature.absences.model

/**
 * One row of an absence list: a month header with its title, or an absence.
 */
class AbsenceListItem {
    var type: AbsenceListItemType? = null
    var headerTitle: String? = null
    var absence: AbsenceBFF? = null
}
