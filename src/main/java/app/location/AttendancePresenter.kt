package app.location

/** The time-clock callers name the clock actions AttendancePresenter; they are the ClockAction constants. */
typealias AttendancePresenter = com.symezo.frontlinemobile.feature.timeclock.ClockAction
