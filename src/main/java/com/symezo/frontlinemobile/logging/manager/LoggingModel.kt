/*
 * Bundles one log message with user and source metadata.
 */
package com.symezo.frontlinemobile.logging.manager

data class LoggingModel(val logMessage: String, val userMetaData: UserMetaData, val logMetaData: LogMetaData)
