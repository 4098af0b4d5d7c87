package com.symezo.frontlinemobile.service

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.symezo.frontlinemobile.model.PGUndoCheckInResponse
import java8.util.function.Predicate

/**
 * Adapts a Kotlin function to the reactive consumer and mapper interfaces and to a [Predicate].
 * [kind] selects how the result of [apply] is returned.
 */
class FunctionAdapter2(
    function: Function1<*, *>,
    val kind: Int
) :
    Consumer<Any?>, Function<Any, Any?>,
    Predicate<Any?> {
    /**
     * The unchecked cast lets any one-argument function be stored; an argument of the wrong type
     * fails only when the function is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    val function = function as (Any?) -> Any?

    override fun accept(value: Any?) {
        function(value)
    }

    override fun apply(value: Any): Any? {
        when (kind) {
            // Every kind except 2 casts the result to PGUndoCheckInResponse?, so another result
            // type throws, while null passes.
            1 -> return function(value) as PGUndoCheckInResponse?
            2 -> return function(value)
        }
        return function(value) as PGUndoCheckInResponse?
    }

    override fun test(value: Any?): Boolean {
        // The result must be a non-null Boolean, or the cast throws.
        return function(value) as Boolean
    }

}
