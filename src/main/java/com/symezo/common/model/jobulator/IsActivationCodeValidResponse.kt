/*
 * Carries a single flag telling whether an activation code is valid.
 */
package com.symezo.common.model.jobulator

data class IsActivationCodeValidResponse(
    var isValid: Boolean
)
