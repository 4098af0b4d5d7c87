/*
 * Maps Joda LocalTime to and from JSON strings in the fixed layout HH:mm:ss; subclasses need to
 * supply nothing. Read returns null for an empty string or for text the pattern rejects, because
 * the parse exception is swallowed. Write assumes a non-null time.
 */
package com.symezo.common.service.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import java.io.IOException
import java.util.Locale

/**
 * Gson adapter for [LocalTime], HH:mm:ss
 */
internal abstract class AbstractTimeTypeAdapter : TypeAdapter<LocalTime>() {
    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): LocalTime? {
        val value = jsonReader.nextString()
        var time: LocalTime? = null
        if (value != null && value.length > 0) {
            try {
                // For example, "07:05:09" parses, but "07:05" has no seconds, so it throws
                // IllegalArgumentException and leaves time null.
                time = LocalTime.parse(value, DateTimeFormat.forPattern("HH:mm:ss"))
            } catch (ign: IllegalArgumentException) {
            }

        }
        return time
    }

    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter, localTime: LocalTime) {
        jsonWriter.value(localTime.toString("HH:mm:ss", Locale.US))
    }
}
