/*
 * Enumerates the cases in which a device is unregistered, each constant carrying a readable
 * description, such as for a user logout.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

enum class UnregistrationReason(val description: String) {
    LOGGED_OUT("the user logged out"),
    REGISTERED_BUT_ALL_ORGS_DISABLED("device was registered, and the user is no longer a substitute in any organizations which are enabled for substitutes");
}
