/*
 * Base for insight payloads that gives a y-axis range and a data type.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.InsightsDataTypeAdapter
import com.google.gson.annotations.JsonAdapter

abstract class HasInsightsData {
    var maxY: Double = 0.0
    var minY: Double = 0.0
    /**
     * Gson converts this field through InsightsDataTypeAdapter, not through its default enum
     * handling.
     */
    @JsonAdapter(InsightsDataTypeAdapter::class)
    var dataType: InsightsDataType = InsightsDataType.PERCENT
}
