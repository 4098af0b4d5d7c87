package com.symezo.common.model.jobulator

/**
 * Represents data used in 'Accept Job' request to Jobulator
 */
@Suppress("unused")
data class AcceptJobRequest constructor(
        val jobId: Int,
        val confirmationNumber: Int,
        val auth: AuthKey,
        val versionid: String
)
