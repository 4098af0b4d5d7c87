/*
 * Live value view; size and contains both delegate to the map.
 */
package app.mapview

internal class MapValues<K, V>(private val map: HashMapStore<K, V>) : AbstractCollection<V>() {

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<V> {
        // Kind 1 reads value slots, so MapKeyIterator is reused with V as its element type.
        val slots = Array<SlotCursor>(8) { SlotIterator(1) }
        return MapKeyIterator<K, V, V>(map.table, slots)
    }

    override fun contains(element: V): Boolean {
        return map.containsValue(element)
    }
}
