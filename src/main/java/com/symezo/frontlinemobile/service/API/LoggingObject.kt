/*
 * Holds a single mutable log message string as a plain data value.
 */
package com.symezo.frontlinemobile.service.API

data class LoggingObject(
    var logMessage: String
)
