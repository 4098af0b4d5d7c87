package com.symezo.frontlinemobile.service.adapter

import B3.a_2
import B3.c_2
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import com.google.gson.TypeAdapter
import java.io.IOException

class AbsenceShiftTypeAdapter : TypeAdapter<AbsenceShiftType>() {
    /**
     * The value is stored by its name, so renaming a constant changes what gets written.
     */
    @Throws(IOException::class)
    override fun write(jsonWriter: c_2, `object`: AbsenceShiftType?) {
        jsonWriter.C(`object`?.name)
    }

    /**
     * Reading maps the name back through getByName, so both directions must agree on the same
     * names.
     */
    @Throws(IOException::class)
    override fun read(jsonReader: a_2): AbsenceShiftType {
        return AbsenceShiftType.getByName(jsonReader.b0())
    }
}
