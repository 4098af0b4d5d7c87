/*
 * Adapts a two-argument function that returns an Int into a java.util.Comparator by passing each
 * compare call to that function.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import java.util.Comparator

class FunctionComparator<T>(
    private val comparisonFunction: Function2<T, T, Int>
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return this.comparisonFunction(o1, o2)
    }
}
