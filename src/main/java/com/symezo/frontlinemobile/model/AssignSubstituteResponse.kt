package com.symezo.frontlinemobile.model

/**
 * The answer to assigning a substitute to an absence request.
 */
data class AssignSubstituteResponse(
    var success: Boolean = false,
    var message: String? = null
)
