package com.symezo.frontlinemobile.feature.home.activity

import io.reactivex.functions.Consumer
import java8.util.function.Predicate

// Adapts a Kotlin function to the predicate and consumer interfaces; every kind behaves the same.
class ValuePredicateAdapter(
    val function: (Any?) -> Any?,
    val kind: Int
) : Predicate<Any?>, Consumer<Any?> {

    /**
     * The function must return a non-null Boolean, or the cast throws.
     */
    override fun test(value: Any?): Boolean =
        function(value) as Boolean

    /**
     * The function's result is discarded.
     */
    override fun accept(value: Any?) {
        function(value)
    }
}
