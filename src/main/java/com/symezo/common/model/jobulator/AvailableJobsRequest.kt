package com.symezo.common.model.jobulator

/**
 * All properties are public and read-only. This class stores each value exactly as given and
 * checks no range or format.
 */
data class AvailableJobsRequest(
    /**
     * Activation code for the school district.
     */
    val activationCode: String,
    /**
     * Device type of the client.
     */
    val deviceType: Int,
    /**
     * Refers to the client app version.
     */
    val version: String,

    /**
     * Selected language of the client.
     */
    val language: String,

    /**
     * A correlation ID that is specific to an individual request.
     */
    val correlationId: String
)
