/*
 * Maps Joda LocalDateTime to and from JSON strings in the subclass's pattern. Reading delegates to
 * DateUtils.parseDateTime and returns whatever it gives, including null. Writing prints with a US
 * locale, and does nothing when either the writer or the value is null.
 */
package com.symezo.common.service.adapter

import app.util.DateUtils
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.joda.time.LocalDateTime
import java.io.IOException
import java.util.Locale

/**
 * Gson adapter for [LocalDateTime], configured by [pattern]
 */
internal abstract class AbstractLocalDateTimeTypeAdapter : TypeAdapter<LocalDateTime>() {
    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader?): LocalDateTime? {
        if (jsonReader != null) {
            val value = jsonReader.nextString()
            val zero = DateUtils.zero
            return DateUtils.parseDateTime(value, pattern)
        }
        return null
    }

    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter?, date: LocalDateTime?) {
        // A US locale keeps month or day names and AM/PM markers in English whatever the device
        // locale is, so read can parse them back.
        if (jsonWriter != null && date != null) {
            jsonWriter.value(date.toString(pattern, Locale.US))
        }
    }

    /**
     * Defines pattern to parse and print result
     *
     * @return String pattern
     */
    abstract val pattern: String
}
