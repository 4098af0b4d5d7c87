package com.symezo.common.model.jobulator

/**
 * Represents data used in 'Confirm Notification' request
 */
@Suppress("unused")
data class ConfirmNotificationRequest constructor(
        val pushnotificationid: Int,
        val auth: AuthKey,
        val versionid: String
)
