/*
 * MapEntryIteratorBase fixed to Map.Entry as its element type.
 */
package app.mapview

internal class MapEntryIterator<K, V>(table: MapNodeTable<K, V>, slots: Array<SlotCursor>) :
    MapEntryIteratorBase<K, V, Map.Entry<K, V>>(table, slots)
