/*
 * A PersistentList whose editing operations (add, remove, set, removal by index and applying a
 * VectorOperations.Operation) each return a PersistentVector as their result. builder() gives a
 * PersistentVectorBuilder for making changes in batches.
 */
package app.persistent

import app.vector.PersistentVectorBuilder
import app.vector.VectorOperations

interface PersistentVector<out E> : PersistentList<E> {
    fun withoutIndex(index: Int): PersistentVector<E>
    fun withOperation(operation: VectorOperations.Operation): PersistentVector<E>
    fun add(index: Int, element: @UnsafeVariance E): PersistentVector<E>
    fun add(element: @UnsafeVariance E): PersistentVector<E>
    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentVector<E>
    fun builder(): PersistentVectorBuilder
    fun remove(element: @UnsafeVariance E): PersistentVector<E>
    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentVector<E>
    fun set(index: Int, element: @UnsafeVariance E): PersistentVector<E>
}
