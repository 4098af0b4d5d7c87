/*
 * Lists reasons for registering a device, each paired with a human-readable description string.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

enum class RegistrationReason(val description: String) {
    NEW_TOKEN_ARRIVED("new token arrived"),
    NOT_REGISTERED_BUT_ORG_ENABLED("device was not registered, and the user is a substitute in an organization which is enabled for substitutes");
}
