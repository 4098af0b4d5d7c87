/*
 * Holds one numeric value as HasChartData, and the Double cannot be null.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

data class InsightsDataSet(var value: Double): HasChartData(), Serializable
