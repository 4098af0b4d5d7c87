/*
 * Holds the ui trace id, storage and executors for one trace dispatch; dispatch hands a
 * DispatchRunnable wrapping this object to the background executor. requestFactory and executor
 * start as null and can be assigned after construction.
 */
package app.webview

import app.binding.ViewTextScanner
import app.config.TraceConfig
import app.crash.CrashRequestFactory
import app.executor.MainThreadExecutor
import app.executor2.NamedExecutorService
import app.provider.ExecutorProvider
import app.util2.Preconditions
import dispatch.DispatchRunnable
import java.util.concurrent.Executor

internal class TraceDispatcher(
    val milaTiaId: Long,
    val storage: ViewTextScanner,
    executorProvider: ExecutorProvider,
    config: TraceConfig,
    traceSettings: TraceSettings,
    val backgroundExecutor: NamedExecutorService,
    mainThreadExecutor: MainThreadExecutor,
    preconditions: Preconditions
) : TraceExecutorHolder {
    var requestFactory: CrashRequestFactory? = null

    var executor: Executor? = null

    /**
     * Work runs on the background executor, not the calling thread.
     */
    override fun dispatch() {
        backgroundExecutor.execute(DispatchRunnable(this, 3))
    }
}
