/*
 * Reads and writes Joda DateTime values as JSON strings in the layout given by the subclass's
 * pattern, with a US locale. Reading parses the text through a UTC-zoned formatter, then moves the
 * result into the device's default zone. Any parse exception is logged and read returns null.
 * Writing prints the DateTime in its own zone, and emits nothing when the writer or date is null.
 */
package com.symezo.common.service.adapter

import com.symezo.common.util.Log
import app.util.DateUtils
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.io.IOException
import java.util.Locale

/**
 * Gson adapter for [DateTime], configured by [pattern]
 */
internal abstract class AbstractDateTimeTypeAdapter : TypeAdapter<DateTime>() {
    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader?): DateTime? {
        if (jsonReader != null){
            val value = jsonReader.nextString()
            val zero = DateUtils.zero


            val format = pattern
            val dtf = DateTimeFormat.forPattern(format)
                .withLocale(Locale.US)
                .withZone(DateTimeZone.UTC); //<- You can explicitly specify zone here

            try {
                // An offset in the text, such as "+02:00", fixes the instant first. For example,
                // 10:00+02:00 becomes 08:00 UTC, which shows as 09:00 on a device at UTC+1.
                return DateTime(dtf.parseDateTime(value).withZone(DateTimeZone.getDefault()))
            } catch (e: Exception) {
                Log.e("AbstractDateTimeTypeAdapter", "Exception while parsing date: $value to format: $format", e)
            }


        }
        return null
    }

    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter?, date: DateTime?) {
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
