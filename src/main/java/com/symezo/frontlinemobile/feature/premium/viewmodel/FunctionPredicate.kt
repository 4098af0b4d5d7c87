package com.symezo.frontlinemobile.feature.premium.viewmodel

import java.util.function.Predicate

/**
 * Adapts a Kotlin function to Predicate by delegating each test to it.
 */
class FunctionPredicate<T>(
    val function: (T) -> Boolean
) : Predicate<T> {
    override fun test(t: T): Boolean = function.invoke(t)
}
