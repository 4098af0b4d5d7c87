package com.symezo.frontlinemobile.feature.timeclock

/**
 * The two clock actions: starting time on the clock or ending it.
 */
enum class ClockAction {
    CLOCK_IN,
    CLOCK_OUT
}
