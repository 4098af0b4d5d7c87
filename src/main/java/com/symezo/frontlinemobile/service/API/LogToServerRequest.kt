/*
 * Wraps a single log message as a logToServer request body.
 */
package com.symezo.frontlinemobile.service.API

data class LogToServerRequest(
    val logMessage: String
)
