package com.symezo.frontlinemobile.service

import auth.AuthTokenStore
import java8.util.function.Function

/**
 * Passes the throwable to the listener's onError and always returns null.
 */
internal class ErrorListenerFunction(val listener: AuthTokenStore, val kind: Int): Function<Any, Any?> {
    override fun apply(_err: Any): Any? {
        val err = _err as Throwable
        this@ErrorListenerFunction.listener.onError(err)
        return null
    }
}
