/*
 * Turns an InsightsDataSetNullable into its value as a Double, either zero-filled or passed
 * through; the companion holds one shared instance per mode for use as a plain function.
 */
package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.model.InsightsDataSetNullable

class InsightsDataSetDoubleMapper(private val mode: Int) : Function1<InsightsDataSetNullable, Double?> {
    override fun invoke(dataSet: InsightsDataSetNullable) : Double? {
        // Mode 0 treats a missing value as 0.0, any other mode passes it through
        return when (mode) {
            VALUE_AS_DOUBLE -> dataSet.value ?: 0.0
            else -> dataSet.value
        }
    }

    companion object {
        private const val VALUE_AS_DOUBLE = 0
        private const val VALUE_NULLABLE = 1

        /**
         * For a data set whose value is null, valueAsDouble yields 0.0 while valueNullable yields
         * null.
         */
        val valueAsDouble: InsightsDataSetDoubleMapper = InsightsDataSetDoubleMapper(VALUE_AS_DOUBLE)
        val valueNullable: InsightsDataSetDoubleMapper = InsightsDataSetDoubleMapper(VALUE_NULLABLE)
    }
}
