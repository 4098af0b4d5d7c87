/*
 * Extends PersistentSet with a policy variant and element removal, each returning a
 * PersistentOrderedSet.
 */
package app.persistent

import androidx.compose.runtime.y0_2
import app.persistent2.PersistentOrderedSet

interface MutablePersistentSet<E> : PersistentSet<E> {
    fun withPolicy(policy: y0_2.c_2): PersistentOrderedSet<E>
    fun remove(element: @UnsafeVariance E): PersistentOrderedSet<E>
}
