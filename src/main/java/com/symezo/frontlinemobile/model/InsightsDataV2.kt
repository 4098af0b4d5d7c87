/*
 * Wraps a list of InsightsData entries as one Serializable HasInsightsData.
 */
package com.symezo.frontlinemobile.model

import java.io.Serializable

data class InsightsDataV2(var data: List<InsightsData>): HasInsightsData(), Serializable
