/*
 * Drives the session-replay lifecycle from state events: it starts sessions, waits on logs when a
 * session stops, and reacts to fetched feature configurations. Incoming events are re-posted to
 * the ordered executor and handled there. Directory work goes through SessionStorage's
 * "SR-dir-exec" executor, and the controller often blocks on it with get(). Session rows live in
 * sessionRepository with a status of "RUNNING" or "OFFLINE". config is shared state:
 * refreshFeatureState must run before isEnabled is read so that the latest rates are applied.
 */
package app.norlavo

import app.bugreport.preview.SessionDirectoryTask
import app.callback2.Consumer2
import app.core.CoreServiceLocator
import app.data.hub.CollectLogsCpCallable
import app.data.hub.FileOperation
import app.diagnostics.SessionUtils
import app.lifecycle5.EventDispatcher
import app.logging.ReplayLogger
import app.presenter.ActionRunner
import app.presenter.DispatchRunnable
import app.session.FileOperationFactory
import app.sessionconfig.RuntimeCapabilities
import app.norlavo.di.ReplayComponents
import app.norlavo.di.ServiceLocator
import cytelin.SrConfigurations
import statekeys.StateKey
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlin.collections.C_2

internal class NorlaVoController(components: ReplayComponents) : Consumer2<StateKey> {
    val stateManager = components.stateManager
    val storage = components.storage
    val logsCollector = components.logsCollector
    val monitoring = components.monitoring
    val orderedExecutor = components.orderedExecutor
    val sessionRepository = components.sessionRepository
    val logsConfig = components.logsConfig
    val config = components.config
    val configurationsHandler = CoreServiceLocator.getConfigurationsHandler()
    val uploadManager = ServiceLocator.getReplayUploadManager()
    val recorder = components.recorder

    var featureEnabled = false

    var pendingLogsFuture: Future<*>? = null

    override fun accept(event: StateKey) {
        // The event is not handled on the caller's thread; it is queued under the
        // "SR-ordered-exec" key.
        orderedExecutor.execute("SR-ordered-exec", DispatchRunnable(5, event, this, false))
    }

    fun handleSessionEvent(event: StateKey.V3SessionKey) {
        when (event) {
            is StateKey.V3SessionKey.V3SessionData -> {
                // Captures the enabled flag at session start; later SrConfigurations objects are
                // built from this snapshot.
                featureEnabled = config.isEnabled()
                startSession(event)
            }

            StateKey.V3SessionKey.V3SessionStopKey -> {
                ReplayLogger.log(
                    "Running session ended, waiting on pending logs", 2, "IBG-SR"
                )

                // Blocks this handler until any outstanding logs work completes, so the follow-up
                // action is queued only afterwards.
                pendingLogsFuture?.get()
                pendingLogsFuture = null

                orderedExecutor.execute("SR-ordered-exec", ActionRunner(this, 13))
            }
        }
    }

    fun handleFeaturesFetched(state: StateKey.FeaturesFetchedState) {
        ReplayLogger.log(
            "Features configurations fetched, processing new configurations", 2, "IBG-SR"
        )

        // The limits are read after the update, so the upload manager sees the newly fetched
        // values.
        config.update(state.response)
        uploadManager.setLimits(config.getLimits())

        ReplayLogger.log(
            "== Handling feature configuration changes", 2, "IBG-SR"
        )

        refreshFeatureState()

        val configurations = SrConfigurations(config, featureEnabled)
        uploadManager.onConfigurationsChanged(configurations)

        val enabled = config.isEnabled()

        recorder.setEnabled(enabled)

        val disabled = shouldDisableSRFeature

        // Cleanup runs when the config is disabled or the runtime reports replay unavailable.
        if (!enabled || disabled) {
            ReplayLogger.log(
                "== Feature is disabled, cleansing old files", 2, "IBG-SR"
            )

            storage.updateCurrentSpanId(null)
            monitoring.clear()
            uploadManager.clear()

            val repository = sessionRepository
            val sessions = repository.queryAll()
            val sessionIds = sessions.map { it.uuid }

            for (sessionId in sessionIds) {
                val operation = FileOperation(sessionId, 1)
                // For each stored session, the file operation must finish (get) before its row is
                // deleted, so a failure stops the loop with that row still present.
                val future = storage.submitDirectoryOperation(operation)
                future.get()
                repository.delete(sessionId)
            }
        } else {
            // Asks the directory executor for the running session directory and blocks; a non-null
            // result means a session is already active.
            val runningSession = storage.executor
                .submit("SR-dir-exec", SessionDirectoryTask(storage, 1))
                .get() as SessionDirectory?

            if (runningSession != null) {
                ReplayLogger.log(
                    "== A session already running, aborting session starting attempt", 2, "IBG-SR"
                )
            } else {
                // A current session whose timing is empty is treated as absent.
                val session = EventDispatcher.currentSession?.takeUnless { it.timing.isEmpty() }
                if (session != null) {
                    // Timing is stored in microseconds; for example, 1_500_000 µs becomes a 1500
                    // ms start timestamp.
                    val startMillis = TimeUnit.MICROSECONDS.toMillis(session.timing.startTimeMicros)
                    startSession(
                        StateKey.V3SessionKey.V3SessionData(
                            session.sessionId,
                            session.partialId,
                            startMillis
                        )
                    )
                } else {
                    ReplayLogger.log(
                        "== Starting new session is not possible, v3 is not started", 2, "IBG-SR"
                    )
                }
            }
        }
    }

