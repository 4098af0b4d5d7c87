/*
 * A synchronized set whose entries are held weakly, so each entry drops out once its object is
 * collected. Iterating over it still requires synchronizing on the set.
 */
package app.registry

import app.mapping2.TraceSettings
import java.util.Collections
import java.util.WeakHashMap

object ActiveInstances {
    val liveInstances: MutableSet<Any> =
        Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

    private val traceSettings by lazy { TraceSettings.getInstance() }
}
