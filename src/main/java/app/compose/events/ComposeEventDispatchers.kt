package app.compose.events

import app.executor.BackgroundExecutor
import app.executor2.NamedExecutorService
import java.util.Collections

/**
 * Holds the shared set of [EventDispatcher] instances.
 */
internal object ComposeEventDispatchers {
    /**
     * Synchronized per call only. Iterating the set still requires holding its lock.
     */
    val dispatchers = Collections.synchronizedSet(HashSet<EventDispatcher>())

    init {
        // Sets up a lazily created executor; the resulting holder is not kept.
        lazy(EventDispatcherFactory)
    }

    /**
     * Wraps the ordered background executor, so tasks run in submission order under one name.
     */
    private object EventDispatcherFactory : Function0<NamedExecutorService> {
        override fun invoke(): NamedExecutorService {
            val bgExecutor = BackgroundExecutor.getInstance()
            val executor = bgExecutor.orderedExecutor
            return NamedExecutorService(executor, "ComposeEventDispatcher")
        }
    }
}
