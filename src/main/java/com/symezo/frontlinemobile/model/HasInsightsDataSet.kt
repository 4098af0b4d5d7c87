/*
 * Serializable y-axis range plus district and national data sets, and both lists must be assigned
 * before they are read.
 */
package com.symezo.frontlinemobile.model

abstract class HasInsightsDataSet : java.io.Serializable {
    var maxY = 0.0
    var minY = 0.0

    lateinit var district: List<InsightsDataSet>
    lateinit var national: List<InsightsDataSet>
}
