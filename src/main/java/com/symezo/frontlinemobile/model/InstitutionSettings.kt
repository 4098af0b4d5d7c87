/*
 * Holds an institution's default absence and vacancy time settings as nullable mutable fields,
 * each null until assigned; it is Serializable so it can be passed as one object.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

class InstitutionSettings : Serializable {
    /**
     * Offsets are whole-minute Ints, while the times are stored as unparsed strings for callers to
     * parse.
     */
    var defaultVacancyStartOffsetMinutes: Int? = null
    var defaultVacancyEndOffsetMinutes: Int? = null
    var defaultAbsenceStartTime: String? = null
    var defaultAbsenceEndTime: String? = null
    var defaultAbsenceHalfDayAMEndTime: String? = null
    var defaultAbsenceHalfDayPMStartTime: String? = null
    var id: Int? = null
    var subDefaultAbsenceStartTime: String? = null
    var subDefaultAbsenceEndTime: String? = null
    var subDefaultAbsenceHalfDayAMEndTime: String? = null
    var subDefaultAbsenceHalfDayPMStartTime: String? = null
    var accountingCodeType: String? = null
    var hasSubDefaultTimes: Boolean? = null
}
