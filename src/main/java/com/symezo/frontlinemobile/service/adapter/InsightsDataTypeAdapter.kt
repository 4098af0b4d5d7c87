/*
 * Maps InsightsDataType to and from JSON strings, writing the constant's name and reading the
 * string back through a lookup by name.
 */
package com.symezo.frontlinemobile.service.adapter

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.symezo.frontlinemobile.model.InsightsDataType
import com.google.gson.TypeAdapter
import java.io.IOException

class InsightsDataTypeAdapter : TypeAdapter<InsightsDataType>() {
    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter, insightsDataType: InsightsDataType) {
        jsonWriter.value(insightsDataType.name)
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): InsightsDataType? {
        // The string token goes to getByName, so what an unmatched name returns is up to that
        // method.
        return InsightsDataType.getByName(jsonReader.nextString())
    }
}
