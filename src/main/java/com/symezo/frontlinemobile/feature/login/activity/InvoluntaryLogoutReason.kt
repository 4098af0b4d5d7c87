/*
 * Enumerates the reasons a user is logged out without choosing to be, and pairs each constant with
 * a readable description held in reason.
 */
package com.symezo.frontlinemobile.feature.login.activity

/**
 * Each constant's reason text is fixed where it is declared. The block comments only group the
 * constants by where the failure arises and have no effect on behavior.
 */
enum class InvoluntaryLogoutReason(val reason: String) {
    /** pickers **/
    UNABLE_TO_REFRESH_USER_PRODUCTS_IN_ORG_PICKER("failure refreshing user products in org picker"),
    UNABLE_TO_REFRESH_CONFIG_OR_USER_PRODUCTS_IN_ROLE_PICKER("failure refreshing configuration or user products in role picker"),

    /** main login **/
    LOGIN_TIMEOUT("login timeout error"),
    UNABLE_TO_GET_VERITIME_PROFILE("failure getting veritime profile"),
    UNABLE_TO_GET_AESOP_CREDENTIALS("failure getting aesop credentials"),

    /** refresh **/
    NO_TOKEN_AND_REFRESH_FOREGONE("no access token, and not trying to refresh"),
    EXCEPTION_AFTER_REFRESH_ACCESS_TOKEN("failure after refreshing access token"),
    FAILED_TO_REFRESH_ACCESS_TOKEN("failed to refresh access token"),

    /** webview & configuration **/
    SOCKET_TIMEOUT_WHILE_FETCHING_CONFIGURATION("socket timeout while fetching mobile configuration in LoginActivity"),
    OTHER_EXCEPTION_WHILE_FETCHING_CONFIGURATION("other exception while fetching mobile configuration in LoginActivity"),
    WEBVIEW_HTTP_ERROR("http error in LoginActivity webview while fetching resource"),
    WEBVIEW_ERROR("error in LoginActivity webview while fetching resource"),

    /** misc **/
    SUBSTITUTES_NOW_DISABLED_FOR_ALL_ORGS("user was logged in as a substitute, but no longer in any districts which are enabled for substitutes"),
    ORG_PICKER_FOUND_NO_ORGS("arrived at org picker, with no orgs to choose from"),
}
