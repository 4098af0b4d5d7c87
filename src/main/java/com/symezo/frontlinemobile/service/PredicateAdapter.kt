/*
 * Wraps a Kotlin one-argument Boolean function as a java8.util Predicate. Every kind runs the same
 * function, so kind never changes the result.
 */
package com.symezo.frontlinemobile.service

import java8.util.function.Predicate

class PredicateAdapter(function: Any, private val kind: Int) : Predicate<Any?> {
  /**
   * The cast runs when the object is built. Only Function1 is checked at runtime, and its argument
   * and result types are erased.
   */
  @Suppress("UNCHECKED_CAST")
  private val function = function as (Any?) -> Boolean

  override fun test(o: Any?): Boolean {
    return when (kind) {
      0 -> function.invoke(o)
      1 -> function.invoke(o)
      2 -> function.invoke(o)
      3 -> function.invoke(o)
      4 -> function.invoke(o)
      else -> function.invoke(o)
    }
  }
}
