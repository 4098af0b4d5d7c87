/*
 * Declares a factory runner and its shared lazy instances; getDefault builds its controller once
 * on the ordered background executor.
 */
package app.exec

import app.executor.BackgroundExecutor

interface TaskRunner {
    fun register(factory: () -> Any?)
    fun resolve(factory: () -> Any?): Any?

    companion object {
        val instanceLazy = lazy { SimpleTaskRunner() }

        private val defaultImplLazy = lazy {
            val executor = BackgroundExecutor.getInstance().orderedExecutor
            ReplayRecordingController(executor)
        }

        fun getDefault(): TaskRunner {
            return defaultImplLazy.value
        }
    }
}
