/*
 * Maps Joda LocalDate to and from JSON strings in yyyy-MM-dd form. Both directions use the same
 * pattern through DateUtils, so a written value reads back as the same date.
 */
package com.symezo.common.service.adapter

import app.util.DateUtils
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.joda.time.LocalDate
import java.io.IOException

/**
 * Gson adapter for [LocalDate], yyyy-MM-dd
 */
internal class LocalDateTypeAdapter : TypeAdapter<LocalDate>() {
    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): LocalDate? {
        val value = jsonReader.nextString()
        val zero = DateUtils.zero
        return DateUtils.parseDate(value, "yyyy-MM-dd")
    }

    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter, date: LocalDate) {
        // DateUtils.formatDateUs is given the same pattern that read parses with, which keeps the
        // two directions symmetric.
        jsonWriter.value(DateUtils.formatDateUs(date, "yyyy-MM-dd"))
    }
}
