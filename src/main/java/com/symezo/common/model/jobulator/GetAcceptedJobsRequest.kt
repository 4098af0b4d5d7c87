package com.symezo.common.model.jobulator

/**
 * Represents data used in 'Get Accepted Jobs' request
 */
@Suppress("unused")
data class GetAcceptedJobsRequest constructor(
        val auth: AuthKey,
        val versionid: String
)
