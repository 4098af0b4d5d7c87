package com.symezo.frontlinemobile.service.adapter

import B3.a_2
import B3.c_2
import app.util.DateUtils
import com.google.gson.TypeAdapter
import java.io.IOException
import org.joda.time.LocalDateTime

class LocalDateTimeTypeAdapter : TypeAdapter<LocalDateTime>() {

    /**
     * The pattern has no zone or offset, so the value is written as wall-clock time.
     */
    @Throws(IOException::class)
    override fun write(jsonWriter: c_2, value: LocalDateTime?) {
        if (value != null) jsonWriter.C(DateUtils.formatDateTimeUs(value, "yyyy-MM-dd'T'HH:mm:ss"))
    }

    /**
     * Uses the same pattern as write, so values written here parse back to the same fields.
     */
    @Throws(IOException::class)
    override fun read(jsonReader: a_2): LocalDateTime? {
        return DateUtils.parseDateTime(jsonReader.b0(), "yyyy-MM-dd'T'HH:mm:ss")
    }
}
