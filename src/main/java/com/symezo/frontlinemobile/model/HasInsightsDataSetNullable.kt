/*
 * Same shape with InsightsDataSetNullable entries, and reading either list before it is assigned
 * throws.
 */
package com.symezo.frontlinemobile.model

abstract class HasInsightsDataSetNullable : java.io.Serializable {
    var maxY = 0.0
    var minY = 0.0

    lateinit var district: List<InsightsDataSetNullable>
    lateinit var national: List<InsightsDataSetNullable>
}
