/*
 * Maps java.util.Date to and from JSON strings by going through Joda LocalDateTime, using the
 * subclass's pattern. Reading hands the string and pattern to DateUtils.parseDateTime and turns
 * the result into a Date. Writing takes the Date's local fields and prints them with a US locale.
 */
package com.symezo.common.service.adapter

import app.util.DateUtils
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.joda.time.LocalDateTime
import java.io.IOException
import java.util.Date
import java.util.Locale

/**
 * Gson adapter for [java.util.Date]/[LocalDateTime], configured by [pattern]
 */
internal abstract class AbstractDateTypeAdapter : TypeAdapter<Date>() {
    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): Date? {
        val value = jsonReader.nextString()
        val zero = DateUtils.zero
        val time = DateUtils.parseDateTime(value, pattern)
        // When DateUtils.parseDateTime yields null, read returns null instead of a Date.
        return time?.toDate()
    }

    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter, date: Date?) {
        // fromDateFields uses the Date's fields as seen in the default time zone, so the printed
        // text carries local wall-clock time.
        jsonWriter.value(LocalDateTime.fromDateFields(date).toString(pattern, Locale.US))
    }

    /**
     * Defines pattern to parse and print result
     *
     * @return String pattern
     */
    abstract val pattern: String
}
