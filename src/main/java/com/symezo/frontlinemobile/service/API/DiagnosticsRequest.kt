package com.symezo.frontlinemobile.service.API

import com.symezo.frontlinemobile.model.LoginProfile
import com.symezo.frontlinemobile.model.UserProducts

/**
 * Diagnostic snapshot of the user's session, push registration state and device.
 */
data class DiagnosticsRequest(
    val userProducts: UserProducts?,
    val selectedOrganizationId: String?,
    val selectedAesopApplicationUserId: String,
    val loginProfile: LoginProfile?,
    val appInstanceId: String,
    val pushToken: String,
    val currentAbsenceRequestIds: List<String>,
    val isSubstituteUser: Boolean,
    val hasSubstituteUserInEnabledOrg: Boolean,
    val isInBackground: Boolean,
    val isDeviceRegistered: Boolean,
    val lastRegisteredToken: String,
    val lastRegisteredTimestamp: String,
    val lastUnregisteredToken: String,
    val lastUnregisteredTimestamp: String,
    val lastIgnoredPushReason: String,
    val lastIgnoredPushTimestamp: String,
    val lastInvoluntaryLogoutReason: String,
    val lastInvoluntaryLogoutTimestamp: String,
    val lastFailedRegistrationReason: String,
    val lastFailedRegistrationTimestamp: String,
    val lastFailedUnegistrationReason: String,
    val lastFailedUnregistrationTimestamp: String,
    val lastVisiblePushTimestamp: String,
    val timeZone: String,
    val versioncode: Int,
    val buildType: String,
    val apiLevel: Int,
    val manufacturer: String,
    val model: String,
    val authenticationBaseUrl: String,
    val backEndForFrontEndUrl: String
)
