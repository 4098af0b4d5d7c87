package com.symezo.frontlinemobile.service.adapter

import B3.a_2
import B3.c_2
import com.symezo.frontlinemobile.model.InsightsDataType
import com.google.gson.TypeAdapter
import java.io.IOException

class InsightsDataTypeAdapter : TypeAdapter<InsightsDataType>() {
    /**
     * The parameter is non-null, so a null reaching this adapter fails Kotlin's entry check
     * instead.
     */
    @Throws(IOException::class)
    override fun write(jsonWriter: c_2, insightsDataType: InsightsDataType) {
        jsonWriter.C(insightsDataType.name)
    }

    /**
     * Names map back through getByName, so renaming a constant breaks reading values written
     * earlier.
     */
    @Throws(IOException::class)
    override fun read(jsonReader: a_2): InsightsDataType {
        return InsightsDataType.getByName(jsonReader.b0())
    }
}
