/*
 * A callable that takes an index, reads that element from items and returns what mapper gives for
 * it.
 */
package app.employees.list

class ListItemInvoker(
    val mapper: (Any?) -> Any?,
    val items: List<Any?>,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * The index must be a Number; any other type throws ClassCastException. An index outside items
     * throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Any?): Any? = when (kind) {
        0 -> mapper(items[(index as Number).toInt()])
        1 -> mapper(items[(index as Number).toInt()])
        2 -> mapper(items[(index as Number).toInt()])
        else -> mapper(items[(index as Number).toInt()])
    }
}
