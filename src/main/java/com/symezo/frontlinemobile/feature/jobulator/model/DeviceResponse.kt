/*
 * Wraps one success flag read back from a response.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

data class DeviceResponse(val success: Boolean)
