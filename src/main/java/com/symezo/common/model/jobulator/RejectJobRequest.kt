package com.symezo.common.model.jobulator

/**
 * Represents data used in 'Reject Job' request to Jobulator
 */
@Suppress("unused")
data class RejectJobRequest constructor(
        val jobId: Int,
        val reason: String,
        val auth: AuthKey,
        val versionid: String
)
