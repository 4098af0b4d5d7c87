package com.symezo.common.model.jobulator

/**
 * Represents data used in 'Get Messages' request to Jobulator
 */
@Suppress("unused")
data class GetMessagesRequest constructor(
        val auth: AuthKey,
        val versionid: String
)
