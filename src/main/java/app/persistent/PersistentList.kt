/*
 * Read-only List type whose nested PersistentSubList views a range of a source list and checks
 * each index through Platform before reading.
 */
package app.persistent

import app.util2.Platform

interface PersistentList<out E> : List<E> {
    class PersistentSubList<E>(
        private val source: PersistentList<E>,
        private val offset: Int,
        toIndex: Int,
    ) : AbstractList<E>(), PersistentList<E> {
        override val size: Int

        init {
            Platform.checkSubListRange(offset, toIndex, source.size)
            size = toIndex - offset
        }

        override fun get(index: Int): E {
            Platform.checkElementIndex(index, size)
            return source[offset + index]
        }

        /**
         * Offsets add up: a view at offset 2 asked for subList(1, 3) becomes a view over source
         * indices 3 up to 5, exclusive.
         */
        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            Platform.checkSubListRange(fromIndex, toIndex, size)
            return PersistentSubList(source, fromIndex + offset, toIndex + offset)
        }
    }
}
