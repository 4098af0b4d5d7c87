/*
 * Holds the reply to a notification reset: a message and its numeric status code.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

data class ResetNotificationResponse(
    val message: String,
    val statusCode: Int
)
