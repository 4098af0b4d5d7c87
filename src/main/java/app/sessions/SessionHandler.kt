/*
 * Packs several unrelated helpers into one class: an integer `kind` set by the constructor, plus
 * three untyped slots, `first`, `second` and `third`, whose meaning depends on which constructor
 * filled them. Each method casts the slots to the types it expects, so it works only on an
 * instance built by the matching constructor; on any other instance the cast fails with
 * `ClassCastException` or `NullPointerException`. For example, `get` with kind 0 builds a
 * `CreationContextFactory` from three providers. The default branch of the `Int` constructor sets
 * up a per-thread value store that `get` and `set` share. Instances built with `SessionMetadata`,
 * `NorlaVoSyncer` and `SessionDirectory` in the slots serve as the replay-log upload callbacks.
 */
package app.sessions

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Paint
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.platform.E0_2
import app.agentconfig.ServerConfiguration
import app.agentlisteners.StateListener
import app.agentlog.AgentLog
import app.agentstate.AgentState
import app.agentutil.AgentContextProvider
import app.apm.ApmServiceLocator
import app.apmlogging.ApmLogger
import app.applaunch.AppLaunchCacheHandler
import app.clock.Clock
import app.clock.ElapsedClockFactory
import app.clock.WallClockFactory
import app.configurations.ConfigurationsProvider
import app.consent.UserConsentRepository
import app.core.AppContextHolder
import app.core.ApplicationContextProvider
import app.core.util.MultiHandler
import app.crash.store.CrashCacheHandler
import app.db.DatabaseManager
import app.di2.InjectableProvider
import app.diagnostics4.DiagnosticsLogger
import app.experiments.ExperimentsSerializer
import app.prefs.ContextGetter
import app.replaylog.ReplayLogger
import app.requests.RequestManager
import app.norlavo.SessionDirectory
import app.norlavo.SessionMetadata
import app.norlavo.NorlaVoSyncer
import app.state.ValueHolder
import com.symezo.frontlinemobile.util.SessionDataHelper
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.util.TimeUtils
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Provider

