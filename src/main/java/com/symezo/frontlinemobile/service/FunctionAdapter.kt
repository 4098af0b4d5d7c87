package com.symezo.frontlinemobile.service

import java8.util.stream.Stream
import org.joda.time.LocalDate
import com.symezo.frontlinemobile.model.AccessToken

/**
 * Kotlin lambda → Java functional interface adapter.
 *
 * Exposes a Kotlin [Function1] as a java8 `Function` and casts
 * its result according to `kind`.
 *
 * @param function The Kotlin lambda that is invoked
 * @param kind Discriminator controlling the return cast type
 */
class FunctionAdapter(
    val function: Function1<Any?, Any?>,
    val kind: Int
) : java8.util.function.Function<Any?, Any?> {
    /**
     * Only the cast differs between kinds. A result of another type throws ClassCastException,
     * null passes every branch, and unknown kinds cast to Stream.
     */
    override fun apply(arg: Any?): Any? = when (kind) {
        0 -> function(arg) as Stream<*>?
        1 -> function(arg) as List<*>?
        2 -> function(arg) as Stream<*>?
        3 -> function(arg) as LocalDate?
        4 -> function(arg) as AccessToken?
        5 -> function(arg) as Stream<*>?
        else -> function(arg) as Stream<*>?
    }
}
