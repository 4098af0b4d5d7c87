package com.symezo.frontlinemobile.feature.home.activity

// Adapts a Kotlin function to the consumer and function interfaces; every kind behaves the same.
class ValueConsumerAdapter(
    val function: (Any?) -> Any?,
    val kind: Int
) : Ob.c_2<Any?>, Ob.e_2<Any, Boolean> {

    /**
     * A null or non-Boolean result makes the cast throw.
     */
    override fun apply(value: Any): Boolean =
        function(value) as Boolean

    override fun accept(value: Any?) {
        function(value)
    }
}
