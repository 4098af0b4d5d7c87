/*
 * Pairs a display label with a Joda LocalDate start date and end date.
 */
package com.symezo.frontlinemobile.model

import org.joda.time.LocalDate

data class InsightsYear(val displayText: String, val startDate: LocalDate, val endDate: LocalDate)
