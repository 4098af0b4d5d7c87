/*
 * Adapts a Kotlin function to a java8 Consumer: accept forwards its argument, and kind is only
 * stored.
 */
package com.symezo.frontlinemobile.feature.home.activity

import java8.util.function.Consumer
import kotlin.jvm.functions.Function1

class KindedConsumer(val kind: Int, private val function: Function1<Any?, Unit>) : Consumer<Any?> {
    override fun accept(t: Any?) {
        this.function.invoke(t)
    }

}
