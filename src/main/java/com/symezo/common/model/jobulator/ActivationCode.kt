package com.symezo.common.model.jobulator

/**
 * The property is mutable, so changing it also changes equals and hashCode results.
 */
data class ActivationCode(
    /**
     * A string that contains an activation code for the school district.
     */
    var activationCode: String
)
