package com.symezo.frontlinemobile.service

/**
 * A date range (MM/dd/yyyy strings) for the admin absence queries; forceRefresh asks for fresh
 * data rather than a cached answer.
 */
data class AbsencesQuery(val startDate: String, val endDate: String, val forceRefresh: Boolean)
