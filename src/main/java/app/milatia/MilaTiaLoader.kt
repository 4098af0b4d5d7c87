/*
 * Creates a MilaTiaSession for a numeric trace id. It makes a model carrying the id, asks the
 * optional provider for a trace cache and the factory for a power callback, then builds the
 * session on the background executor.
 */
package app.milatia

import app.crash.CrashRequestFactory
import app.executor.BackgroundExecutor
import app.di.Provider
import app.hangs.UiHangsHandler
import app.tracing.cache.MilaTiaModel
import app.webview.TraceExecutorHolder
import java.util.concurrent.FutureTask

class MilaTiaLoader(
    private val traceCacheProvider: CrashRequestFactory?,
    private val callbackFactory: PowerManagementCallbackFactory,
    val dispatcher: Provider<UiHangsHandler>
) : CrashRequestFactory {

    override fun create(traceId: Any): MilaTiaSession {
        // traceId must be a Number; anything else throws ClassCastException.
        val traceId = (traceId as Number).toLong()
        val model = MilaTiaModel()
        model.identifier = traceId
        val cache = traceCacheProvider?.create(traceId) as TraceExecutorHolder?
        val callback = callbackFactory.create(model)

        val callable = MilaTiaCallable(model, cache, callback, this)
        val currentPoolSize = BackgroundExecutor.poolSize
        val futureTask = FutureTask<MilaTiaSession>(callable)
        BackgroundExecutor.submit(futureTask)
        // The caller's thread waits here until the task finishes; an exception thrown by the task
        // comes back wrapped in ExecutionException.
        return futureTask.get()
    }
}
