/*
 * Answers readiness for session ids by giving every registered callback one shared holder per id
 * to fill, then reading back each holder's isDataReady.
 */
package app.readiness

import app.session6.DataReadinessProvider
import java.util.Collections
import java.util.WeakHashMap

class DataReadinessChecker : DataReadinessProvider {
    /**
     * Callbacks are held weakly, so one that is no longer referenced elsewhere leaves the set
     * without unregistering.
     */
    val listeners: MutableSet<Callback> = Collections.synchronizedSet(
        Collections.newSetFromMap(WeakHashMap<Callback, Boolean>())
    ) // WeakSet

    override fun isDataReady(sessionIds: List<String?>): MutableMap<String?, Any?> {
        // Duplicate ids collapse into one entry, kept in order of first appearance.
        val result: MutableMap<String?, ResultHolder> = LinkedHashMap()
        for (id in sessionIds) {
            result[id] = ResultHolder()
        }
        // The synchronized wrapper does not guard iteration, so the set itself must be locked
        // here.
        synchronized(listeners) {
            for (callback in listeners) {
                callback.onDataReadinessRequested(result)
            }
        }
        val readiness: MutableMap<String?, Any?> = LinkedHashMap()
        for ((key, holder) in result) {
            readiness[key] = holder.isDataReady
        }
        return readiness
    }
}
