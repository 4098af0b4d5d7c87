/*
 * Queues each incoming log event on the log store's "SR-ordered-exec" executor, the queue
 * screenshots also use.
 */
package app.norlavo

import app.cleansing.ObjectCallback
import app.replaylogs.EventTypeProvider
import app.tasks.DispatchRunnable2

class SessionLogListener(
    val logStore: SessionLogStore
) : ObjectCallback<EventTypeProvider> {

    override fun invoke(log: EventTypeProvider) {
        logStore.executor.submitSafely(
            "SR-ordered-exec",
            DispatchRunnable2(4, logStore, log, false)
        )
    }
}
