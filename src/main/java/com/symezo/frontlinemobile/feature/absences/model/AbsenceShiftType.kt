/*
 * Defines the absence shift types, each tied to a numeric id, with lookups by that id or by exact
 * constant name.
 */
package com.symezo.frontlinemobile.feature.absences.model

enum class AbsenceShiftType(val id: Int) {
    FULL_DAY(1), HALF_DAY_AM(2), HALF_DAY_PM(3), CUSTOM(4);

    companion object {
        /**
         * Built once from all constants, so lookup by an unknown id returns null.
         */
        private val shiftTypes = values().associateBy(AbsenceShiftType::id)
        fun fromId(type: Int): AbsenceShiftType? = shiftTypes[type]

        /**
         * Matching is exact and case-sensitive against the constant name, such as "HALF_DAY_AM".
         */
        fun getByName(name: String): AbsenceShiftType? = values().find { it.name == name }
    }
}
