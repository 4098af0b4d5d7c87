/*
 * Wraps a CoroutineContext as a CoroutineScope whose close() cancels the context's Job if it has
 * one, so closing the holder cancels coroutines started in it.
 */
package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

internal class ScopeHolder(
    override val coroutineContext: CoroutineContext
) : AutoCloseable, CoroutineScope {

    override fun close() {
        coroutineContext[Job]?.cancel(null)
    }

}
