/*
 * Holds the payload for resetting this device's push notifications, pairing caller-supplied device
 * identity fields with a canned test message.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

/**
 * Only the identity fields are required; the rest default, e.g. deviceType 2 and platform
 * "android".
 */
data class ResetNotificationRequest(
    val appInstanceId: String,
    val token: String,
    val deviceType: Int = 2,
    val appVersion: String = "10.47.2",
    val language: String,
    val manufacturer: String,
    val model: String,
    val osLevel: String,
    val deviceNickname: String,
    val topic: String = "com.frontlineeducation.mobile",
    val platform: String = "android",
    val environment: String = "production",
    val alertText: String = "Test Notification",
    val title: String = "Test Notification",
    val body: String = "Substitutes - Test"
)
