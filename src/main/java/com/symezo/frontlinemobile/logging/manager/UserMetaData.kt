/*
 * User, organization and app version snapshot attached to logs.
 */
package com.symezo.frontlinemobile.logging.manager

data class UserMetaData(
    val orgId: String,
    val orgName: String,
    val flId: String?,
    val aesopUserId: String,
    val userName: String,
    val version: String,
    val platform: String = "android",
    val isAdmin: Boolean
)
