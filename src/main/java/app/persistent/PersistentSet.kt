/*
 * Marker interface: a Set that adds no members beyond those of Set.
 */
package app.persistent

interface PersistentSet<E> : Set<E>
