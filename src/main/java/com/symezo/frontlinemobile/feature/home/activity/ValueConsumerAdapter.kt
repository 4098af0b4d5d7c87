package com.symezo.frontlinemobile.feature.home.activity

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Adapts a Kotlin function to the consumer and function interfaces; every kind behaves the same.
class ValueConsumerAdapter(
    val function: (Any?) -> Any?,
    val kind: Int
) : Consumer<Any?>, Function<Any, Boolean> {

    /**
     * A null or non-Boolean result makes the cast throw.
     */
    override fun apply(value: Any): Boolean =
        function(value) as Boolean

    override fun accept(value: Any?) {
        function(value)
    }
}
