/*
 * Live entry view over a HashMapStore whose size and membership are read from the map on each
 * call.
 */
package app.mapview

import app.persistent.PersistentSet

internal class MapEntrySet<K, V>(private val map: HashMapStore<K, V>) : AbstractSet<Map.Entry<K, V>>(), PersistentSet<Map.Entry<K, V>> {

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<Map.Entry<K, V>> {
        // Eight EntryCursor slots are handed to the iterator together with the map's table.
        val slots = Array<SlotCursor>(8) { EntryCursor<K, V>() }
        return MapEntryIterator(map.table, slots)
    }

    override fun contains(element: Map.Entry<K, V>): Boolean {
        if (element !is Map.Entry<*, *>) return false
        val key = element.key
        val k = key as K
        val found = map[k]
        // A null lookup can mean either a missing key or a stored null, so containsKey settles it;
        // for example, a map holding a to null matches the entry (a, null).
        if (found != null) return found == element.value
        return element.value == null && map.containsKey(element.key as K)
    }
}
