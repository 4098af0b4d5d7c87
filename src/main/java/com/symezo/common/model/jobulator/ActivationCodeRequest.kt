package com.symezo.common.model.jobulator

/**
 * Represents data used in 'Activate Device' request to Jobulator
 */
data class ActivationCodeRequest(
        val activationCode: Int,
        val deviceinfo: DeviceInformation,
        val versionid: String
)
