package com.symezo.frontlinemobile.service

/**
 * Forwards an error to [onError].
 */
class ErrorCallback(val onError: (Throwable) -> Unit) : (Throwable) -> Unit {
    /**
     * Forwards unchanged; anything onError throws reaches the caller.
     */
    override fun invoke(error: Throwable) {
        onError(error)
    }

}
