/*
 * Compile-time string constants naming features, read as FeatureFlagNames.CALENDAR and the like.
 */
package com.symezo.frontlinemobile.model

interface FeatureFlagNames {

    companion object {
        const val CALENDAR = "calendar"
        const val WAGESTREAM = "wagestream"
        const val PROFESSIONAL_GROWTH = "professionalGrowth"
        const val INSIGHTS = "insights"
        const val SURVEY = "newSurvey"
    }
}
