/*
 * Adapts a java8 Function to error handling by passing each Throwable to the listener's onError.
 */
package com.symezo.frontlinemobile.service

import auth.AuthTokenStore
import java8.util.function.Function

internal class ErrorListenerFunction(val listener: AuthTokenStore, val kind: Int): Function<Throwable, Void?> {
    override fun apply(err: Throwable): Void? {
        this@ErrorListenerFunction.listener.onError(err)
        // The Void result carries nothing; only the onError call matters.
        return null
    }
}
