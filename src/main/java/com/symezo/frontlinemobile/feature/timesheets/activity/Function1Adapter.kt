/*
 * Lets one Kotlin function serve both Rx and java8 callers, with kind choosing a variant.
 * AddTimeEntryCallback uses kind 0, whose accept just calls the function and drops its result.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import com.symezo.frontlinemobile.model.UserProducts
import java8.util.function.Predicate

/**
 * Exposes a Kotlin function as an Rx consumer, an Rx mapping function and a java8 predicate.
 */
class Function1Adapter(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : io.reactivex.functions.Consumer<Any?>, Predicate<Any?>, io.reactivex.functions.Function<Any, Any?> {

    override fun apply(obj: Any): Any? {
        // The mapped value must be a List, or a ClassCastException is thrown.
        return function(obj) as List<*>
    }

    override fun test(obj: Any?): Boolean {
        return when (kind) {
            26 -> function(obj) as Boolean
            // Kind 20 passes the function and value to UserProducts.ApplicationUser.matches
            // instead of casting the function's own result.
            20 -> UserProducts.ApplicationUser.matches(function, obj)
            else -> function(obj) as Boolean
        }
    }

    override fun accept(obj: Any?) {
        when (kind) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 21, 23, 24, 25, 28 -> function(obj)
            else -> function(obj)
        }
    }
}
