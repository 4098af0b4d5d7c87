// Stand-in for Instacart TrueTime (NTP-corrected clock), under the shrunk names its one caller
// uses. There is no network time here: a sync reads the system clock, so the clock answers the
// system time.
package com.instacart.truetime.time

import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * Sync parameters, in the caller's order: a NTP hosts, b retries, c max root delay (ms),
 * d max root dispersion (ms), e connection timeout (ms), f sync interval (ms), g..i option flags
 * (h: answer the device time when the last sync result is gone).
 */
class g_2(
    val a: List<String>, val b: Int, val c: Float, val d: Float, val e: Int, val f: Long,
    val g: Boolean, val h: Boolean, val i: Boolean,
)

/** The clock for parameters [a]; [mask] picks default collaborators and is unused here. */
class f(val a: g_2, mask: Int) {
    /** Holds the last sync result ([f_3]: the system time read at the last sync, in ms). */
    class SyncCache {
        val f_3: Any = AtomicReference<Long?>(null)
    }

    val d = SyncCache()

    init {
        sync()
    }

    /** Takes a reading; with no time server here it is the system clock. */
    fun sync() {
        @Suppress("UNCHECKED_CAST")
        (d.f_3 as AtomicReference<Long?>).set(System.currentTimeMillis())
    }

    /** The current time. */
    fun b(): Date = Date(System.currentTimeMillis())
}
