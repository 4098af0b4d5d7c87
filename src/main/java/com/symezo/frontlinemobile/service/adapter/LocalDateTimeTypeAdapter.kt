/*
 * Serialises Joda LocalDateTime values as text with a fixed pattern that has no zone, and formats
 * and parses them through DateUtils.
 */
package com.symezo.frontlinemobile.service.adapter

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import app.util.DateUtils
import com.google.gson.TypeAdapter
import java.io.IOException
import org.joda.time.LocalDateTime

class LocalDateTimeTypeAdapter : TypeAdapter<LocalDateTime>() {

    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter, value: LocalDateTime?) {
        // The pattern stops at whole seconds and has no zone field, so the text carries only the
        // wall-clock time.
        if (value != null) jsonWriter.value(DateUtils.formatDateTimeUs(value, "yyyy-MM-dd'T'HH:mm:ss"))
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): LocalDateTime? {
        // Reading uses the same pattern as writing, so text written here parses back to an equal
        // wall-clock value.
        return DateUtils.parseDateTime(jsonReader.nextString(), "yyyy-MM-dd'T'HH:mm:ss")
    }
}
