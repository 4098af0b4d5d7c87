/*
 * Mutable holder for one untyped WeakReference, which does not keep its referent reachable.
 */
package app.weakref;

import java.lang.ref.WeakReference;

public final class ReferenceHolder {
    public WeakReference reference;
}
