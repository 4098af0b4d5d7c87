/*
 * Builds and caches the objects behind app-flow tracking and hosts a set of unrelated static
 * helpers. An instance chooses what to produce from its factoryId when invoke() or get() is
 * called. It also routes java.util.logging output to Logcat and turns joined flow rows from a
 * Cursor into AppFlowRecord lists. The companion's lazy getters feed each other: getTraceConfig
 * supplies getCoreService, which backs getFlowConfig, which in turn feeds getOrCreateCache,
 * getFlowStore, createFlowService and createFlowProvider. Each getter uses double-checked locking
 * on the TraceSettings class monitor and caches its result either in a WeakReference, so it can be
 * rebuilt after collection, or in a strong volatile field. The other helpers cover host
 * normalization and IPv6 parsing, okio segment lookup, duration encoding, session row mapping and
 * error logging.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reporting

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import announcement.db.AnnouncementStore
import app.mapping2.ResultSupplier
import apm.TraceSettings
import metrics.AttributeSanitizer
import metrics.JsonAttribute
import com.instabug.library.model.State
import app.core.Holder
import app.core.PayloadMapper
import common.ReproScreenshotsDir
import corelog.CoreLogger
import crashstate.CrashStateHelper
import app.diagnostics4.DiagnosticsLogger
import app.analytics2.EventMapper
import app.executor.BackgroundExecutor
import factories.CursorMapper
import flowactions.RetryPolicy
import flowactions.SetAttributeAction
import app.sync3.BatchRunner
import flowbatch.SessionStartListener
import app.apm.config.AppFlowConfig
import app.apm.config.FeatureSettings
import flowrecords.AppFlowRecord
import flowservices.ServiceBundle
import apm.flow.AppFlowStore
import apm.flow.FlowTrackerImpl
import apm.flow.StorageBackend
import apm.flow.ValueStore
import flowtracking.FlowDependencies
import flowtracking.FlowProvider
import flowtracking.FlowStoreImpl
import flowtracking.FlowTracker
import flowtracking.StoreFlowProvider
import app.core.util.MultiHandler
import app.onboarding.TaggedHandler
import app.util2.CoreHelpers
import app.util2.CoroutineIntrinsics
import app.util2.Preconditions
import helperwrappers.HelperStrategy
import helperwrappers.HelperWrapper
import hub.HubEntry
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import app.di.ServiceLocator
import mapping.LogSink
import netutil.HexUtil
import okio.Buffer
import okio.SegmentedByteString
import org.greenrobot.eventbus.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.prefs.PreferenceDelegateFactory
import prefs.PreferenceFactory
import app.readiness.Batch
import readiness.DefaultReadinessGate
import readiness.ReadinessGate
import reportpipeline.ReportPipeline
import app.diagnostics5.SdkHelper
import sessiondb.DbCursor
import app.query.RequestParams
import sessionids.SessionIdRef
import sessions.AppInfo
import sessions.ProductionUsage
import sessions.SessionRecord
import sessions.SessionTimings
import sessions.SyncStatus
import sessions.UserData
import app.diagnostics.SessionUtils
import stateevents.StateEvents
import statekeys.StateKey
import app.crash3.CrashSupport
import app.crash3.ServiceProvider
import app.executor2.NamedExecutorService
import java.io.EOFException
import java.io.File
import java.lang.ref.WeakReference
import java.net.IDN
import java.net.InetAddress
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.logging.Level
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.time.DurationUnit

/**
 * One class serves as several interfaces at once, and factoryId decides which branch of invoke()
 * and get() runs; ids that no branch names fall through to a default service. For example,
 * SdkServiceFactory(16) passed to a ReportPipeline makes that pipeline's get() call build a
 * HelperWrapper.
 */
