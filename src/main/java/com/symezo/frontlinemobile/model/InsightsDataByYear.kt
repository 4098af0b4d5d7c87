/*
 * Tags a HasInsightsDataSet subclass with year and school-year strings, and is Serializable.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

data class InsightsDataByYear(var year: String, var schoolYear: String): HasInsightsDataSet(), Serializable
