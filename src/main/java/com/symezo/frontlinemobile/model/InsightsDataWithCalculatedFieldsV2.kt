/*
 * Wraps a list of dated records with nullable data sets as one HasInsightsData.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

data class InsightsDataWithCalculatedFieldsV2(var data: List<InsightsDataWithCalculatedFields>): HasInsightsData(), Serializable
