/*
 * Data class holding a version string, a date read through LocalDateTypeAdapter, intro text, a
 * list of point strings and outro text.
 */
package com.symezo.frontlinemobile.model

import com.symezo.common.service.adapter.LocalDateTypeAdapter
import com.google.gson.annotations.JsonAdapter
import java.util.ArrayList
import org.joda.time.LocalDate

data class Update(
    var version: String,

    @JsonAdapter(LocalDateTypeAdapter::class) var date : LocalDate,
    var intro: String,
    var points : ArrayList<String>,
    var outro: String)
