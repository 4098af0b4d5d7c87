package com.symezo.frontlinemobile.feature.premium.viewmodel

import filter.KeyPercentFilter
import java.util.function.Predicate

/**
 * Adapts a KeyPercentFilter to Predicate by delegating each test to it.
 */
class FunctionPredicate<T>(
    val function: KeyPercentFilter<T>
) : Predicate<T> {
    override fun test(t: T): Boolean = function.invoke(t)
}
