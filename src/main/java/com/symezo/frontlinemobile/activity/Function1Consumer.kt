package com.symezo.frontlinemobile.activity

import java8.util.function.Consumer

// The variant tags the call site; every variant forwards to the function.
class Function1Consumer<T>(private val function: (T) -> Unit, val variant: Int) : Consumer<T> {
    /**
     * Any exception thrown by function reaches the caller of accept.
     */
    override fun accept(value: T) {
        function(value)
    }
}
