package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.service.adapter.InsightsDataTypeAdapter
import x3.a_2

/**
 * dataType is PERCENT unless assigned; maxY and minY start at zero.
 */
abstract class HasInsightsData {
    var maxY: Double = 0.0
    var minY: Double = 0.0
    @a_2(InsightsDataTypeAdapter::class)
    var dataType: InsightsDataType = InsightsDataType.PERCENT
}
