/*
 * Tracks live UI trace sessions in an LRU cache keyed by runtime trace id. recordTraceData takes a
 * session from the cache or loads it by trace id, hooks its power callback into the activity and
 * fragment listeners, starts hang handling, fills the model from the init params and reports the
 * update. updateTrace ends one session and removes it, while endTracesTimestamp ends all sessions
 * and clears the cache. Both go through applyTraceUpdate, which sets the end fields, ends the
 * trace cache, releases the session and reports the end. assignSessionId backfills models that
 * started without a session id.
 */
package app.tracing.ui

import app.binding.ActionWrapper
import app.diagnostics4.DiagnosticsLogger
import app.lru.LruCache
import app.mapping2.ResultSupplier
import app.tracing.cache.MilaTiaModel
import app.trace.MilaTiaEndParams
import app.trace.MilaTiaInitParams
import app.milatia.MilaTiaSession
import app.ixdador.TraceReporter
import crash.CrashRequestFactory
import logging.ErrorLogger

class TraceManagerImpl(
    private val listenerProvider: ResultSupplier<TraceReporter?>,
    private val traceLoaderProvider: ResultSupplier<CrashRequestFactory?>,
    private val diagnostics: ErrorLogger,
    private val traceRegistry: ActionWrapper
) : CpTraceStore {

    /**
     * Created on first access, with 5 passed as the cache size.
     */
    private val uiTracesMap: LruCache<String, MilaTiaSession> by lazy { LruCache(5) }

    /**
     * If the id is neither cached nor restorable, the whole block is skipped and nothing is
     * reported.
     */
    override fun recordTraceData(runtimeTraceId: String, params: MilaTiaInitParams) {
        (uiTracesMap[runtimeTraceId]
            ?: restoreTrace(params.traceId, runtimeTraceId))
            ?.also { session ->
                val activityTraceListener = traceRegistry.activityTraceListenerProvider.invoke()
                val fragmentTraceListener = traceRegistry.fragmentTraceListenerProvider.invoke()
                // The same callback goes to both listeners, and a null listener is skipped.
                session.powerManagementCallback.also {
                    activityTraceListener?.addCallback(it)
                    fragmentTraceListener?.addCallback(it)
                }

                session.uiHangsHandler.start()

                session.model.apply {
                    name = params.name
                    screenTitle = params.screenTitle
                    // This is null when there is no current session, and assignSessionId fills it
                    // in later.
                    sessionId = traceRegistry.configProvider.currentSession?.sessionId
                    batteryLevel = params.batteryLevel
                    powerSaveModeEnabled = params.powerSaveModeEnabled
                    screenOrientation = params.screenOrientation
                    timeStampMicros = params.timeStampMicros
                    startTimeMicro = params.startTimeMicro
                    isUserDefined = params.isUserDefined
                }.also {
                    // The reporter is fetched on each call, so a null result just skips the
                    // notification.
                    listenerProvider.invoke()?.onTraceUpdated(it)
                }
            }
    }

    override fun assignSessionId(sessionId: String) {
        // Any exception is logged through reportError instead of reaching the caller.
        runCatching {
            uiTracesMap.values
                .asSequence()
                .map { it.model }
                .filter { it.sessionId == null }
                .forEach {
                    it.sessionId = sessionId
                    listenerProvider.invoke()?.onTraceUpdated(it)
                }
        }.onFailure(::reportError)
    }

    override fun updateTrace(runtimeTraceId: String, params: MilaTiaEndParams): MilaTiaModel? {
        val traceModel = uiTracesMap[runtimeTraceId]
        // A missing session is only logged here, and null is returned below.
        if (traceModel == null) {
            diagnostics.logMessage("milaTiaModel is null, can't update")
        }
        return traceModel
            ?.let {
                runCatching {
                    // The session is removed only after applyTraceUpdate succeeds; if that throws,
                    // it stays cached and null is returned.
                    applyTraceUpdate(it, params)
                    uiTracesMap.remove(runtimeTraceId)
                    it.model
                }.onFailure(::reportError).getOrNull()
            }
    }

    override fun endTracesTimestamp(traceEndParams: MilaTiaEndParams) {
        runCatching {
            // If one update throws, the remaining sessions are skipped and the cache is not
            // cleared.
            uiTracesMap.values.forEach { traceModel ->
                applyTraceUpdate(traceModel, traceEndParams)
            }
            uiTracesMap.clear()
        }.onFailure(::reportError)
    }

    private fun applyTraceUpdate(
        trace: MilaTiaSession,
        traceEndParams: MilaTiaEndParams
    ) {
        trace.model.apply {
            refreshRate = traceEndParams.refreshRate
            // For example, an elapsed time of 5000000 minus a start of 1200000 gives a duration of
            // 3000000 plus 800000, that is 3800000.
            duration = traceEndParams.elapsedTimeMicro - startTimeMicro
            // A null name counts as empty, so activityClassName is set unless it equals the name.
            if (name.orEmpty() != traceEndParams.activityClassName) {
                activityClassName = traceEndParams.activityClassName
            }
            moduleName = traceEndParams.moduleName
            // When no wall clock data is returned, both fields are set to -1.
            trace.uiHangsHandler.getWallClockMicros().let { time ->
                monotonicNanos = time?.monotonicNanos ?: -1
                wallClockMillis = time?.wallClockMillis ?: -1
            }
        }.also {
            // The trace cache is ended and the session released before the listener gets the
            // finished model.
            trace.traceCache?.end()
            traceRegistry.run {
                release(trace)
            }
            listenerProvider.invoke()?.onTraceEnded(it)
        }
    }

    private fun restoreTrace(traceId: Long, runtimeTraceId: String): MilaTiaSession? {
        // A blank runtime id, a missing loader or a failed load gives null, and a loaded session
        // is cached under the runtime id.
        return takeIf { runtimeTraceId.isNotBlank() }?.traceLoaderProvider?.invoke()
            ?.loadTrace(traceId)
            ?.let {
                uiTracesMap[runtimeTraceId] = it
                it
            }
    }

    /**
     * Each error goes both to the injected logger, with a null message turned into an empty
     * string, and to DiagnosticsLogger.
     */
    private fun reportError(throwable: Throwable) {
        diagnostics.logError(throwable.message.orEmpty(), throwable)
        DiagnosticsLogger.log(0, throwable.message, throwable)
    }

}
