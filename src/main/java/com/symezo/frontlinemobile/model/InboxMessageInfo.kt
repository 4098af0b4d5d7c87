/*
 * Carries an optional total message count for the inbox.
 */
package com.symezo.frontlinemobile.model

data class InboxMessageInfo(
    val totalCount: Int?
)
