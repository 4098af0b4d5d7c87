package com.symezo.frontlinemobile.feature.premium.viewmodel

/** The job list's tab state; the job-list callers name the SelectedTab constants AvailabilityState. */
typealias AvailabilityState = SelectedTab
