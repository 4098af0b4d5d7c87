package com.symezo.common.model.jobulator

/**
 * Represents data used in 'Retrieve activation code' request to Jobulator
 */
data class ActivationCodeRetrieveRequest(
        val username: String,
        val password: String,
        val versionid: String
)
