package com.symezo.common.model.jobulator

/**
 * Represents data used in 'Get Job Details' request to Jobulator
 */
@Suppress("unused")
data class GetJobDetailsRequest constructor(
        val jobId: Int,
        val auth: AuthKey,
        val versionid: String
)
