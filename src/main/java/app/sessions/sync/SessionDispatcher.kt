/*
 * Lazily resolves session services from SessionServices and posts a SessionFilter, wrapped in an
 * SdkDispatchRunnable, to the session executor.
 */
package app.sessions.sync

import app.session4.SessionServices
import com.symezo.frontlinemobile.activity.SdkDispatchRunnable
import java.util.concurrent.Executor

internal object SessionDispatcher {
    private val sessionStore: Lazy<SessionStore> = lazy {
        SessionServices.sessionStore
    }

    private val sessionExecutor: Lazy<Executor> = lazy {
        SessionServices.sessionExecutor
    }

    private val sessionConfig: Lazy<SessionConfig> = lazy {
        SessionServices.sessionConfig
    }

    @JvmStatic
    val sessionSettings by lazy {
        SessionServices.sessionSettings
    }

    fun post(filter: SessionFilter) {
        // The executor is looked up only on the first post, then reused for later calls.
        sessionExecutor.value.execute(SdkDispatchRunnable(filter, 29))
    }
}