class SdkServiceFactory(
    @JvmField val factoryId: Int
) : ResultSupplier, LogSink, CursorMapper, Logger {

    /**
     * Ids 11 and 13 return lazily built flow objects cached weakly in the companion, id 18 returns
     * a new main-thread Handler on each call, and every other id delegates to a TraceSettings
     * getter. A null result means the configuration needed to build the object is not yet
     * available.
     */
    override fun invoke(): Any? {
        return when (this.factoryId) {
            // Reads the weak cache without a lock first, so the common hit path does not
            // synchronize; on a miss it builds a FlowStoreImpl only when both getFlowConfig and
            // getTraceConfig return non-null.
            11 -> {
                var cached = flowStoreRef?.get()
                if (cached == null) {
                    // All lazy caches in this file lock on the same TraceSettings class monitor,
                    // and Java monitors are reentrant, so the nested getFlowConfig and
                    // getTraceConfig calls made while holding the lock cannot deadlock against
                    // each other.
                    synchronized(
                        TraceSettings::class.java
                    ) {
                        // Re-reading the reference under the lock stops a second thread that lost
                        // the race from building a duplicate store after the first thread has
                        // published one.
                        cached = flowStoreRef?.get()
                        if (cached == null) {
                            val flowConfig = getFlowConfig()
                            val featureSettings = if (flowConfig != null) getTraceConfig() else null
                            val flowStore = if (flowConfig != null && featureSettings != null) {
                                FlowStoreImpl(flowConfig, featureSettings)
                            } else {
                                null
                            }
                            // A null store is never cached, so a call made before configuration
                            // exists returns null, and a later call tries to build the store
                            // again.
                            if (flowStore != null) {
                                flowStoreRef = WeakReference<Any>(flowStore)
                            }
                            cached = flowStore
                        }
                    }
                }
                cached as FlowProvider?
            }

            // Follows the same double-checked pattern as id 11, but the object comes from
            // createFlowService; the result is cast to FlowProvider as it leaves this branch.
            13 -> {
                var cached = flowTrackerRef?.get()
                if (cached == null) {
                    synchronized(
                        TraceSettings::class.java
                    ) {
                        cached = flowTrackerRef?.get()
                        if (cached == null) {
                            val tracker = createFlowService()
                            cached = tracker
                            if (tracker != null) {
                                flowTrackerRef = WeakReference<Any>(tracker)
                            }
                        }
                    }
                }
                cached as FlowProvider?
            }

            // A fresh Handler bound to the main Looper is created on each call, so callers that
            // compare handlers by identity will not see the same object twice.
            18 -> Handler(Looper.getMainLooper())
            // Ids 27 and 28 and all other unmatched ids are not cached here; whether the returned
            // service is shared depends on TraceSettings.
            27 -> TraceSettings.getCachedService()
            28 -> TraceSettings.getSharedService()
            else -> TraceSettings.getDefaultService()
        }
    }

    /**
     * Id 16 builds a HelperWrapper, and every other id builds a ReportPipeline whose supplier is
     * itself a factory with id 16, so that pipeline draws its helper through this same method.
     */
    override fun get(): Any {
        return when (this.factoryId) {
            16 -> {
                // Devices on API level 29 or newer get a CoreHelpers strategy, and older ones get
                // Preconditions; both are constructed with the argument 21.
                val strategy: HelperStrategy = if (Build.VERSION.SDK_INT >= 29) {
                    CoreHelpers(21)
                } else {
                    Preconditions(21)
                }
                TraceSettings.getErrorLogger()
                HelperWrapper(strategy)
            }

            else -> {
                // A new pipeline, supplier factory and TaggedHandler(20) are created on each call,
                // so nothing in this branch is cached.
                val factory = SdkServiceFactory(16)
                val metricsReporter = TraceSettings.getMetricsReporter()
                val handler = TaggedHandler(20)
                ReportPipeline(factory, metricsReporter, handler)
            }
        }
    }

    /**
     * Implements the EventBus logger contract by writing to Logcat under the tag "EventBus", with
     * the priority chosen by toAndroidLogLevel.
     */
    override fun log(level: Level, msg: String) {
        // Level.OFF has the largest intValue, so without this check it would fall into the ERROR
        // bucket of toAndroidLogLevel and be printed as an error.
        if (level != Level.OFF) {
            Log.println(
                toAndroidLogLevel(level),
                "EventBus",
                msg
            )
        }
    }

    /**
     * Appends the throwable's stack trace after a newline so that message and trace land in one
     * Logcat entry at the same priority.
     */
    override fun log(level: Level, msg: String, th: Throwable) {
        if (level != Level.OFF) {
            Log.println(
                toAndroidLogLevel(level),
                "EventBus",
                StringBuilder().append(
                    msg
                ).append(
                    "\n"
                ).append(
                    Log.getStackTraceString(th)
                ).toString()
            )
        }
    }

    /**
     * Returns null, not an empty list, when the cursor is null or has no rows. The cursor must be
     * ordered so that all rows of one id are adjacent; if an id shows up again after a different
     * id, it produces a second record.
     */
    override fun mapCursor(cursor: Cursor?): ArrayList<AppFlowRecord>? {
        if (cursor != null) {
            // moveToFirst both positions the cursor on the first row and tells an empty result
            // apart, which is why the do-while loop below can read before it advances.
            val cursorOrNull = if (cursor.moveToFirst()) {
                cursor
            } else {
                null
            }
            if (cursorOrNull != null) {
                val mutableList = ArrayList<AppFlowRecord>()
                // Each column lookup throws IllegalArgumentException if the query did not select
                // that column, so every one of the ten columns must be present even when a flow
                // has no attributes.
                val idIndex = cursorOrNull.getColumnIndexOrThrow("id")
                val nameIndex = cursorOrNull.getColumnIndexOrThrow("name")
                val startTimeStampIndex = cursorOrNull.getColumnIndexOrThrow("start_time_stamp_mu")
                val startTimeIndex = cursorOrNull.getColumnIndexOrThrow("start_time_mu")
                val endTimeIndex = cursorOrNull.getColumnIndexOrThrow("end_time_mu")
                val endReasonIndex = cursorOrNull.getColumnIndexOrThrow("end_reason")
                val isBackgroundIndex = cursorOrNull.getColumnIndexOrThrow("is_background")
                val firstCoreSessionIdIndex = cursorOrNull.getColumnIndexOrThrow("first_core_session_id")
                val keyIndex = cursorOrNull.getColumnIndexOrThrow("key")
                val valueIndex = cursorOrNull.getColumnIndexOrThrow("value")
                // The sentinel -1 makes the first row compare as a new id. For ids 5, 5, 7, rows
                // one and two fill one record and row three starts a second one.
                var longId: Long = -1
                var hashMap: HashMap<String, String>? = null
                // Rows are joined with their attributes; a new id starts a new record.
                do {
                    val longCurrId = cursorOrNull.getLong(idIndex)
                    if (longId != longCurrId) {
                        // The same map instance is handed to the record and then filled from later
                        // rows, so attributes read after the record is added still end up in it.
                        hashMap = HashMap()
                        val name = cursorOrNull.getString(nameIndex)
                        val startTimeStamp = cursorOrNull.getLong(startTimeStampIndex)
                        val startTime = cursorOrNull.getLong(startTimeIndex)
                        val endTimeValue = cursorOrNull.getLong(endTimeIndex)
                        // getLong returns 0 for a SQL NULL, so the column is checked with isNull
                        // separately to keep a flow that has not ended as null rather than as time
                        // 0.
                        val endTime = if (!cursorOrNull.isNull(endTimeIndex)) endTimeValue else null
                        val endReason = cursorOrNull.getInt(endReasonIndex)
                        // Only the stored value 1 counts as background; 0 or any other integer
                        // reads as false.
                        val isBackground = cursorOrNull.getInt(isBackgroundIndex) == 1
                        val firstCoreSessionId = cursorOrNull.getString(firstCoreSessionIdIndex)
                        mutableList.add(
                            AppFlowRecord(
                                name,
                                startTimeStamp,
                                startTime,
                                endTime,
                                endReason,
                                isBackground,
                                firstCoreSessionId,
                                hashMap
                            )
                        )
                        longId = longCurrId
                    }
                    // A row whose key or value is NULL adds no attribute but still belongs to the
                    // record, which is how a flow with no attributes, joined to a single all-NULL
                    // row, yields an empty map.
                    val strKey = cursorOrNull.getString(keyIndex)
                    if (strKey != null) {
                        val strValue = cursorOrNull.getString(valueIndex)
                        if (strValue != null && hashMap != null) {
                            hashMap.put(strKey, strValue)
                        }
                    }
                } while (cursorOrNull.moveToNext())
                // Records appear in the order their first row appears in the cursor.
                return mutableList
            }
        }
        return null
    }

    companion object {
        /**
         * These WeakReference fields cache lazily built instances without keeping them alive. Once
         * the referent is collected, get() returns null and the next getter call builds a new
         * instance under the TraceSettings lock.
         */
        @JvmField
        var storeFlowProviderRef: WeakReference<Any>? = null

        @JvmField
        var batchRef: WeakReference<Any>? = null

        /**
         * Unlike the weak caches, this is a strong reference that stays set once assigned. It is
         * volatile so the unlocked first read in getTraceConfig sees a fully published object.
         */
        @Volatile
        @JvmField
        var appFlowConfig: AppFlowConfig? = null

        /**
         * Holds the bundle built by createFlowCore strongly; it is volatile for the same unlocked
         * double-checked read used in getFlowProvider.
         */
        @Volatile
        @JvmField
        var serviceBundle: ServiceBundle? = null

        @JvmField
        var flowExecutorRef: WeakReference<Any>? = null

        @JvmField
        var appFlowStoreRef: WeakReference<Any>? = null

        @JvmField
        var valueStoreRef: WeakReference<Any>? = null

        @JvmField
        var cachedHandlerRef: WeakReference<Any>? = null

        @JvmField
        var cachedProviderRef: WeakReference<Any>? = null

        @JvmField
        var flowTrackerRef: WeakReference<Any>? = null

        @JvmField
        var cachedRepositoryRef: WeakReference<Any>? = null

        @JvmField
        var cachedMapperRef: WeakReference<Any>? = null

        @Volatile
        @JvmField
        var cachedConfigRef: WeakReference<Any>? = null

        @JvmField
        var flowStoreRef: WeakReference<Any>? = null

        @JvmField
        var cachedServiceRef: WeakReference<Any>? = null

        /**
         * Treats the buffer as text when its first 16 code points, taken from at most the first 64
         * bytes, contain no control characters other than whitespace. For example, "a\tb" passes,
         * while a buffer that starts with byte 0x00 fails. The source buffer is copied, not
         * consumed.
         */
        @JvmStatic
        fun isTextBuffer(buffer: Buffer): Boolean {
            return try {
                val prefix = Buffer()
                val byteCount = buffer.size
                // copyTo leaves the caller's buffer intact, so its content can still be read or
                // forwarded after this check.
                buffer.copyTo(
                    prefix,
                    0L,
                    if (byteCount > 64L) {
                        64L
                    } else {
                        byteCount
                    }
                )
                // At most 16 code points are checked, and a buffer shorter than that stops early
                // once the prefix is exhausted; an empty buffer therefore counts as text.
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                true
            } catch (e: EOFException) {
                false
            }
        }

        /**
         * Returns null unless both the flow config and the trace config exist. The batch may still
         * be null inside the result, and the readiness gate is created once and then shared
         * through the weak reference in TraceSettings.
         */
        @JvmStatic
        fun createFlowProvider(): FlowDependencies? {
            val flowConfig = getFlowConfig()
            if (flowConfig != null) {
                val traceConfig = getTraceConfig()
                if (traceConfig != null) {
                    val batch = getOrCreateCache()
                    // The gate uses the same double-checked pattern as the local caches, but
                    // stores it in TraceSettings.readinessGateRef, so other code that reads that
                    // field sees the same instance.
                    var gate = TraceSettings.referentOf(TraceSettings.readinessGateRef) as ReadinessGate?
                    if (gate == null) {
                        synchronized(
                            TraceSettings::class.java
                        ) {
                            gate = TraceSettings.referentOf(TraceSettings.readinessGateRef) as ReadinessGate?
                            if (gate == null) {
                                val created = DefaultReadinessGate()
                                gate = created
                                TraceSettings.readinessGateRef = WeakReference(created)
                            }
                        }
                    }
                    return FlowDependencies(
                        flowConfig,
                        traceConfig,
                        batch,
                        gate
                    )
                }
            }
            return null
        }

        /**
         * Maps java.util.logging levels to Logcat priorities by intValue: FINE (500) becomes
         * DEBUG, INFO (800) becomes INFO, WARNING (900) becomes WARN, SEVERE (1000) becomes ERROR,
         * and FINEST (300) becomes VERBOSE. Custom levels fall into the bucket for their number.
         */
        @JvmStatic
        fun toAndroidLogLevel(level: Level): Int {
            val intValue = level.intValue()
            return if (intValue < 800) {
                if (intValue < 500) {
                    Log.VERBOSE
                } else {
                    Log.DEBUG
                }
            } else if (intValue < 900) {
                Log.INFO
            } else if (intValue < 1000) {
                Log.WARN
            } else {
                Log.ERROR
            }
        }

        /**
         * Parses a value whose string form is wrapped in [] into a JSONArray, or one wrapped in {}
         * into a JSONObject, and returns the value unchanged otherwise. For example, "[1,2]"
         * becomes a JSONArray, while "[1" and 42 come back as they were. Bracketed but malformed
         * text throws JSONException.
         */
        @JvmStatic
        fun parseJsonIfNeeded(value: Any): Any {
            return if (!value.toString().startsWith(
                    "["
                ) || !value.toString().endsWith(
                    "]"
                )
            ) {
                if (!value.toString().startsWith(
                        "{"
                    ) || !value.toString().endsWith(
                        "}"
                    )
                ) {
                    value
                } else {
                    JSONObject(
                        value.toString()
                    )
                }
            } else {
                JSONArray(
                    value.toString()
                )
            }
        }

        /**
         * Does nothing when the state or its i0 field is null. Otherwise it wraps every hub entry
         * from PreferenceFactory in one MultiHandler, applies modifiers to the state with a
         * SessionIdRef built from i0, and then calls awaitReports on that handler.
         */
        @JvmStatic
        fun sendStateEvent(state: State?) {
            if (state != null) {
                val sessionId = state.i0
                if (sessionId != null) {
                    val entries = PreferenceFactory.getHubEntries()
                    val list = ArrayList<HubEntry>()
                    for (entry in entries) {
                        // Each entry is cast to HubEntry, so a list containing any other type
                        // fails here with ClassCastException before any modifier runs.
                        list.add(entry as HubEntry)
                    }
                    val multiHandler = MultiHandler(list)
                    multiHandler.applyModifiers(
                        state,
                        SessionIdRef(
                            sessionId
                        )
                    )
                    multiHandler.awaitReports()
                }
            }
        }

        /**
         * Only the exact uppercase strings "GET" and "HEAD" are treated as bodiless, so "get" or
         * "DELETE" returns true.
         */
        @JvmStatic
        fun hasRequestBody(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        /**
         * Plays all the animators together after inserting a do-nothing ValueAnimator whose
         * duration equals the longest delay plus duration among them. This mutates the caller's
         * list by adding one element at index 0.
         */
        @JvmStatic
        fun playAllTogether(animatorSet: AnimatorSet, animators: ArrayList<Animator>) {
            val size = animators.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                // The end time of each child is its start delay plus its duration. Children of 200
                // ms with a 100 ms delay and 250 ms with no delay give a placeholder of max(300,
                // 250) = 300 ms.
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            // An empty animator spanning the longest child keeps the set's total duration.
            val placeholder: Animator = ValueAnimator.ofInt(0, 0)
            placeholder.duration = totalDuration
            // The placeholder goes in front, so the animators the caller passed now sit at indices
            // 1 and up.
            animators.add(0, placeholder)
            animatorSet.playTogether(animators)
        }

        @JvmStatic
        fun publishEvent(event: StateKey) {
            StateEvents.post(event)
        }

        /**
         * Lazily builds a BatchRunner on the shared flow executor and caches it weakly. It returns
         * null, and caches nothing, while getFlowConfig is null, so later calls retry.
         */
        @JvmStatic
        fun getOrCreateCache(): Batch? {
            var cached = batchRef?.get()
            if (cached == null) {
                synchronized(
                    TraceSettings::class.java
                ) {
                    cached = batchRef?.get()
                    if (cached == null) {
                        val flowConfig = getFlowConfig()
                        val batchRunner = if (flowConfig != null) {
                            BatchRunner(
                                getFlowExecutor(),
                                flowConfig
                            )
                        } else {
                            null
                        }
                        if (batchRunner != null) {
                            batchRef = WeakReference<Any>(batchRunner)
                        }
                        cached = batchRunner
                    }
                }
            }
            return cached as Batch?
        }

        /**
         * Reports an OutOfMemoryError as a non-fatal with code 0. Failures are caught at two
         * levels so that reporting itself can never throw out of this method.
         */
        @JvmStatic
        fun reportOutOfMemory(throwable: OutOfMemoryError) {
            try {
                // runCatching captures a failure of reportNonFatal, which is then logged through
                // logExecutorError. The outer catch covers anything thrown while doing that, such
                // as building the message.
                val throwableOrNull = runCatching {
                    DiagnosticsLogger.reportNonFatal(
                        0,
                        describeError(
                            throwable
                        ),
                        throwable
                    )
                }.exceptionOrNull()
                if (throwableOrNull != null) {
                    logExecutorError(
                        throwableOrNull
                    )
                }
            } catch (e: Throwable) {
                // Last-resort path; logCoreError itself falls back to Logcat if CoreLogger fails.
                logCoreError(
                    "Failed to report non-fatal in Single Thread Executor(" + Thread.currentThread().name + "), cause: " + e,
                    e
                )
            }
        }

        /**
         * Looks for the generated string resource class by walking up the package. For "com.a.b"
         * it tries com.a.b.R$string, then com.a.R$string, then com.R$string, and returns null once
         * no dot is left to strip.
         */
        @JvmStatic
        fun findResourceClass(packageName: String): Class<*>? {
            var name = packageName
            while (true) {
                try {
                    return Class.forName("$name.R\$string")
                } catch (e: ClassNotFoundException) {
                    // Drops the last dotted segment; a name without a dot becomes empty, which
                    // ends the search.
                    name = if (name.contains(".")) {
                        name.substring(0, name.lastIndexOf('.'))
                    } else {
                        ""
                    }
                    if (TextUtils.isEmpty(name)) {
                        return null
                    }
                }
            }
        }

        // Index of the segment holding the byte at the given position.
        @JvmStatic
        fun binarySearchIndex(byteString: SegmentedByteString, pos: Int): Int {
            // Searches the first segments.size entries of directory as sorted cumulative end
            // offsets, using pos + 1 as the key. With directory [3, 7], pos 2 gives key 3, an
            // exact match at index 0, and pos 3 gives key 4, which is not found and resolves to
            // index 1.
            val key = pos + 1
            val directory = byteString.directory
            var low = 0
            var high = byteString.segments.size - 1
            var index: Int
            while (true) {
                if (low <= high) {
                    // ushr keeps the midpoint non-negative even if low + high overflowed Int.
                    index = (low + high) ushr 1
                    val value = directory[index]
                    if (value < key) {
                        low = index + 1
                        continue
                    }
                    if (value > key) {
                        high = index - 1
                        continue
                    }
                } else {
                    // On a miss, -low - 1 encodes the insertion point the same way
                    // java.util.Arrays.binarySearch does.
                    index = -low - 1
                }
                break
            }
            // inv() turns -low - 1 back into low, the first segment whose end offset exceeds pos.
            // An exact hit is already that segment's index.
            return if (index < 0) index.inv() else index
        }

        /**
         * Runs a suspend block directly on the current thread with scope as its completion,
         * without dispatching. It returns COROUTINE_SUSPENDED whenever the result is not yet
         * available and otherwise returns the final unboxed result or throws its cause.
         */
        @JvmStatic
        fun runUndispatched(
            scope: ScopeCoroutine<*>,
            receiver: ScopeCoroutine<*>,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            val result = try {
                block.invoke(receiver, scope)
            } catch (e: Throwable) {
                // A synchronous throw becomes an exceptional completion state, so it goes through
                // makeCompletingOnce and child handling like any other result instead of escaping
                // right away.
                CompletedExceptionally(e, false)
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // makeCompletingOnce moves the scope to completing. If children are still active it
            // reports COMPLETING_WAITING_CHILDREN, and the caller is told to suspend until they
            // finish.
            val state = scope.makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            if (state is CompletedExceptionally) {
                // The cause of an exceptional final state is rethrown to the caller, so failures
                // surface synchronously here rather than only through the job.
                throw state.cause
            }
            return state.unboxState()
        }

        // Canonical form of a host: compressed IPv6, IPv4, or lowercase ASCII name; null if invalid.
        @JvmStatic
        fun normalizeHost(host: String): String? {
            // A colon can only appear in an IPv6 literal, so any host containing one is parsed as
            // IPv6, and a failed parse returns null instead of trying the name path.
            if (host.contains(":")) {
                // Both "[::1]" and "::1" are accepted; the brackets are excluded from the parsed
                // range.
                val address = (if (host.startsWith("[") && host.endsWith("]")) {
                    parseIpv6Address(1, host.length - 1, host)
                } else {
                    parseIpv6Address(0, host.length, host)
                }) ?: return null
                val bytes = address.address
                if (bytes.size == 16) {
                    // Finds the longest run of zero 16-bit groups. Only a run of at least two
                    // groups (4 bytes) is compressed, and on ties the earliest run wins because
                    // the comparison is strictly greater.
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < bytes.size) {
                        var end = i
                        // end moves in steps of 2 from an even index, so it is at most 14 while
                        // the loop runs, and bytes[end + 1] stays inside the 16-byte array.
                        while (end < 16 && bytes[end].toInt() == 0 && bytes[end + 1].toInt() == 0) {
                            end += 2
                        }
                        val runLength = end - i
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = i
                            longestRunLength = runLength
                        }
                        // Jumping to end + 2 skips the zero run and also the non-zero group that
                        // stopped it, since that group cannot begin a run.
                        i = end + 2
                    }
                    val buffer = Buffer()
                    i = 0
                    while (i < bytes.size) {
                        // At the run start only one colon is written; the next group adds its own
                        // leading colon, which gives "::". For 2001:db8:0:0:0:0:0:1 the output is
                        // 2001:db8::1.
                        if (i == longestRunOffset) {
                            buffer.writeByte(':'.code)
                            i += longestRunLength
                            // When the run reaches the end of the address, no following group
                            // supplies the second colon, so it is written here. An all-zero
                            // address becomes "::".
                            if (i == 16) {
                                buffer.writeByte(':'.code)
                            }
                        } else {
                            if (i > 0) {
                                buffer.writeByte(':'.code)
                            }
                            // Builds the 16-bit group from two unsigned bytes.
                            // writeHexadecimalUnsignedLong prints lowercase hex with no leading
                            // zeros, so 0x0db8 becomes db8.
                            val group = ((bytes[i].toInt() and 0xff) shl 8) or (bytes[i + 1].toInt() and 0xff)
                            buffer.writeHexadecimalUnsignedLong(group.toLong())
                            i += 2
                        }
                    }
                    return buffer.readUtf8()
                }
                if (bytes.size != 4) {
                    throw AssertionError("Invalid IPv6 address: '$host'")
                }
                return address.hostAddress
            }
            return try {
                // IDN.toASCII converts internationalized labels to their ASCII form and throws
                // IllegalArgumentException on invalid input, which the catch turns into null.
                // Lowercasing uses Locale.US so that locale-specific case rules do not change
                // letters.
                val ascii = IDN.toASCII(host).lowercase(Locale.US)
                if (ascii.isEmpty()) {
                    return null
                }
                for (c in ascii) {
                    // After conversion the host must be printable ASCII with none of the listed
                    // delimiter characters. For example, "exa mple.com" and "a/b" are both
                    // rejected.
                    if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                        return null
                    }
                }
                ascii
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        /**
         * Flattens a SessionRecord into RequestParams for storage, using the same column names
         * that sessionFromCursor reads back. The third argument to each put call is passed through
         * as shown, and its effect lies in RequestParams.
         */
        @JvmStatic
        fun sessionToJson(session: SessionRecord): RequestParams {
            val requestParams = RequestParams()
            requestParams.putString(
                "session_id",
                session.sessionId,
                true
            )
            requestParams.putLong(
                "duration",
                session.duration,
                false
            )
            requestParams.putInt(
                "v2_session_sent",
                AnnouncementStore.toInt(session.v2Sent),
                false
            )
            requestParams.putString(
                "stitching_state",
                SessionUtils.sessionStateName(session.stitchingState),
                false
            )
            requestParams.putString(
                "sync_status",
                session.syncStatus.name,
                true
            )
            val productionUsage = session.productionUsage
            val str = if (productionUsage != null) {
                val hashMap = HashMap<String, Any>()
                productionUsage.putInto(hashMap)
                // ProductionUsage writes its fields into a plain map, and that map is serialized
                // to a JSON string. sessionFromCursor reads this string back with optString and
                // optBoolean.
                JSONObject(hashMap as Map<*, *>).toString()
            } else {
                null
            }
            requestParams.putString(
                "production_usage",
                str,
                false
            )
            // Masking with 0xFFFFFFFF stores the Int as an unsigned 32-bit value, so -1 is written
            // as 4294967295. sessionFromCursor narrows it back with toInt() to recover -1.
            requestParams.putLong(
                "session_random_id",
                session.sessionRandomId.toLong() and 4294967295L,
                true
            )
            requestParams.putInt(
                "sr_enabled",
                AnnouncementStore.toInt(session.srEnabled),
                true
            )
            val sessionTimings = session.timings
            requestParams.putLong(
                "background_start_time",
                sessionTimings.background,
                false
            )
            requestParams.putLong(
                "nano_start_time",
                sessionTimings.nano,
                false
            )
            requestParams.putLong(
                "foreground_start_time",
                sessionTimings.foreground,
                false
            )
            val userData = session.user
            requestParams.putString(
                "uuid",
                userData.uuid,
                true
            )
            requestParams.putString(
                "user_events",
                userData.events,
                false
            )
            requestParams.putString(
                "user_attributes",
                userData.attributes,
                false
            )
            requestParams.putString(
                "user_email",
                userData.email,
                false
            )
            val str2 = userData.name
            requestParams.putString(
                "user_name",
                str2 ?: "",
                false
            )
            requestParams.putInt(
                "users_page_enabled",
                AnnouncementStore.toInt(userData.usersPageEnabled),
                false
            )
            val appInfo = session.app
            requestParams.putString(
                "app_token",
                appInfo.appToken,
                false
            )
            requestParams.putString(
                "os",
                appInfo.os,
                false
            )
            requestParams.putString(
                "device",
                appInfo.device,
                false
            )
            requestParams.putString(
                "sdk_version",
                appInfo.sdkVersion,
                false
            )
            requestParams.putString(
                "app_version",
                appInfo.appVersion,
                false
            )
            requestParams.putString(
                "locale",
                appInfo.locale,
                false
            )
            requestParams.putString(
                "screen_size",
                appInfo.screenSize,
                false
            )
            val ratingDialogDetection = session.ratingDialogDetection
            // The key is written only when a value exists, so an absent detection leaves the
            // column to whatever default the insert uses.
            if (ratingDialogDetection != null) {
                requestParams.putString(
                    "rating_dialog_detection",
                    ratingDialogDetection,
                    false
                )
            }
            return requestParams
        }

        // Raw duration value: nanoseconds shifted left by one (low bit 0).
        @JvmStatic
        fun durationOfInt(value: Int, unit: DurationUnit): Long {
            // An Int in any unit up to seconds always fits in nanoseconds without overflow (2^31 s
            // is about 2.1e18 ns), so no range check is needed. 5 ms becomes 5,000,000 ns, and shl
            // 1 gives 10,000,000.
            return if (unit <= DurationUnit.SECONDS) {
                ServiceProvider.convertDurationUnit(value.toLong(), unit, DurationUnit.NANOSECONDS) shl 1
            } else {
                durationOfLong(value.toLong(), unit)
            }
        }

        // Uses nanoseconds when they fit, otherwise clamped milliseconds.
        @JvmStatic
        fun durationOfLong(value: Long, unit: DurationUnit): Long {
            // maxInUnit is the nanosecond bound converted into the caller's unit. A value inside
            // ±maxInUnit converts to nanoseconds exactly, while larger values go through the
            // millisecond form.
            val maxInUnit = ServiceProvider.convertDurationUnit(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
            if (value in -maxInUnit..maxInUnit) {
                return ServiceProvider.convertDurationUnit(value, unit, DurationUnit.NANOSECONDS) shl 1
            }
            // TimeUnit.convert saturates at Long.MIN_VALUE and Long.MAX_VALUE instead of
            // overflowing, and the coerceIn clamp then keeps the millisecond value inside the
            // range that still fits after shifting by one.
            val millis = DurationUnit.MILLISECONDS.toTimeUnit().convert(value, unit.toTimeUnit())
            return durationOfMillis(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
        }

        @JvmStatic
        fun decodeLongPair(pair: Long): Long {
            // Splits a packed Long into its high and low 32-bit halves, the reverse of
            // packTwoInts, and hands both to Preconditions.pack, which produces the result.
            return Preconditions.pack(
                (pair shr 32).toInt(),
                (pair and 4294967295L).toInt()
            )
        }

        /**
         * The executor wraps BackgroundExecutor's ordered executor under the name
         * "app_flow_executor" and is cached weakly. Unlike the other getters, this one never
         * returns null, so it always creates an executor on a miss.
         */
        @JvmStatic
        fun getFlowExecutor(): ExecutorService {
            var executor = flowExecutorRef?.get()
            if (executor == null) {
                synchronized(
                    TraceSettings::class.java
                ) {
                    executor = flowExecutorRef?.get()
                    if (executor == null) {
                        val orderedExecutor = BackgroundExecutor.getInstance().orderedExecutor
                        val created = NamedExecutorService(orderedExecutor, "app_flow_executor")
                        executor = created
                        flowExecutorRef = WeakReference<Any>(created)
                    }
                }
            }
            return executor as ExecutorService
        }

        /**
         * Stores the user-data mapper's output for the current clock time in the state's l0 field
         * as a JSON string. A null state is ignored, and a mapper result that is not a JSONObject
         * fails the cast.
         */
        @JvmStatic
        fun attachUserData(state: State?) {
            if (state != null) {
                state.l0 = (PreferenceFactory.userDataMapper.map(
                    ServiceLocator.clock.now()
                ) as JSONObject).toString()
            }
        }

        /**
         * Builds the trace configuration once, from shared preferences, the APM configuration
         * provider and the tagged handler, and then keeps it strongly. It returns null while
         * shared preferences are unavailable, and nothing is cached in that case.
         */
        @JvmStatic
        fun getTraceConfig(): FeatureSettings? {
            var config = appFlowConfig
            if (config == null) {
                synchronized(
                    TraceSettings::class.java
                ) {
                    config = appFlowConfig
                    if (config == null) {
                        val sharedPreferences = TraceSettings.getSharedPreferences()
                        config = null
                        val delegateFactory = if (sharedPreferences != null) {
                            PreferenceDelegateFactory(sharedPreferences)
                        } else {
                            null
                        }
                        // Without a delegate factory no config is built, so config stays null and
                        // appFlowConfig is not written, which leaves the next call free to retry.
                        if (delegateFactory != null) {
                            val configurationProvider = TraceSettings.getApmConfigurationProvider()
                            val taggedHandler = PreferenceFactory.getTaggedHandler()
                            config = AppFlowConfig(configurationProvider, taggedHandler, delegateFactory)
                        }
                        if (config != null) {
                            appFlowConfig = config
                        }
                    }
                }
            }
            return config
        }

        /**
         * The flow config is the FlowTrackerImpl from getCoreService, cached weakly and typed as
         * ValueStore. A null result is not cached.
         */
        @JvmStatic
        fun getFlowConfig(): ValueStore? {
            var cached = valueStoreRef?.get()
            if (cached == null) {
                synchronized(
                    TraceSettings::class.java
                ) {
                    cached = valueStoreRef?.get()
                    if (cached == null) {
                        val coreService = getCoreService()
                        cached = coreService
                        if (coreService != null) {
                            valueStoreRef = WeakReference<Any>(coreService)
                        }
                    }
                }
            }
            return cached as ValueStore?
        }

        /**
         * Puts value1 in the high 32 bits and value2 in the low 32 bits. Masking value2 stops sign
         * extension: (1, 2) gives 4294967298, and (0, -1) gives 4294967295 rather than -1.
         */
        @JvmStatic
        fun packTwoInts(value1: Int, value2: Int): Long {
            return (value2.toLong() and 4294967295L) or (value1.toLong() shl 32)
        }

        /**
         * Returns the strongly cached ServiceBundle, building it through createFlowCore on first
         * use. It stays null, and is retried, while the trace config is missing.
         */
        @JvmStatic
        fun getFlowProvider(): ServiceBundle? {
            var bundle = serviceBundle
            if (bundle == null) {
                synchronized(
                    TraceSettings::class.java
                ) {
                    bundle = serviceBundle
                    if (bundle == null) {
                        bundle = createFlowCore()
                        if (bundle != null) {
                            serviceBundle = bundle
                        }
                    }
                }
            }
            return bundle
        }

        /**
         * Builds a new FlowTracker on each call, not cached here, once both the flow config and
         * the trace config exist. The attribute action is named "setFlowAttribute", and the flow
         * store comes from getFlowStore, which caches it weakly.
         */
        @JvmStatic
        fun createFlowService(): FlowTracker? {
            val flowConfig = getFlowConfig()
            var tracker: FlowTracker? = null
            if (flowConfig != null) {
                val traceConfig = getTraceConfig()
                val policy = if (traceConfig != null) {
                    val configurationProvider = TraceSettings.getApmConfigurationProvider()
                    val errorLogger = TraceSettings.getErrorLogger()
                    SetAttributeAction("setFlowAttribute", configurationProvider, traceConfig, errorLogger)
                } else {
                    null
                }
                if (policy != null) {
                    val featureSettings = getTraceConfig()
                    if (featureSettings != null) {
                        val errorLogger = TraceSettings.getErrorLogger()
                        val holder = Holder(TraceSettings.getErrorLogger(), 6)
                        // The MultiHandler gets the same number 6 as its Holder, and each of these
                        // helpers receives its own getErrorLogger() call result.
                        val multiHandler = MultiHandler(6, holder, TraceSettings.getErrorLogger())
                        val retryPolicy = RetryPolicy(TraceSettings.getErrorLogger())
                        val taggedHandler = TaggedHandler(retryPolicy, 19)
                        val flowStore = getFlowStore(flowConfig)
                        tracker = FlowTracker(
                            flowConfig,
                            errorLogger,
                            policy,
                            multiHandler,
                            taggedHandler,
                            featureSettings,
                            flowStore
                        )
                    }
                }
            }
            return tracker
        }

        /**
         * Builds "<storage dir>/bug_reporting/Bug_<bugId>/" with a trailing slash, using
         * CrashStateHelper's storage directory. A null context or a null bug id returns null.
         */
        @JvmStatic
        fun getBugDirectoryPath(context: Context?, bugId: String?): String? {
            if (bugId != null && context != null) {
                return CrashStateHelper.getStorageDirectory(context).absolutePath + "/bug_reporting/Bug_" + bugId + "/"
            }
            return null
        }

        /**
         * Runs the sanitizers in array order, each one receiving the previous output, and stops at
         * the first null result. An empty array returns the input unchanged, including a null
         * input.
         */
        @JvmStatic
        fun applySanitizers(attribute: JsonAttribute?, sanitizers: Array<AttributeSanitizer>): JsonAttribute? {
            var current = attribute
            for (sanitizer in sanitizers) {
                current = sanitizer.sanitize(current)
                if (current == null) {
                    return null
                }
            }
            return current
        }

        /**
         * The provider is built from the ValueStore passed on the first miss and then reused while
         * the weak reference holds it. A later call with a different coreConfig gets the cached
         * instance, not one built from its own argument.
         */
        @JvmStatic
        fun getFlowStore(coreConfig: ValueStore): FlowProvider {
            var cached = storeFlowProviderRef?.get()
            if (cached == null) {
                synchronized(
                    TraceSettings::class.java
                ) {
                    cached = storeFlowProviderRef?.get()
                    if (cached == null) {
                        val provider = StoreFlowProvider(ServiceProvider(15), coreConfig)
                        cached = provider
                        storeFlowProviderRef = WeakReference<Any>(provider)
                    }
                }
            }
            return cached as FlowProvider
        }

        /**
         * Joins the message and the throwable's message with no separator, so "Failed" and "boom"
         * give "Failedboom". A null throwable message counts as empty.
         */
        @JvmStatic
        fun buildMessageWith(message: String?, throwable: Throwable): String {
            return if (message != null) {
                message + (throwable.message ?: "")
            } else {
                throwable.message ?: ""
            }
        }

        // Decodes an IPv6 address from input[pos, limit); null if it is not valid.
        @JvmStatic
        fun parseIpv6Address(
            pos: Int,
            limit: Int,
            input: String
        ): InetAddress? {
            // Fills a 16-byte array two bytes per hex group. compress records the byte position
            // right after "::", and at the end the groups written after that point are moved to
            // the end of the array, with zeros filling the gap. For "::1", 00 01 written at bytes
            // 2 and 3 moves to bytes 14 and 15.
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = pos
            while (i < limit) {
                // A full 16 bytes with input still left means too many groups, so the address is
                // rejected.
                if (b == address.size) {
                    return null
                }
                // Only one "::" is allowed. Skipping over it reserves two bytes, so compress
                // points after a zero group, and input ending right at "::" is complete as is.
                if (i + 2 <= limit && input.startsWith("::", i)) {
                    if (compress != -1) {
                        return null
                    }
                    i += 2
                    b += 2
                    compress = b
                    if (i == limit) {
                        break
                    }
                } else if (b != 0) {
                    // Every group after the first must be preceded by a colon. A dot instead
                    // switches to parsing an embedded IPv4 address, and any other character is
                    // rejected.
                    if (input.startsWith(":", i)) {
                        i++
                    } else if (input.startsWith(".", i)) {
                        // Embedded IPv4 in the last 32 bits, re-read from the previous group's start.
                        val ipv4Offset = b - 2
                        // The digits just read as hex were really the first IPv4 octet, so parsing
                        // restarts at groupOffset and overwrites the two bytes that group wrote,
                        // then fills two more bytes.
                        var octetIndex = ipv4Offset
                        var j = groupOffset
                        while (j < limit) {
                            if (octetIndex == address.size) {
                                return null
                            }
                            if (octetIndex != ipv4Offset) {
                                if (input[j] != '.') {
                                    return null
                                }
                                j++
                            }
                            var octet = 0
                            val octetStart = j
                            while (j < limit) {
                                val c = input[j]
                                if (c < '0' || c > '9') {
                                    break
                                }
                                // Rejects a leading zero: when the value is still 0 after its
                                // first digit, such as "01", a further digit is not allowed. A
                                // lone "0" is fine.
                                if (octet == 0 && octetStart != j) {
                                    return null
                                }
                                octet = octet * 10 + c.code - '0'.code
                                if (octet > 255) {
                                    return null
                                }
                                j++
                            }
                            if (j - octetStart == 0) {
                                return null
                            }
                            address[octetIndex] = octet.toByte()
                            octetIndex++
                        }
                        // Exactly four octets must be read, ending at b + 2. The IPv4 part also
                        // has to close the address, because the loop breaks after it.
                        if (octetIndex != b + 2) {
                            return null
                        }
                        b += 2
                        break
                    } else {
                        return null
                    }
                }
                // groupOffset remembers where this group began so that the IPv4 branch can go back
                // and re-read it.
                groupOffset = i
                var value = 0
                while (i < limit) {
                    val hexDigit = HexUtil.parseHexDigit(input[i])
                    if (hexDigit == -1) {
                        break
                    }
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                // An empty group, as in a stray single colon, or one longer than four hex digits,
                // such as "12345", cannot form a 16-bit value.
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                address[b++] = ((value ushr 8) and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }
            // A short address is valid only if "::" was present. Without it, input such as "1:2:3"
            // leaves b below 16 and yields null.
            if (b != address.size) {
                if (compress == -1) {
                    return null
                }
                val tail = b - compress
                // Moves the bytes written after compress to the end of the array, then zeroes the
                // range between compress and the start of the moved block.
                System.arraycopy(address, compress, address, address.size - tail, tail)
                Arrays.fill(address, compress, address.size - b + compress, 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        /**
         * Logs through CoreLogger with the tag "IBG-Core", appending ". cause: " and the
         * throwable. Any failure of CoreLogger falls back to a plain Logcat error line, so this
         * method does not throw.
         */
        @JvmStatic
        fun logCoreError(msg: String, throwable: Throwable?) {
            val failure = runCatching {
                CoreLogger.e("IBG-Core", "$msg. cause: $throwable")
            }.exceptionOrNull()
            if (failure != null) {
                Log.e("IBG-Core", "Failed to log Throwable: $throwable. Log msg: $msg")
            }
        }

        @JvmStatic
        fun logExecutorError(throwable: Throwable) {
            // Includes the current thread's name, so the message names the executor thread on
            // which the failure happened.
            logCoreError("Error in Single Thread Executor(" + Thread.currentThread().name + ")", throwable)
        }

        /**
         * Clears the state's N field only when the map in its n0 field has an entry for key whose
         * value is exactly 0. A null state, a null map, a missing entry or a non-zero count all
         * leave the state unchanged.
         */
        @JvmStatic
        fun setTraceEventHook(state: State?, key: Int) {
            if (state == null) {
                return
            } else {
                val keyList = state.n0
                if (keyList == null) {
                    return
                } else {
                    val count = keyList[key]
                    if (count == null) {
                        return
                    } else {
                        if (count == 0) {
                            state.N = null
                        }
                        return
                    }
                }
            }
        }

        // Raw duration value in milliseconds: shifted left by one, low bit 1.
        @JvmStatic
        fun durationOfMillis(millis: Long): Long {
            // Encodes a millisecond value with a low tag bit of 1, so 3 ms becomes (3 shl 1) + 1 =
            // 7. This tells it apart from the nanosecond form made by durationOfInt and
            // durationOfLong, which ends in 0.
            return (millis shl 1) + 1L
        }

        @JvmStatic
        fun describeError(throwable: Throwable): String {
            // The two messages differ only in their "OOM" or "Error" prefix; both carry the thread
            // name and the throwable's toString.
            return if (throwable is OutOfMemoryError) {
                "OOM in Single Thread Executor(${
                    Thread.currentThread().name
                }). cause: $throwable"
            } else {
                "Error in Single Thread Executor(${
                    Thread.currentThread().name
                }). cause: $throwable"
            }
        }

        /**
         * For {"key":"a","value":"b"} the result is "a -> b". A missing, null or empty value gives
         * just "a". json.get throws JSONException if the key is absent.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun formatKeyValue(json: JSONObject): String {
            val value = json.optString(
                "value",
                null
            )
            return if (value == null || value.isEmpty()) {
                json.get(
                    "key"
                ).toString()
            } else {
                StringBuilder().append(
                    json.get(
                        "key"
                    )
                ).append(
                    " -> "
                ).append(
                    json.get(
                        "value"
                    ) ?: "null"
                ).toString()
            }
        }

        /**
         * The AppFlowStore is cached weakly, but a new FlowTrackerImpl is created on each call,
         * which is why getFlowConfig keeps its own cache of the result. The method returns null
         * when feature settings, the database manager or the flow metrics are missing.
         */
        @JvmStatic
        fun getCoreService(): FlowTrackerImpl? {
            val featureSettings = getTraceConfig()
            var coreService: FlowTrackerImpl? = null
            if (featureSettings != null) {
                var store = appFlowStoreRef?.get()
                if (store == null) {
                    synchronized(
                        TraceSettings::class.java
                    ) {
                        store = appFlowStoreRef?.get()
                        if (store == null) {
                            val databaseManager = TraceSettings.getDatabaseManager()
                            val created = if (databaseManager != null) {
                                val errorLogger = TraceSettings.getErrorLogger()
                                val payloadMapper = PayloadMapper(1)
                                val eventMapper = EventMapper(1)
                                val factory = SdkServiceFactory(17)
                                // The store gets a SdkServiceFactory(17), so whatever that store
                                // asks of its factory goes through the id dispatch in invoke() or
                                // get().
                                AppFlowStore(databaseManager, errorLogger, payloadMapper, eventMapper, factory)
                            } else {
                                null
                            }
                            store = created
                            if (created != null) {
                                appFlowStoreRef = WeakReference<Any>(created)
                            }
                        }
                    }
                }
                val backend = store as StorageBackend?
                if (backend != null) {
                    val flowMetrics = TraceSettings.getFlowMetrics()
                    if (flowMetrics != null) {
                        val configProvider = TraceSettings.getConfigProvider()
                        val errorLogger = TraceSettings.getErrorLogger()
                        coreService = FlowTrackerImpl(backend, flowMetrics, configProvider, featureSettings, errorLogger)
                    }
                }
            }
            return coreService
        }

        @JvmStatic
        fun mapKeyCode(keyEvent: KeyEvent): Long {
            // Delegates to CoroutineIntrinsics.fromKeyCode with the raw Android key code, which
            // returns the Long.
            return CoroutineIntrinsics.fromKeyCode(keyEvent.keyCode)
        }

        /**
         * Returns a screenshot only when the count in the state's n0 map for key is above 1, the
         * state's i0 field is non-null and its m0 flag is true. It then returns the first file in
         * the directory whose name equals i0, or null if none does.
         */
        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun findReproScreenshot(state: State, reproScreenshotsDir: ReproScreenshotsDir, key: Int): File? {
            val counts = state.n0
            if (counts != null) {
                val count = counts[key]
                if (count != null && count > 1) {
                    val sessionId = state.i0
                    if (sessionId != null) {
                        val screenshotName = if (state.m0) sessionId else null
                        if (screenshotName != null) {
                            return reproScreenshotsDir.listFiles().firstOrNull {
                                it.name == screenshotName
                            }
                        }
                    }
                }
            }
            return null
        }

        /**
         * The reverse of sessionToJson. Columns read through CrashSupport.requireString are
         * mandatory, while those read with getString may be null. An unknown sync_status name
         * makes SyncStatus.valueOf throw IllegalArgumentException.
         */
        @JvmStatic
        fun sessionFromCursor(cursor: DbCursor): SessionRecord {
            val sessionSerial = cursor.getLong(cursor.getColumnIndexOrThrow("session_serial"))
            val sessionId = CrashSupport.requireString(cursor, "session_id")
            val uuid = CrashSupport.requireString(cursor, "uuid")
            val userName = cursor.getString(cursor.getColumnIndexOrThrow("user_name"))
            val userEmail = cursor.getString(cursor.getColumnIndexOrThrow("user_email"))
            val usersPageEnabled = CrashSupport.getBoolean(cursor, "users_page_enabled")
            val userEvents = cursor.getString(cursor.getColumnIndexOrThrow("user_events"))
            val userAttributes = cursor.getString(cursor.getColumnIndexOrThrow("user_attributes"))
            val userData = UserData(usersPageEnabled, uuid, userName, userEmail, userAttributes, userEvents)
            val device = CrashSupport.requireString(cursor, "device")
            val sdkVersion = cursor.getString(cursor.getColumnIndexOrThrow("sdk_version"))
            val appToken = cursor.getString(cursor.getColumnIndexOrThrow("app_token"))
            val appVersion = cursor.getString(cursor.getColumnIndexOrThrow("app_version"))
            val os = CrashSupport.requireString(cursor, "os")
            val locale = cursor.getString(cursor.getColumnIndexOrThrow("locale"))
            val screenSize = cursor.getString(cursor.getColumnIndexOrThrow("screen_size"))
            val appInfo = AppInfo(appToken, os, device, appVersion, sdkVersion, locale, screenSize)
            val stitchingState = SessionUtils.parseStitchingState(CrashSupport.requireString(cursor, "stitching_state"))
            val duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
            val productionUsageJson = cursor.getString(cursor.getColumnIndexOrThrow("production_usage"))
            // A null column means no usage data. Inside the JSON, a missing "su" defaults to
            // "other" and each missing flag defaults to false. The flags are passed to
            // ProductionUsage in a different order from the one they are read in.
            val productionUsage = if (productionUsageJson != null) {
                val json = JSONObject(productionUsageJson)
                val storeUrl = json.optString("su", "other")
                val pua = json.optBoolean("pua", false)
                val pub = json.optBoolean("pub", false)
                val puc = json.optBoolean("puc", false)
                val pufr = json.optBoolean("pufr", false)
                val pus = json.optBoolean("pus", false)
                ProductionUsage(storeUrl, pub, pus, pufr, pua, puc)
            } else {
                null
            }
            val nanoStartTime = cursor.getLong(cursor.getColumnIndexOrThrow("nano_start_time"))
            val foregroundStartTime = cursor.getLong(cursor.getColumnIndexOrThrow("foreground_start_time"))
            val backgroundStartTime = cursor.getLong(cursor.getColumnIndexOrThrow("background_start_time"))
            val timings = SessionTimings(nanoStartTime, backgroundStartTime, foregroundStartTime)
            val v2SessionSent = CrashSupport.getBoolean(cursor, "v2_session_sent")
            val syncStatus = SyncStatus.valueOf(CrashSupport.requireString(cursor, "sync_status"))
            // The stored value is an unsigned 32-bit number, and toInt() keeps its low 32 bits, so
            // 4294967295 reads back as -1.
            val sessionRandomId = cursor.getLong(cursor.getColumnIndexOrThrow("session_random_id")).toInt()
            val srEnabled = CrashSupport.getBoolean(cursor, "sr_enabled")
            val ratingDialogDetection = cursor.getString(cursor.getColumnIndexOrThrow("rating_dialog_detection"))
            return SessionRecord(
                sessionSerial,
                sessionId,
                sessionRandomId,
                userData,
                appInfo,
                stitchingState,
                v2SessionSent,
                timings,
                productionUsage,
                duration,
                syncStatus,
                srEnabled,
                ratingDialogDetection
            )
        }

        @JvmStatic
        fun mapKeyAction(keyEvent: KeyEvent): Int {
            // KeyEvent.ACTION_DOWN (0) maps to 2 and ACTION_UP (1) maps to 1, while every other
            // action, such as ACTION_MULTIPLE, maps to 0.
            return when (keyEvent.action) {
                0 -> 2
                1 -> 1
                else -> 0
            }
        }

        /**
         * Returns null when the trace config is missing. Otherwise it builds a new ServiceBundle
         * from numbered ServiceProvider, SdkHelper, CrashSupport and SdkServiceFactory instances
         * plus TraceSettings' event bus and readiness checker. ServiceProvider(13) goes before the
         * readiness checker, and the second ServiceProvider(14) goes last.
         */
        @JvmStatic
        fun createFlowCore(): ServiceBundle? {
            val traceConfig = getTraceConfig()
            return if (traceConfig != null) {
                val serviceProvider = ServiceProvider(16)
                val sdkHelper = SdkHelper(15)
                // This factory has id 13, so when the bundle invokes it, it returns the weakly
                // cached tracker from createFlowService.
                val factory = SdkServiceFactory(13)
                val crashSupport = CrashSupport(13)
                val fallbackCrashSupport = CrashSupport(11)
                val sessionStartListener = SessionStartListener(ServiceProvider(14), SdkHelper(14))
                val secondarySdkHelper = SdkHelper(13)
                val eventBus = TraceSettings.getEventBus()
                val secondaryServiceProvider = ServiceProvider(14)
                val tertiaryServiceProvider = ServiceProvider(13)
                val readinessChecker = TraceSettings.getDataReadinessChecker()
                ServiceBundle(
                    serviceProvider,
                    sdkHelper,
                    factory,
                    crashSupport,
                    fallbackCrashSupport,
                    traceConfig,
                    sessionStartListener,
                    secondarySdkHelper,
                    eventBus,
                    tertiaryServiceProvider,
                    readinessChecker,
                    secondaryServiceProvider
                )
            } else {
                null
            }
        }
    }
}
