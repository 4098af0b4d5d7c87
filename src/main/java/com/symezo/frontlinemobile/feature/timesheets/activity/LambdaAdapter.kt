/*
 * Serves the same three roles as Function1Adapter, but takes the function first.
 * EditTimeEntryCallback uses kind 0, so accept forwards the error to EditTimeEntryFailure.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import java8.util.function.Predicate

/**
 * Exposes a Kotlin function as an Rx consumer, an Rx mapping function and a java8 predicate.
 */
class LambdaAdapter(
    private val function: (Any?) -> Any?,
    private val kind: Int
) : io.reactivex.functions.Consumer<Any?>, Predicate<Any?>, io.reactivex.functions.Function<Any, Any?> {

    override fun apply(obj: Any): Any? {
        return when (kind) {
            // Only kind 23 requires a Map result; other kinds return whatever the function gives.
            23 -> function(obj) as Map<*, *>
            else -> function(obj)
        }
    }

    override fun test(obj: Any?): Boolean {
        return when (kind) {
            // Every kind requires a Boolean result, or a ClassCastException is thrown.
            8 -> function(obj) as Boolean
            else -> function(obj) as Boolean
        }
    }

    override fun accept(obj: Any?) {
        when (kind) {
            0, 1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 24, 26, 28 -> function(obj)
            else -> function(obj)
        }
    }
}
