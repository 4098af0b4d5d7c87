/*
 * Live key view: size and membership queries go straight to the map.
 */
package app.mapview

import app.persistent.PersistentSet

internal class MapKeySet<K, V>(private val map: HashMapStore<K, V>) : AbstractSet<K>(), PersistentSet<K> {

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<K> {
        // Kind 0 makes each cursor read the key slot of every pair.
        val slots = Array<SlotCursor>(8) { SlotIterator(0) }
        return MapKeyIterator<K, V, K>(map.table, slots)
    }

    override fun contains(element: K): Boolean {
        val key = element
        return map.containsKey(key)
    }
}
