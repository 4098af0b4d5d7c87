/*
 * Yields a SimpleEntry per key/value slot pair, moving the index two slots each call.
 */
package app.mapview

internal class EntryCursor<K, V> : SlotCursor() {
    override fun next(): Any {
        val array = this.array
        val curIndex = index
        index = curIndex + 2

        return SimpleEntry(array[curIndex] as K, array[curIndex + 1] as V)
    }
}
