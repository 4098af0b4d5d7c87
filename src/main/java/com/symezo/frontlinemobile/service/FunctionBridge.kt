package com.symezo.frontlinemobile.service

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.symezo.frontlinemobile.model.PGUndoCheckOutResponse
import java8.util.function.Predicate

/**
 * Adapts a Kotlin function to the reactive mapper and consumer interfaces and to a [Predicate].
 * [kind] selects how the result of [apply] is returned.
 */
class FunctionBridge(
    function: Function1<*, *>,
    val kind: Int
) : Function<Any, Any?>, Consumer<Any?>, Predicate<Any?> {
    @Suppress("UNCHECKED_CAST")
    val function = function as (Any?) -> Any?

    override fun apply(value: Any): Any? {
        when (kind) {
            // Only kind 0 returns the result uncast; every other kind, including 13, casts it to
            // PGUndoCheckOutResponse?, where null passes.
            0 -> return function(value)
            1 -> return function(value) as PGUndoCheckOutResponse?
        }
        return function(value) as PGUndoCheckOutResponse?
    }

    override fun accept(value: Any?) {
        function(value)
    }

    override fun test(value: Any?): Boolean {
        when (kind) {
            // Kind 27 behaves like every other kind: the result must be a non-null Boolean.
            27 -> return function(value) as Boolean
        }
        return function(value) as Boolean
    }

}
