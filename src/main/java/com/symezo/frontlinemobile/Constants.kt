package com.symezo.frontlinemobile

/**
 * App-wide values shared by the network clients and the screens.
 */
object Constants {
    /** Connect, read and write timeout of the HTTP client, in seconds. */
    const val TIMEOUT = 60L

    /**
     * How long a list waits before it shows its loading state, so an answer that comes at once
     * does not flash the spinner.
     */
    const val MILLIS_TO_AVOID_SHOWING_LOADING_IF_INSTANT_RESPONSE = 300L
}
