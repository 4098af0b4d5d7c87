/*
 * Implements the trace repository on top of two database helpers, one for trace rows and one for
 * their attributes, both taken from a cache of weak references while holding a lock on the manager
 * instance. Most operations forward straight to the trace helper. Writes check for a -1 row id
 * before any follow-up call, and reading all traces fills in each record's attributes by its id.
 */
package app.storage

import androidx.appcompat.widget.m_2
import app.tracing.TraceRecord
import app.tracing.TracesManagerProvider
import java.lang.ref.WeakReference

class TraceStore : TraceRepository {

    private val traces: TracesDbHelper
    private val attributes: AttributesDbHelper

    init {
        // Helpers are shared through a cache of weak references keyed by name.
        val manager = TracesManagerProvider.getInstance()
        // A cached helper is reused only while its weak reference has not been cleared; otherwise
        // a new one is created and stored under the same key.
        var instance: TracesDbHelper?
        synchronized(manager) {
            val map = TracesManagerProvider.getCache()
            val valueRef = map["TracesDBHelper"]?.get()
            // The safe cast gives null both for a cleared reference and for an entry of another
            // type, so either case creates a new helper.
            instance = valueRef as? TracesDbHelper
            if (instance == null) {
                instance = TracesDbHelperImpl()
                map["TracesDBHelper"] = WeakReference(instance)
            }
        }
        var instance2: AttributesDbHelper?
        synchronized(manager) {
            val map = TracesManagerProvider.getCache()
            val valueRef = map["AttributesDBHelper"]?.get()
            instance2 = valueRef as? AttributesDbHelper
            if (instance2 == null) {
                instance2 = AttributesDbHelperImpl()
                map["AttributesDBHelper"] = WeakReference(instance2)
            }
        }
        // Both assertions hold because each locked block assigns a new instance whenever the
        // lookup gives null.
        traces = instance!!
        attributes = instance2!!
    }

    override fun filterByNames(names: Array<String>) {
        val filter = ArrayList<String>(names.size).apply {
            // Each name is wrapped in single quotes, so "a" becomes "'a'".
            names.forEach { add("'$it'") }
        }
        traces.removeByNames(filter)
    }

    override fun deleteTraces(list: MutableList<TraceRecord>) {
        val result = ArrayList<Long>()
        list.forEach {
            val id = traces.insertTrace(it)
            // Rows that return -1 are dropped, and an empty result skips the update call.
            if (id != -1L) result.add(id)
        }
        if (result.isNotEmpty()) traces.updateInsertedTraces(result)
    }

    override fun insertTrace(name: String, abTest: Long, timestamp: Long, isFlushCalled: Boolean) {
        // The flush flag fills both boolean fields of the record.
        val trace = TraceRecord(0L, name, timestamp, isFlushCalled, isFlushCalled, abTest, 0x8D)
        val newRowId = traces.insertNewTrace(trace)
        if (newRowId != -1L) {
            val successCount = m_2.l().b
            traces.trimTraces(successCount)
        }
    }

    override fun getAllTraces(): MutableList<TraceRecord> {
        val all = traces.getAllTraces()
        // Runs one attribute lookup per trace and changes the returned records in place.
        all.forEach {
            val id = it.id
            it.attributes = attributes.getAttributes(id)
        }
        return all
    }

    override fun reset() {
        traces.reset()
    }

    override fun flush() {
        traces.flush()
    }
}
