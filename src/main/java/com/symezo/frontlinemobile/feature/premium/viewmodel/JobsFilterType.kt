package com.symezo.frontlinemobile.feature.premium.viewmodel

/** The job list's sort and filter type; the job-list callers name the FilterType constants JobsFilterType. */
typealias JobsFilterType = FilterType
