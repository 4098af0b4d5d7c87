package com.symezo.frontlinemobile.model

import java.io.Serializable

/**
 * One inbox message as the notifications endpoint returns it. The description is HTML; startDate
 * is the ISO date-time the message was sent.
 */
data class UserInboxNotification(
    val id: String,
    val description: String?,
    val startDate: String
) : Serializable
