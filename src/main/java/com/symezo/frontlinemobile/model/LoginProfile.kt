package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.API.utils.DeserializeOnly
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * veritimeOrgId maps to the JSON key organizationIdFromRefId, so renaming the property leaves the
 * wire name unchanged.
 */
data class LoginProfile(
    @DeserializeOnly(tags = ["LoggingAPI"])
    var aesopToken: String,

    @SerializedName("organizationIdFromRefId")
    var veritimeOrgId: String?,
    var veritimeProfile: TAUserProfile?,
    var workerDetails: Worker,

    var hasAbsenceInsights: Boolean,
    var isAdmin: Boolean,
    var hasTimesheets: Boolean,
    var hasTimeClock: Boolean,
    var hasLeaveBalances: Boolean
) : Serializable {
    /** The time-and-attendance session cookie the HTTP client sends as Cookie. */
    var veritimeToken: String? = null

    /** The worker's personnel id in time and attendance. */
    var workerPersonnelId: String? = null
    /** A deactivated account may still view its absences; only denied ones are locked. */
    var isDeactivatedMode: Boolean = false
}
