/*
 * Uses the same year and school-year labels as InsightsDataByYear, but extends
 * HasInsightsDataSetNullable.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

data class InsightsDataByYearWithCalculatedFields(var year: String, var schoolYear: String): HasInsightsDataSetNullable(), Serializable
