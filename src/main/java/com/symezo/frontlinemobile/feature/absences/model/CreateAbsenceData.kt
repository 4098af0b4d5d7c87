/*
 * Carries the request context and the absence reasons used when creating an absence; both start as
 * null.
 */
package com.symezo.frontlinemobile.feature.absences.model

import com.symezo.frontlinemobile.model.AbsenceReason
import com.symezo.frontlinemobile.model.AbsenceRequestContext
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CreateAbsenceData : Serializable {
    /**
     * Gson reads this from the JSON key "context" rather than from the property name.
     */
    @SerializedName("context")
    var absenceContext: AbsenceRequestContext? = null
    var absenceReasons: List<AbsenceReason>? = null
}
