/*
 * Result of a device information update: a message and an isUpdated flag.
 */
package com.symezo.common.model.jobulator

data class UpdateDeviceInformationResponse(

        var message: String,

        var isUpdated: Boolean
)
