package com.symezo.common.model.jobulator

/**
 * Represents data used in 'Get Jobs' request to Jobulator
 */
@Suppress("unused")
data class GetJobsRequest constructor(
        val startDate: String,
        val numDays: Int,
        val auth: AuthKey,
        val versionid: String
)
