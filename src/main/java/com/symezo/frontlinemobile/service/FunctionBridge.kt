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

    override fun apply(parameter0: Any): Any? {
        when (kind) {
            // Only kind 0 returns the result uncast; every other kind, including 13, casts it to
            // PGUndoCheckOutResponse?, where null passes.
            0 -> return function(parameter0)
            1 -> return function(parameter0) as PGUndoCheckOutResponse?
        }
        return function(parameter0) as PGUndoCheckOutResponse?
    }

    override fun accept(parameter0: Any?) {
        function(parameter0)
    }

    override fun test(parameter0: Any?): Boolean {
        when (kind) {
            // Kind 27 behaves like every other kind: the result must be a non-null Boolean.
            27 -> return function(parameter0) as Boolean
        }
        return function(parameter0) as Boolean
    }

}
