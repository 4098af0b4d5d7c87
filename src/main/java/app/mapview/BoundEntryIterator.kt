/*
 * Walks key/value slot pairs two slots per call, yielding entries that carry a reference to the
 * map.
 */
package app.mapview

internal class BoundEntryIterator<K, V>(private val map: MapStore<K, V>) : SlotCursor() {
    override fun next(): Any? {
        val array = this.array
        val curIndex = index
        index = curIndex + 2

        return BoundEntry(map, array[curIndex] as K, array[curIndex + 1] as V)
    }
}
