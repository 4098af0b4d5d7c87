/*
 * Holds the permission flags and settings that apply to an absence request, and it is
 * Serializable. Boolean flags default to false. The lists and showAbsenceTime stay null when no
 * value is supplied. The permission profile and break-time flags have private setters, so outside
 * code can only read them. Gson, which the annotation shows, fills them by reflection on the
 * fields.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class AbsenceRequestContext : Serializable {
    var showAccountingCode: Boolean = false
    var editAccountingCode: Boolean = false
    var allowCustomAbsenceTimes: Boolean = false
    var editVacancyTimes: Boolean = false
    var showAbsenceTime: Boolean? = null
    var selectableDOW : List<Boolean>? = null
    /**
     * The JVM getter is named isCanAssignSub for Java callers.
     */
    @get:JvmName("isCanAssignSub")
    var canAssignSub: Boolean = false
    var earliestAbsenceDate : String? = null
    var absenceShiftTypes : List<AbsenceShiftType>? = null
    var institutionSettings : List<InstitutionSettings>? = null
    var canDelete: Boolean = false
    var editUserSpecifiedAbsenceDuration: Boolean = false
    /**
     * The JVM getter is named isCanEdit for Java callers.
     */
    @get:JvmName("isCanEdit")
    var canEdit: Boolean = false
    @SerializedName("permissionProfile")
    var permissionProfile: List<PermissionProfile>? = null
        private set

    var canEditBreakTime: Boolean = false
        private set

    var canViewBreakTime: Boolean = false
        private set

    var workerCanEditBreakTime: Boolean = false
        private set

    var workerCanViewBreakTime: Boolean = false
        private set
}
