/*
 * Records where a log came from: correlation id, method and class.
 */
package com.symezo.frontlinemobile.logging.manager

data class LogMetaData(val correlationId: String, val methodName: String, val className: String)
