/*
 * Maps Joda LocalTime to and from JSON strings in the subclass's pattern, such as "HH:mm" or
 * "hh:mm a". Reading delegates to DateUtils.parseTime. Writing prints with a US locale. A null
 * writer or value skips output, and a null reader makes read return null.
 */
package com.symezo.common.service.adapter

import app.util.DateUtils
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.joda.time.LocalTime
import java.io.IOException
import java.util.Locale

/**
 * Gson adapter for [LocalTime], configured by [pattern]
 */
internal abstract class AbstractLocalTimeAdapter : TypeAdapter<LocalTime>() {
    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader?): LocalTime? {
        if (jsonReader != null) {
            val value = jsonReader.nextString()
            val zero = DateUtils.zero
            return DateUtils.parseTime(value, pattern)
        }

        return null
    }

    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter?, date: LocalTime?) {
        if (jsonWriter != null && date != null) {
            // The US locale fixes the AM/PM marker, so with "hh:mm a" the time 14:30 prints as
            // "02:30 PM".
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
