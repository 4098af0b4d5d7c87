/*
 * Request body for registering a device token; device type and app version take defaults unless
 * callers pass other values.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

data class RegisterForDeviceRequestBody(
    val appInstanceId: String,
    val token: String,
    val deviceType: Int = 2,
    val appVersion: String = "10.47.2",
    val language: String,
    val reason: String,
    val manufacturer: String,
    val model: String,
    val osLevel: String,
    val deviceNickname: String
)
