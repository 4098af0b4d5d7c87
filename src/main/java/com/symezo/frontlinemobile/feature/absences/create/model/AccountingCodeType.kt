/*
 * Turns accounting-code type names given as strings into enum constants, through a lookup table
 * filled once from every constant.
 */
package com.symezo.frontlinemobile.feature.absences.create.model

enum class AccountingCodeType(val accountingCodeName: String) {
    NONE("None"),
    PREDEFINED("Predefined"),
    FREEFORM("Freeform"),
    BOTH("PredefinedOrFreeform");

    companion object {
        private val accountingCodeTypeMap: MutableMap<String, AccountingCodeType> = mutableMapOf()

        init {
            values().forEach {
                accountingCodeTypeMap[it.accountingCodeName] = it
            }
        }

        /**
         * Matching is exact and case-sensitive; an unknown name such as "predefined" returns null
         * instead of throwing.
         */
        fun fromAccountingCodeName(accountingCodeName: String): AccountingCodeType? =
            accountingCodeTypeMap[accountingCodeName]
    }
}
