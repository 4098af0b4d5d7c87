package com.symezo.common.model.jobulator

/**
 * Represents data used for device info as part of  'Activate Device' request
 */
data class DeviceInformation(
        val androidid: String,
        val manufacturer: String,
        val model: String,
        val version: String,
        val username: String
)
