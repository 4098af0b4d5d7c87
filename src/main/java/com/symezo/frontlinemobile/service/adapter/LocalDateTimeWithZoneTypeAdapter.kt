/*
 * Stores local wall-clock times in JSON as UTC instants with a literal Z suffix, and converts them
 * back to the device's default zone when reading.
 */
package com.symezo.frontlinemobile.service.adapter

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.TypeAdapter
import java.io.IOException
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

class LocalDateTimeWithZoneTypeAdapter : TypeAdapter<LocalDateTime>() {

    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter, value: LocalDateTime?) {
        // toDate reads the local value in the default zone, and the DateTime then shifts it to
        // UTC. With a default zone of UTC+2, local 10:00:00 is written as 08:00:00Z.
        if (value != null) jsonWriter.value(DateTime(value.toDate(), DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US))
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): LocalDateTime? {
        // The parser is fixed to UTC, so the literal Z is only matched as text and the time is
        // still read as UTC.
        val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .withLocale(Locale.US)
            .withZone(DateTimeZone.UTC)
        val nextString = jsonReader.nextString()
        return try {
            // The UTC instant is moved to the default zone before the zone is dropped, so
            // 08:00:00Z becomes 10:00:00 again under UTC+2.
            LocalDateTime(formatter.parseDateTime(nextString).withZone(DateTimeZone.getDefault()))
        } catch (e: Exception) {
            // Unparseable dates are read as null
            null
        }
    }

}
