/*
 * Acts as a function over a shared list, choosing by kind whether to append strings, append
 * session timestamps or read an item.
 */
package com.symezo.frontlinemobile.feature.home.activity

import app.threaddump.MigrationSession

class ListCollector(
    val items: MutableList<Any?>,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> { // Collects strings.
                items.add(value as String)
                Unit
            }
            1 -> { // Reads the item at the given index.
                // The value must be a Number, and an index outside the list throws.
                items[(value as Number).toInt()]
            }
            else -> { // Collects the sessions' timestamps.
                (value as MigrationSession).infoTimeStamp?.let {
                    items.add(it.toLong())
                }
                Unit
            }
        }
}
