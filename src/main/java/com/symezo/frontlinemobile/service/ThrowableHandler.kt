package com.symezo.frontlinemobile.service

/**
 * Adapts [Throwable] handling into a Kotlin lambda for
 * code that expects a typed error callback.
 */
class ThrowableHandler(val onError: (Throwable) -> Unit) : (Throwable) -> Unit {
    /**
     * Forwards every error to onError unchanged, with no handling of its own.
     */
    override fun invoke(throwable: Throwable) {
        onError(throwable)
    }
}
