/*
 * Carries organization-level boolean settings for break time on custom absences and for default
 * question-and-answer behavior for available substitutes.
 */
package com.symezo.frontlinemobile.model

import com.google.gson.annotations.SerializedName

data class OrgSettings(
    var viewEditBreakTimeOnCustomAbsences: Boolean,
    var deductBreakFromAbsenceDuration: Boolean,
    var showBreakTimeForCustomAbsences: Boolean,

    @SerializedName("availSubsOnlyQandADefaultON_CU")
    var availSubsOnlyQAndADefaultOnCU: Boolean,

    @SerializedName("availSubsOnlyQandADefaultON_OU")
    var availSubsOnlyQAndADefaultOnOU: Boolean,
)
