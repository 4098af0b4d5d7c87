/*
 * Describes a maintenance window: whether it is on, a start time read through a custom Gson
 * adapter, and an Int estimated duration.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter
import org.joda.time.LocalDateTime
import java.io.Serializable

data class Maintenance(
    var enabled: Boolean,

    @JsonAdapter(LocalDateTimeTypeAdapter::class)
    var startDate: LocalDateTime,

    var estimatedDuration: Int
) : Serializable
