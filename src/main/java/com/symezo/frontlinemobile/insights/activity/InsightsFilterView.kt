/*
 * Extends the card callbacks with launchers for the substitute, applicant, absence and application
 * metrics screens.
 */
package com.symezo.frontlinemobile.insights.activity

interface InsightsFilterView : InsightsFilterCallbacks {

    fun startSubstituteMetricsActivity()

    fun startApplicantMetricsActivity()

    fun startAbsenceMetricsActivity()

    fun startApplicationMetricsActivity()
}
