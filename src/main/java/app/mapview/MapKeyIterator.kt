/*
 * Generic table iterator whose element type T is set by the caller.
 */
package app.mapview

internal class MapKeyIterator<K, V, T>(table: MapNodeTable<K, V>, slots: Array<SlotCursor>) :
    MapEntryIteratorBase<K, V, T>(table, slots)
