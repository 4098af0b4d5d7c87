/*
 * Gson parses lastUpdate through LocalDateTypeAdapter into a Joda LocalDate, which sits alongside
 * the list of updates.
 */
package com.symezo.frontlinemobile.model

import com.symezo.common.service.adapter.LocalDateTypeAdapter
import com.google.gson.annotations.JsonAdapter
import org.joda.time.LocalDate

data class ReleaseNotes(
        @JsonAdapter(LocalDateTypeAdapter::class)
        var lastUpdate: LocalDate,
        var updates: List<Update>
)
