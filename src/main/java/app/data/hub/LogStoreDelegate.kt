/*
 * Forwards each log it receives to a store's onLog and logs any failure.
 */
package app.data.hub

import app.cleansing.ObjectCallback

internal class LogStoreDelegate(private val logStore: AbsenceReasonComparators) : ObjectCallback {
    override fun invoke(input: Any?) {
        // The cast sits outside runCatching, so input that is not a LogModel throws to the caller.
        val log = input as LogModel
        runCatching {
            logStore.onLog(log)
        }.logMessageWithDefaultTag("Error while delegating data to store.")
    }
}
