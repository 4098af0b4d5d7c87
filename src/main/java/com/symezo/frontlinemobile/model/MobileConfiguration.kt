/*
 * Holds the mobile app configuration as one mutable record that can be Java-serialized. It carries
 * version requirements, survey and maintenance details, optional feature flags and job filters,
 * boolean toggles, and request-timing values. Gson reads one JSON key into a property with a
 * different name.
 */
package com.symezo.frontlinemobile.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The last three properties have defaults, so Kotlin callers may leave out the timing values (0)
 * and the premium flag (false).
 */
data class MobileConfiguration(
    var clientVersions: ConfigurationVersion,
    var minimumClientVersions: ConfigurationVersion,
    var survey: Survey,
    var featureFlags: List<FeatureFlag>?,
    var jobulatorAttachmentsEndpoint: String?,
    var scheduledMaintenance: Maintenance,
    var jobFilterOptions: JobFilterOptions?,
    var isSurveyAvailable: Boolean,
    var isWhatsNewAvailable: Boolean,
    var isInstaBugEnable: Boolean,
    var aesopExpiryInMinutes: Int,
    var isDeductBreakEnable: Boolean,
    var isDynatraceEnable: Boolean,
    var isKibanaEnable: Boolean,
    var isSubstituteAttachmentEnable: Boolean,
    var isNewAppClientAvailable: Boolean,
    var isNTPEnableForTimeClock: Boolean,
    /** Minimum seconds between two available-jobs requests. */
    var rateLimitingInSeconds: Int = 0,
    /** Seconds the accepted-jobs list is reused before it is fetched again. */
    var cacheTimeInSeconds: Int = 0,
    @field:SerializedName("isSubstitutePremiumFeaturesAvailable")
    var substitutePremiumFeaturesAvailable: Boolean = false
) : Serializable {
    /**
     * Kotlin names the generated getter of this property getSubstitutePremiumFeaturesAvailable(),
     * so this explicit function adds an is-prefixed accessor without a signature clash.
     */
    fun isSubstitutePremiumFeaturesAvailable(): Boolean = substitutePremiumFeaturesAvailable
}
