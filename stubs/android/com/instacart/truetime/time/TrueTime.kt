// Stand-in for Instacart TrueTime (NTP-corrected clock), under the library's names for what its one
// caller uses. There is no network time here: a sync reads the system clock, so the clock answers the
// system time.
package com.instacart.truetime.time

import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * Sync parameters, in the caller's order: NTP hosts, retries per address, max root delay (ms),
 * max root dispersion (ms), max server response delay (ms), sync interval (ms) and option flags
 * ([returnSafelyWhenUninitialized]: answer the device time when the last sync result is gone).
 */
class TrueTimeParameters(
    val ntpHostPool: List<String>, val retryCountAgainstSingleIp: Int, val rootDelayMax: Float,
    val rootDispersionMax: Float, val serverResponseDelayMaxInMillis: Int, val syncIntervalInMillis: Long,
    val returnSafelyWhenUninitialized: Boolean, val filterIpv6Addresses: Boolean, val strictNtpMode: Boolean,
)

/** The clock for [params]. */
class TrueTimeImpl(val params: TrueTimeParameters) {
    /** Holds the last sync result ([ttResult]: the system time read at the last sync, in ms). */
    class TimeKeeper {
        val ttResult = AtomicReference<Long?>(null)
    }

    val timeKeeper = TimeKeeper()

    init {
        sync()
    }

    /** Takes a reading; with no time server here it is the system clock. */
    fun sync() {
        timeKeeper.ttResult.set(System.currentTimeMillis())
    }

    /** The current time. */
    fun nowTrueOnly(): Date = Date(System.currentTimeMillis())
}
