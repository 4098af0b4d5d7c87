/*
 * Groups an activation code, device identifiers and type, a version number, a language, an
 * optional sound file and a correlation id.
 */
package com.symezo.common.model.jobulator

data class DeviceInformationRequest(
    private val activationCode: String,
    private val deviceKey: String,
    private val deviceId: String,
    private val deviceType: Int,
    private val versionNumber: Int,
    private val language: String,
    private val soundFile: String?,
    private val correlationId: String,
)
