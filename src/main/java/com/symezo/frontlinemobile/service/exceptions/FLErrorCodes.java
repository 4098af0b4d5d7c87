package com.symezo.frontlinemobile.service.exceptions;

/**
 * Codes carry no data or message, and the name alone tells handlers what happened. Renaming a
 * constant changes every branch keyed on it.
 */
public enum FLErrorCodes {
    GET_TOKEN_GENERAL_FAILURE,
    GET_AESOP_CREDS_GENERAL_FAILURE,
    GET_USER_PRODUCTS_GENERAL_FAILURE,
    GET_INSTITUTIONS_GENERAL_FAILURE,
    GET_VERITIME_USER_PROFILE_GENERAL_FAILURE,

    /** get-user-products call responded but the user does not have any organizations variable set **/
    GET_USER_PRODUCTS_NO_ORGS,
    /** get-user-products call responded but the user does not have any roles that the app supports **/
    GET_USER_PRODUCTS_NO_SUPPORTED_ROLES,
    /** get-user-products call responded but the user only has admin level roles from a PG, EC, or RH account, which are not supported **/
    GET_USER_PRODUCTS_UNSUPPORTED_ADMIN,
    /** get-user-products call responded but the user only has access to Absence Management via a substitute role, which is not supported **/
    GET_USER_PRODUCTS_UNSUPPORTED_SUBSTITUTE,
    /** get-user-products call responded but the user does not have any roles that the app supports, and the user only has access to profile reports and end
     * user reports through a role. In this case the user can still login to the app, but if they are on a branch that can take advantage of that role they
     * won't be able to because it is not supported. **/
    GET_USER_PRODUCTS_UNSUPPORTED_USER_ROLE,

    /** get-user-products call responded but the user does not have any associated mobile product rows **/
    GET_USER_PRODUCTS_NO_PRODUCTS,
    /** get-user-products call responded but the user doesn't have enough configuration for the app to work, including orgs, roles, or product rows. **/
    GET_USER_PRODUCTS_NO_VALID_PRODUCTS,

    GET_TOKEN_NON_200_RESPONSE,

    /**
     * Codes from here on are not tied to one call. SKIP_ORG_ROLE_PICKER is a routing signal rather
     * than an error.
     */
    APP_FORCE_UPGRADE,
    LOGIN_TIMEOUT_ERROR,
    SCHEDULED_MAINTENANCE,
    LOAD_LOGIN_GENERAL_ERROR,
    NO_SELECTED_ORG_OR_ROLE,
    NO_PERMISSION,
    ACCEPTED_JOBS_TOO_MANY_REQUESTS,
    ACCEPTED_JOBS_GENERAL_FAILURE,
    SUBSTITUTE_ROLE_NOT_SUPPORTED,
    SKIP_ORG_ROLE_PICKER, // when the user has only 1 role under an org, reroute the user to school dashboard
}
