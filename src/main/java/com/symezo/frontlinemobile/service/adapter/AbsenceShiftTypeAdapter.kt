/*
 * Converts AbsenceShiftType values to and from their JSON string form, using the constant's name
 * when writing and a lookup by name when reading.
 */
package com.symezo.frontlinemobile.service.adapter

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import com.google.gson.TypeAdapter
import java.io.IOException

class AbsenceShiftTypeAdapter : TypeAdapter<AbsenceShiftType>() {
    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter, value: AbsenceShiftType?) {
        // For a null value, value?.name is null, and JsonWriter.value(String?) then writes a JSON
        // null.
        jsonWriter.value(value?.name)
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): AbsenceShiftType? {
        // The token is read as a string, and getByName decides which constant it maps to.
        return AbsenceShiftType.getByName(jsonReader.nextString())
    }
}
