/*
 * Pairs a stack text with the numeric code of the original error.
 */
package com.symezo.common.model.jobulator

data class InnerError(
    var stack: String,
    var originalError: Int
)
