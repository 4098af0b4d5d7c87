/*
 * Wraps a list of per-year records with nullable data sets as one HasInsightsData.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

data class InsightsDataByYearWithCalculatedFieldsV2(var data: List<InsightsDataByYearWithCalculatedFields>): HasInsightsData(), Serializable
