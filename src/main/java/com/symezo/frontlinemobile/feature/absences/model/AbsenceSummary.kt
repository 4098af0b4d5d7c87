/*
 * Holds the total approved absence duration together with two breakdowns by reason, a condensed
 * one and a full one.
 */
package com.symezo.frontlinemobile.feature.absences.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AbsenceSummary : Serializable {

    var approvedDuration = 0.0

    /**
     * Gson reads these lists from the JSON keys given in the annotations, and a list stays null
     * when its key is missing.
     */
    @SerializedName("approvedByAbsenceReasonCondensed")
    var condensedSummary: List<ApprovedAbsenceByReason>? = null

    @SerializedName("approvedByAbsenceReason")
    var fullSummary: List<ApprovedAbsenceByReason>? = null
}
