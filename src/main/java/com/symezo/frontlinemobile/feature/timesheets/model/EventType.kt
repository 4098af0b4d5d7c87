package com.symezo.frontlinemobile.feature.timesheets.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One kind of time (for example regular time or training) a clock event may be recorded as.
 */
data class EventType(
    @SerializedName("eventTypeId")
    val id: Int?,
    @SerializedName("eventTypeDescription")
    val description: String
) : Serializable
