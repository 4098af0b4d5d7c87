/*
 * Works like InsightsDataSet, except that value is a nullable Double.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

data class InsightsDataSetNullable(var value: Double?): HasChartData(), Serializable
