package app.location

/**
 * The time-clock action a clock request carries.
 */
enum class AttendancePresenter {
    CLOCK_IN,
    CLOCK_OUT,
}
