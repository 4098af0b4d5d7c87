/*
 * Pairs a message type string with its text; both fields are mutable.
 */
package com.symezo.common.model.jobulator

data class JobulatorMessage(
    var type: String,
    var text: String
)
