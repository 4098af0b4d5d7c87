/*
 * Holds one involuntary logout report, sent as the body of the second LoggingAPI.logToServer
 * overload; it pairs Frontline and Aesop account identifiers with device details, the reason, the
 * timestamp and the token fields.
 */
package com.symezo.frontlinemobile.service.API

data class InvoluntaryLogoutRequest(
    //Frontline units
    val appInstanceId: String,
    val flid: String,

    //Aesop Units
    val username: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val selectedAesopApplicationUserId: String,

    //SHARED
    val devicePlatform: String,
    val versioncode: Int,
    val involuntaryLogoutReason: String,

    val involuntaryLogoutTimestamp: String,
    val timeZone: String,
    val supplementary: String,
    val accessToken: String,
    val accessTokenExpiration: String
)