    fun startSession(sessionData: StateKey.V3SessionKey.V3SessionData) {
        ReplayLogger.log(
            "New session is starting", 2, "IBG-SR"
        )

        // Rates are refreshed before the enabled check, so a rate change can disable the start.
        refreshFeatureState()

        val replayConfig = config
        if (!replayConfig.isEnabled()) {
            ReplayLogger.log(
                "== Feature disabled, aborting starting process", 2, "IBG-SR"
            )

            return
        }

        val ts = sessionData.timestamp.toLong()
        val uploader = uploadManager
        val sessionId = sessionData.sessionId
        uploader.onNewSession(sessionId)

        val configurations = SrConfigurations(replayConfig, featureEnabled)
        uploader.onConfigurationsChanged(configurations)

        val sessionStorage = storage
        // The span-id change is queued on the directory executor, ahead of the directory callable
        // submitted below.
        sessionStorage.updateCurrentSpanId(sessionId)

        val factory = FileOperationFactory(2)
        // The (operation, storage) argument order builds a kind-0 callable, so the factory's
        // operation receives the session directory list.
        val dirOpCallable = DirectoryOperationCallable(factory, sessionStorage)
        val directorSessionFuture = sessionStorage.executor.submit("SR-dir-exec", dirOpCallable)
        monitoring.trackSession(directorSessionFuture)

        // Runs before the new row is inserted, so the new session is not among the "RUNNING" rows
        // that get finalized.
        finalizeOldSessions()

        val metadata = SessionMetadata(
            sessionId,
            "RUNNING",
            sessionData.sessionNumber,
            ts
        )

        sessionRepository.insert(metadata)

        // Marks recording as active only after the metadata row exists.
        stateManager.setStopped(false)

        logsCollector.start()
    }

    fun finalizeOldSessions() {
        // Every step is wrapped, so any failure ends up as a reported error instead of propagating
        // to startSession.
        val result = runCatching {
            ReplayLogger.log(
                "== Finalizing old sessions", 2, "IBG-SR"
            )

            val list = sessionRepository.queryByStatus("RUNNING").map { it.uuid }

            val currentSession = EventDispatcher.currentSession

            // Excludes the current session's id; when there is no current session, every "RUNNING"
            // row is finalized.
            val oldSessions = list.filter { it != currentSession?.sessionId }
            val callable = logsConfig
            val finalizedIds = storage.submitDirectoryOperation(
                CollectLogsCpCallable(oldSessions, callable)
            ).get() as List<String>?

            finalizedIds?.forEach {
                sessionRepository.updateStatus(it, "OFFLINE")
            }
        }

        result.exceptionOrNull()?.let { error ->
            uploadManager.reportError(
                com.instabug.library.norlavo.monitoring.g_2(
                    "571",
                    "Failed to finalized old SR sessions",
                    error
                )
            )
        }

        com.google.crypto.tink.aead.c_2.j("Error finalizing old SR sessions", null, 6, result)
    }

    fun refreshFeatureState() {
        val sessionUtils = SessionUtils.getDefaultInstance()
        // Rates are applied only when replay settings exist; the config still goes to the handler
        // either way.
        sessionUtils.replaySettings?.let {
            config.setRates(C_2.v(it.rates))
        }

        configurationsHandler.handle(config)
    }

    private val shouldDisableSRFeature: Boolean
        get() = !RuntimeCapabilities.isReplayAvailable()
}
