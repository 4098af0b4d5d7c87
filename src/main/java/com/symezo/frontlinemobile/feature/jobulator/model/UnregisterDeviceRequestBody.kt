/*
 * Holds the body of a device unregistration call: the app instance id plus a free-text reason.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

data class UnregisterDeviceRequestBody(
    val appInstanceId: String,
    val reason: String
)
