/*
 * Adapts an item callback to index-based calls: the index becomes an Int, the matching element of
 * items is looked up, and the callback's result is returned.
 */
package app.employees.list

import kotlin.jvm.internal.Lambda

class IndexedItemInvoker(
    callback: Lambda<*>,
    private val items: List<Any?>,
    private val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    private val callback: Function1<Any?, Any?> = callback as Function1<Any?, Any?>

    override fun invoke(index: Any?): Any? {
        // A non-Number index fails the cast, and an index outside items throws
        // IndexOutOfBoundsException.
        val idx = (index as Number).toInt()
        val item = items[idx]
        return when (kind) {
            0 -> callback.invoke(item)
            1 -> callback.invoke(item)
            2 -> callback.invoke(item)
            else -> callback.invoke(item)
        }
    }
}
