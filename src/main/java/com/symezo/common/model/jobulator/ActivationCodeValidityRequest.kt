package com.symezo.common.model.jobulator

/**
 * All properties are private and read-only, so they cannot be read outside this class. Equals,
 * hashCode and toString still include them.
 */
data class ActivationCodeValidityRequest(
    /**
     * An employee's enterprise ID or PIN which serves as username.
     */
    private val aesopPin: String,

    /**
     * The activation code for the school district.
     */
    private val activationCode: String,

    /**
     * The selected language of the client.
     */
    private val language: String,

    /**
     * A correlation ID that is specific to an individual request.
     */
    private val correlationId: String
)
