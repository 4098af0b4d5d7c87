/*
 * Wraps a single integer PIN as a mutable data object.
 */
package com.symezo.common.model.jobulator

data class LoginPin (
    var pin: Int
)