class SessionHandler : InjectableProvider<Any?>, ValueHolder<Any?>, RequestManager.Callbacks<RequestResponse, Throwable> {

    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * Kind 11: `removeConsent` reads the repository from `first`.
     */
    constructor(
        repository: UserConsentRepository,
        sessionDataHelper: SessionDataHelper?,
        configurationsProvider: ConfigurationsProvider
    ) {
        kind = 11
        first = repository
        second = sessionDataHelper
        third = configurationsProvider
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 4: when there is no application context, both `second` and `third` stay null.
     */
    constructor(contextGetter: ContextGetter) {
        kind = 4
        first = contextGetter
        val context = AppContextHolder.getContext()
        val sharedPreferences: SharedPreferences? = context?.getSharedPreferences("instabug", 0)
        second = sharedPreferences
        third = sharedPreferences?.edit()
    }

    constructor(cacheHandler: CrashCacheHandler, handler: MultiHandler?, executor: ExecutorService?) {
        kind = 12
        first = cacheHandler
        second = handler
        third = executor
    }

    /**
     * Kind 1: `second` is left null.
     */
    constructor(executor: ScheduledThreadPoolExecutor?) {
        kind = 1
        first = executor
        third = AtomicReference<Any?>(null)
    }

    constructor(contextProvider: ApplicationContextProvider?) {
        kind = 0
        // Kind 0: `get` later casts all three slots to `Provider` and resolves them.
        val wallClock = WallClockFactory.InstanceHolder.INSTANCE
        val monotonicClock = ElapsedClockFactory.InstanceHolder.INSTANCE
        first = contextProvider
        second = wallClock
        third = monotonicClock
    }

    constructor(keyboardController: E0_2?) {
        kind = 9
        first = keyboardController
    }

    /**
     * Kind 5: `first` stays null here, so `setState` resolves color 0 until a `ColorStateList` is
     * stored.
     */
    constructor(paint: Paint?) {
        kind = 5
        second = paint
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                val cacheHandler: AppLaunchCacheHandler?
                synchronized(ApmServiceLocator::class.java) {
                    // The locator's class lock ensures that concurrent constructions create only
                    // one shared `AppLaunchCacheHandler`.
                    if (ApmServiceLocator.appLaunchCacheHandler == null) {
                        val created = AppLaunchCacheHandler()
                        created.databaseManager = ApmServiceLocator.getDatabaseManager()
                        created.logger = ApmServiceLocator.getLogger()
                        ApmServiceLocator.appLaunchCacheHandler = created
                    }
                    cacheHandler = ApmServiceLocator.appLaunchCacheHandler
                }
                first = cacheHandler
                second = ApmServiceLocator.getCacheManager()
                third = ApmServiceLocator.getConfigurationProvider()
            }
            else -> {
                // The default branch serves the per-thread store: `first` holds a reference to the
                // id-indexed map, and `second` is the lock object that `set` synchronizes on.
                first = AtomicReference<Any?>(androidx.compose.runtime.internal.f.a)
                second = Any()
            }
        }
    }

    fun getAppLaunches(sessionId: String?): ArrayList<*>? {
        val cacheHandler = first as AppLaunchCacheHandler
        // Returns null without querying when the cache handler has no database manager.
        val databaseManager: DatabaseManager = cacheHandler.databaseManager ?: return null
        val database = databaseManager.openDatabase()
        var cursor: Cursor? = null
        try {
            // Selects only the launches whose `session_id` matches. A query or read failure is
            // logged, reported and returned as null, and the `finally` block closes the cursor
            // either way.
            cursor = database.query("app_launch", null, "session_id = ?", arrayOf(sessionId), null)
            val launches = cacheHandler.readAppLaunches(database, cursor)
            synchronized(database) {}
            return launches
        } catch (e: Exception) {
            cacheHandler.logger.logError("Error while getting app launches for session: " + e.message, e)
            DiagnosticsLogger.reportNonFatal(0, "Error while getting app launches for session: " + e.message, e)
            return null
        } finally {
            cursor?.close()
        }
    }

    fun insertExperiments(sessionId: String?, experiments: List<*>) {
        // Failures are logged and reported, never thrown, so the caller cannot tell whether the
        // insert succeeded.
        try {
            val database = (first as DatabaseManager).openDatabase()
            val values = ContentValues()
            values.put("session_id", sessionId)
            // The serializer's output is cast to `ByteArray`, so `experiment_array` is stored as a
            // blob.
            values.put("experiment_array", (third as ExperimentsSerializer).serialize(experiments) as ByteArray?)
            database.insert("apm_experiment", values)
        } catch (e: Exception) {
            (second as ApmLogger).logError("DB execution a sql failed", e)
            DiagnosticsLogger.reportNonFatal(0, "DB execution a sql failed", e)
        }
    }

    fun setState(state: IntArray?): Boolean {
        // Stores the state even when there is no `ColorStateList`, so a list set later can use it.
        third = state
        val colors = first as ColorStateList?
        var color = 0
        if (colors != null) {
            color = colors.defaultColor
            // Falls back to the list's default color when no entry matches the state.
            color = colors.getColorForState(third as IntArray?, color)
        }
        val paint = second as Paint
        val previousColor = paint.color
        paint.color = color
        // Returns true only when the resolved color differs from the paint's previous color; if
        // the paint already held that color, it returns false.
        return paint.color != previousColor
    }

    fun removeConsent(key: String?) {
        val repository = first as UserConsentRepository
        var consentKey: String? = null
        // A null key, or no consent whose value's `e` field equals the key, makes this a no-op.
        if (key != null) {
            val matching = repository.getConsents()
                .filter { (it.value as com.instabug.bug.userConsent.a_2).e == key }
                .takeIf { it.isNotEmpty() }
            // Only the first matching key is removed, even when several entries match.
            consentKey = matching?.keys?.first() as String?
        }
        if (consentKey != null) {
            repository.getConsents().remove(consentKey)
        }
    }

    fun getKeyboardActions(): KeyboardActions {
        val keyboardActions = second as KeyboardActions?
        if (keyboardActions == null) {
            throw UninitializedPropertyAccessException("lateinit property keyboardActions has not been initialized")
        }
        return keyboardActions
    }

    fun isStateful(): Boolean {
        val colors = first as ColorStateList?
        return colors != null && colors.isStateful
    }

    override fun get(): Any? {
        when (kind) {
            0 -> {
                // The providers are resolved on every call, so each call returns a new factory.
                val context = (first as Provider<*>).get() as Context
                val wallClock = (second as Provider<*>).get() as Clock
                val monotonicClock = (third as Provider<*>).get() as Clock
                return CreationContextFactory(context, wallClock, monotonicClock)
            }
            else -> {
                // The main thread's value lives in a field, other threads look theirs up in the map.
                return if (Thread.currentThread().id == androidx.compose.runtime.a_2.a_5) {
                    third
                } else {
                    val map = (first as AtomicReference<*>).get() as androidx.compose.runtime.internal.e_2
                    val index = map.a(Thread.currentThread().id)
                    // A thread that has never called `set` gets null.
                    if (index >= 0) map.c[index] else null
                }
            }
        }
    }

    suspend fun updateAgentState(state: AgentState, preference: com.dynatrace.agent.storage.preference.f) {
        val agent = com.dynatrace.android.agent.h_2.l
        agent.h = state
        val configuration = com.dynatrace.android.agent.b_2.l.h
        val active = agent.k
        // The active flag is true only when the state is `Active` and the configuration mode is 1.
        active.set(state is AgentState.Active && configuration.mode == 1)
        (third as StateListener).onStateChanged(state)
        (second as com.dynatrace.agent.storage.preference.c_2).c(preference)
    }

    fun applyConfiguration(configuration: ServerConfiguration?) {
        // A null configuration is ignored entirely.
        if (configuration != null) {
            val agent = com.dynatrace.android.agent.h_2.l
            agent.c(AgentContextProvider.get(), configuration, false)
            // The connected notification is sent only while `t` is set and `m` and `n` are
            // non-null; clearing `t` afterwards stops later configurations from repeating it.
            if (agent.t && agent.m != null && agent.n != null) {
                AgentLog.debug("config received from OneAgent, notify connection state: connected == true, restartTimer == false")
                agent.n.c(true)
            }
            agent.t = false
        }
    }

    override fun onFailed(error: Throwable?) {
        val metadata = first as SessionMetadata
        // A null error is always logged, while a non-null error is logged only when the syncer's
        // error handler does not handle it.
        if (error == null || !(second as NorlaVoSyncer).errorHandler.handle(error, metadata)) {
            ReplayLogger.logError("Failed to send replay logs for session " + metadata.id, "IBG-Core", error)
        }
    }

    fun set(value: Any?) {
        val id = Thread.currentThread().id
        // The main thread writes its field without locking.
        if (id == androidx.compose.runtime.a_2.a_5) {
            third = value
        } else {
            // Other threads take the `second` lock. An existing entry is updated in place;
            // otherwise the map returned by `b(id, value)` replaces the one in the reference.
            synchronized(second!!) {
                val map = (first as AtomicReference<*>).get() as androidx.compose.runtime.internal.e_2
                val index = map.a(id)
                if (index >= 0) {
                    map.c[index] = value
                    return
                }
                @Suppress("UNCHECKED_CAST")
                (first as AtomicReference<Any?>).set(map.b(id, value))
            }
        }
    }

    override fun onSucceeded(response: RequestResponse?) {
        val metadata = first as SessionMetadata
        ReplayLogger.log("Replay logs for session " + metadata.id + " sent successfully", 3, null)
        val syncer = second as NorlaVoSyncer
        val metadataStore = syncer.metadataStore
        val sessionId = metadata.id
        // The status is updated in the store first, then in the in-memory metadata, so both read
        // "READY_FOR_SCREENSHOTS_SYNC".
        metadataStore.updateStatus(sessionId, "READY_FOR_SCREENSHOTS_SYNC")
        metadata.status = "READY_FOR_SCREENSHOTS_SYNC"
        val logsFile: File? = (third as SessionDirectory).getFile().takeIf { it.exists() }
        // The logs file is deleted only if it exists.
        logsFile?.delete()
        ReplayLogger.log("Replay logs file for session $sessionId deleted", 3, null)
        val rateLimiter = syncer.errorHandler.rateLimiter
        // After a successful send, the rate limiter is reset: the limited-until time goes back to
        // 0 and the retry count to 0.
        rateLimiter.setLimitedUntil(0L)
        rateLimiter.setRetryCount(0)
        val currentTimeMillis = TimeUtils.currentTimeMillis()
        // Records the time of this success as the last sync time.
        syncer.syncTimeStore.setLastSyncTime(currentTimeMillis)
    }
}
