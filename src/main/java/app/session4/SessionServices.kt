/*
 * Holds shared services for the session layer. Each service is built lazily on first .value
 * access, so executors and repositories are created only when a caller needs them. Kotlin's
 * default lazy mode is synchronized, so each one is initialized once.
 */
package app.session4

import app.executor.BackgroundExecutor
import app.insets.RatingDetector
import app.insets.RatingDialogDetection
import app.query.DatabaseTable
import app.session3.SessionRepository
import app.sessionconfig.FeatureFlags
import app.sessionconfig.RuntimeCapabilities
import app.util2.CoreHelpers
import com.instabug.library.model.ModelAdapter
import entries.KeyedEntry

object SessionServices {
    /**
     * Takes the value first and the key second, while the KeyedEntry constructor takes the key
     * first.
     */
    fun newEntry(value: Any?, key: String): KeyedEntry =
        KeyedEntry(key, 1, value)

    val cacheMap: Lazy<HashMap<Any, Any>> = lazy { HashMap<Any, Any>() }

    /**
     * This and sessionManager both ask for an executor named "v3-session".
     */
    val sessionStore: Lazy<RatingDialogDetection> = lazy {
        RatingDialogDetection(
            BackgroundExecutor.getSingleThreadExecutor("v3-session"),
            ModelAdapter(CoreHelpers(5)),
            FeatureFlags,
            RuntimeCapabilities
        )
    }

    val sessionManager: Lazy<RatingDetector> = lazy {
        RatingDetector(
            FeatureFlags,
            RuntimeCapabilities,
            BackgroundExecutor.getSingleThreadExecutor("v3-session")
        )
    }

    val tokenStore: Lazy<SessionRepository> = lazy {
        SessionRepository()
    }

    fun getDefaultInstance(): DatabaseTable =
        DatabaseTable.getInstance()
}
