package com.symezo.frontlinemobile.feature.settings.model

import android.net.Uri

/**
 * Represents a notification sound option with all necessary display and playback information
 */
data class NotificationSoundModel(
    val id: Int,
    val name: String,
    val displayName: String,
    val uri: Uri?
)
