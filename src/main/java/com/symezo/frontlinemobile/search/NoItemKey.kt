/*
 * A function object that returns null for every absence search item given.
 */
package com.symezo.frontlinemobile.search

object NoItemKey : (AbsenceSearchItem) -> Any? {
    override operator fun invoke(absenceSearchItem: AbsenceSearchItem) = null
}
