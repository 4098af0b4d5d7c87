/*
 * Gathers crash-reporting, screen-loading tracing and general helpers around one class whose Int
 * type only decides what invoke() returns. Rate limiting shares keys in the CrashRequests
 * preferences: setLastRequestStartedAt must run before setLimitedUntil, which adds its seconds to
 * that start, and isRateLimited checks the clock against both. Lazily built singletons are created
 * under a lock on the SdkCore class, some held only by WeakReference and rebuilt after collection.
 * The companion also prepares fatal-crash state, stores fragment spans in the database, converts
 * NTP timestamps, packs float pairs and applies text spans, mostly reporting failures and
 * returning null instead of throwing.
 */
package app.crash3

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.text.ParcelableSpan
import android.text.Spannable
import android.text.style.CharacterStyle
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.apm.TraceRecorder
import app.apm.handlers.BasicTraceHandler
import app.apm.handlers.CachedTraceHandler
import app.binding.ScreenLoadingStarter
import app.welsaria.InstabugUtils
import app.welsaria.MetadataWriter
import app.core.AppComponent
import app.core.CoreTask
import app.core.FeatureState
import app.core.FeatureState2
import app.core.FeatureStore
import app.core.Holder
import app.crashdetails.CrashDetails
import app.crashevents.CrashCapturedEvent
import app.crashmeta.CrashMetadata
import app.crashreport.CrashReport
import app.database.DatabaseManager
import app.mapping2.SdkCore
import app.di.TraceNameProvider
import app.di2.InjectableProvider
import app.diagnostics.NonFatalReporter
import app.eventbus.EventBus
import app.eventrecords.EventRecord
import app.fragment.FragmentSpans
import app.functional.Consumer
import app.identity.UserIdentity
import app.lifecycle.ListenerRegistry
import app.lifecycle5.EventDispatcher
import app.diagnostics5.SdkHelper
import app.ratelimit.RateLimitationSettings
import app.reporting.SdkServiceFactory
import app.screenloading.ScreenLoadingHandler
import app.screenshot.FeatureFlags
import app.sdkevents.SdkEvents
import app.sessions.SessionTracker
import app.settings2.BugReportState
import app.settings2.FlagSet
import app.settingsmode.FeatureSettingsMode
import app.settingsmode.SettingsModeManager
import app.singleton.DualHolder
import app.spans.CustomTypefaceSpan
import app.spans.SpanSpec
import app.surveys.SurveyCursorMapper
import app.sync2.ApiEventDispatcher
import app.sync2.ThrowingRunnable
import app.sync2.ValueTask
import app.text.Strings
import app.threading.ThreadPool
import app.tracing.cache.FragmentSpansCacheModel
import app.user.UserManager
import app.util3.AppDataHelper
import app.util3.AttachmentUtils
import app.view.bridge.AppContext
import app.view.bridge.PlaybackCoreHelper
import com.symezo.frontlinemobile.feature.premium.viewmodel.LogSdkEventTask
import com.instabug.library.model.Attachment
import com.instabug.library.model.State
import metrics.EnrichmentAttribute
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.math.roundToInt

/**
 * The Int type is read only by invoke(). Instances built in this document use 0 (getInstance), 18
 * (createScreenLoadingManager) and 20 (getSecondInstance), and 0 and 20 both fall to the else
 * branch of invoke.
 */
class CrashSupport(@JvmField val type: Int) :
    RateLimitationSettings,
    InjectableProvider,
    ValueTask,
    Consumer,
    TraceNameProvider,
    ThrowingRunnable {

    /**
     * Needs at least four timestamps: it adds the request leg (index 1 minus index 0) to index 2
     * minus index 3 and halves the sum. For example, [1000, 1150, 1160, 1020] gives (1160 - 1020 +
     * 150) / 2 = 145. Long division truncates toward zero, so a sum of 291 also yields 145.
     */
    fun getClockOffset(timestamps: LongArray): Long {
        val requestDelta = timestamps[1] - timestamps[0]
        return (timestamps[2] - timestamps[3] + requestDelta) / 2L
    }

    /**
     * Requires an array of at least eight entries and returns index 7 unchanged, apart from the
     * four indices the offset uses.
     */
    fun getResponseTicks(timestamps: LongArray): Long {
        return timestamps[7]
    }

    /**
     * No-op when CrashRequests has no instance or no preferences. apply() updates the in-memory
     * preferences at once and writes to disk asynchronously. setLimitedUntil reads this stored
     * start, so it must be written first.
     */
    @Synchronized
    override fun setLastRequestStartedAt(startedAt: Long) {
        if (CrashRequests.getInstance() == null) {
            return
        }
        val preferences = CrashRequests.getInstance()!!.preferences
        if (preferences != null) {
            preferences.edit().putLong("last_crash_request_started_at", startedAt).apply()
        }
    }

    /**
     * Adds the offset to index 3; with the example above, 1020 + 145 = 1165.
     */
    fun getNtpTime(timestamps: LongArray): Long {
        val offset = getClockOffset(timestamps)
        return timestamps[3] + offset
    }

    /**
     * Precondition: value must be a Throwable, otherwise the cast throws ClassCastException here.
     * The error is logged, not rethrown.
     */
    override fun accept(value: Any?) {
        val error = value as Throwable
        InstabugUtils.logException("IBG-Core", "Error while receiving event: " + error.message, error)
    }

    /**
     * The limit is measured from the last recorded request start, not from now: a start of 50,000
     * ms and 30 seconds store 80,000. With no start stored, the default 0 makes the value just
     * seconds * 1000, which isRateLimited ignores because it needs a non-zero start.
     */
    @Synchronized
    override fun setLimitedUntil(seconds: Int) {
        if (CrashRequests.getInstance() == null) {
            return
        }
        val preferences = CrashRequests.getInstance()!!.preferences
        if (preferences != null) {
            val limitedUntil = seconds * 1000L + preferences.getLong("last_crash_request_started_at", 0L)
            preferences.edit().putLong("crashes_rate_limited_until", limitedUntil).apply()
        }
    }

    /**
     * True only when both values are stored as non-zero and the clock lies strictly between them.
     * With start 50,000 and limit 80,000, a time of 60,000 is limited, while 50,000 or 80,000 is
     * not. A missing CrashRequests instance or missing preferences means not limited.
     */
    @Synchronized
    override fun isRateLimited(): Boolean {
        if (CrashRequests.getInstance() == null) {
            return false
        }
        val startedPreferences = CrashRequests.getInstance()!!.preferences
        val lastCrashTime: Long =
            startedPreferences?.getLong("last_crash_request_started_at", 0L) ?: 0L
        val limitedPreferences = CrashRequests.getInstance()!!.preferences
        val lastCrashRateLimitedTime: Long =
            limitedPreferences?.getLong("crashes_rate_limited_until", 0L) ?: 0L
        val currentTime = System.currentTimeMillis()
        return lastCrashTime != 0L && lastCrashRateLimitedTime != 0L && currentTime > lastCrashTime &&
            currentTime < lastCrashRateLimitedTime
    }

    /**
     * Keeps only the text after the last dot, so "a.b.HomeScreen" becomes "HomeScreen". A name
     * without a dot is kept whole, and a trailing dot leaves an empty name; the result is then
     * passed along with the "Loading " literal.
     */
    override fun getTraceName(screenName: String): String {
        var name = screenName
        val dotIndex = name.lastIndexOf(".")
        if (dotIndex >= 0) {
            name = name.substring(dotIndex + 1)
        }
        return androidx.compose.runtime.b_2.o("Loading ", name)
    }

    /**
     * Cases 11, 12 and 13 and the else branch use double-checked creation: a lock-free read of the
     * WeakReference, then a second read inside a lock on the SdkCore class so two threads cannot
     * both create one. Because the reference is weak, a handler nobody else holds can be
     * collected, and a later call then builds a new one.
     */
    override fun invoke(): Any? {
        when (type) {
            11 -> {
                var handler = SdkServiceFactory.primaryHandlerRef?.get()
                if (handler == null) {
                    synchronized(SdkCore::class.java) {
                        handler = SdkServiceFactory.primaryHandlerRef?.get()
                        if (handler == null) {
                            // Without a configuration handler nothing is created or cached, so
                            // null is returned and the next call tries again. Cases 11 and 13
                            // differ only in the second BasicTraceHandler argument and the
                            // reference they fill.
                            val configuration = SdkServiceFactory.getConfigurationHandler()
                            val created = if (configuration != null) BasicTraceHandler(configuration, 0) else null
                            if (created != null) {
                                SdkServiceFactory.primaryHandlerRef = WeakReference(created)
                            }
                            handler = created
                        }
                    }
                }
                return handler
            }
            12 -> {
                var handler = SdkServiceFactory.cachedHandlerRef?.get()
                if (handler == null) {
                    // The let discards the SdkServiceFactory class and yields SdkCore's class, so
                    // this case locks on the same object as the others.
                    synchronized(SdkServiceFactory::class.java.let { SdkCore::class.java }) {
                        handler = SdkServiceFactory.cachedHandlerRef?.get()
                        if (handler == null) {
                            val configuration = SdkServiceFactory.getConfigurationHandler()
                            // The cache handler is fetched only once a configuration exists. Both
                            // must be non-null for a CachedTraceHandler; otherwise null is
                            // returned and nothing is cached.
                            val cacheHandler = if (configuration != null) SdkServiceFactory.getCacheHandler() else null
                            val created = if (configuration != null && cacheHandler != null) {
                                CachedTraceHandler(configuration, cacheHandler)
                            } else {
                                null
                            }
                            if (created != null) {
                                SdkServiceFactory.cachedHandlerRef = WeakReference(created)
                            }
                            handler = created
                        }
                    }
                }
                return handler
            }
            13 -> {
                var handler = SdkServiceFactory.secondaryHandlerRef?.get()
                if (handler == null) {
                    synchronized(SdkCore::class.java) {
                        handler = SdkServiceFactory.secondaryHandlerRef?.get()
                        if (handler == null) {
                            val configuration = SdkServiceFactory.getConfigurationHandler()
                            val created = if (configuration != null) BasicTraceHandler(configuration, 1) else null
                            if (created != null) {
                                SdkServiceFactory.secondaryHandlerRef = WeakReference(created)
                            }
                            handler = created
                        }
                    }
                }
                return handler
            }
            18 -> {
                // Unlike the other cases, each call builds a new ScreenLoadingHandler and keeps no
                // reference to it.
                val config = SdkCore.getApmConfigurationProvider()
                val dataHandler = SdkCore.getApmDataHandler()
                val executor = SdkCore.getSingleThreadExecutor("screen-loading-executor")
                val logger = SdkCore.getApmLogger()
                return ScreenLoadingHandler(config, dataHandler, executor, logger)
            }
            28 -> {
                return synchronized(SdkCore::class.java) {
                    SdkCore.getLaunchHandler()
                }
            }
            else -> {
                // Every type not listed, including 0 and 20, lands here and shares one weakly held
                // EventDispatcher. Unlike the handler cases, a dispatcher is always created and
                // never left null.
                var dispatcher = EventDispatcher.instanceRef?.get()
                if (dispatcher == null) {
                    synchronized(SdkCore::class.java) {
                        dispatcher = EventDispatcher.instanceRef?.get()
                        if (dispatcher == null) {
                            val created = EventDispatcher.create()
                            EventDispatcher.instanceRef = WeakReference(created)
                            dispatcher = created
                        }
                    }
                }
                return dispatcher
            }
        }
    }

    /**
     * Same guards as setLastRequestStartedAt. It stores under its own key, which isRateLimited
     * does not read.
     */
    @Synchronized
    fun setLastCrashTime(lastCrashTime: Long) {
        if (CrashRequests.getInstance() == null) {
            return
        }
        val preferences = CrashRequests.getInstance()!!.preferences
        if (preferences != null) {
            preferences.edit().putLong("last_crash_time", lastCrashTime).apply()
        }
    }

    /**
     * Loads every survey whose state is READY_TO_SEND, mapping each row through SurveyCursorMapper
     * in query order. Any exception, including one from the mapper, is reported through
     * logAndReport and turned into an empty list, so callers cannot tell an empty table from a
     * failure.
     */
    override fun run(): Any? {
        val database = DatabaseManager.getInstance().openDatabase()
        var cursor: Cursor? = null
        try {
            cursor = database.query("surveys_table", null, "surveyState=? ", arrayOf("READY_TO_SEND"), null)
            if (cursor == null) {
                return ArrayList<Any?>()
            }
            // moveToFirst returning false means there are no matching rows. The empty list is
            // returned before the do-while, which would otherwise read a row that does not exist.
            if (!cursor.moveToFirst() && !cursor.isClosed) {
                cursor.close()
                return ArrayList<Any?>()
            }
            val surveys = ArrayList<Any?>()
            // A do-while is used because moveToFirst already placed the cursor on the first row; a
            // plain while on moveToNext would skip it.
            do {
                surveys.add(SurveyCursorMapper.fromCursor(cursor))
            } while (cursor.moveToNext())
            InstabugUtils.logDebug("IBG-Surveys", surveys.size.toString() + " surveys are ready to be sent")
            return surveys
        } catch (e: Exception) {
            logAndReport(" retrieve ready to be send surveys failed: " + e.message, "IBG-Surveys", e)
            return ArrayList<Any?>()
        } finally {
            // Runs on every exit path, including the early returns, so the cursor is released
            // however the method ends.
            cursor?.close()
            synchronized(database) {}
        }
    }

    /**
     * Submits a CoreTask with the context holder only when AppComponent exists, the Holder value
     * is not NOT_BUILT, and the "INSTABUG" feature is both available and ENABLED. The debug line
     * is logged in every case, including when nothing is submitted.
     */
    override fun execute() {
        if (AppComponent.getInstance() != null) {
            val contextHolder = AppComponent.getInstance()!!.contextHolder
            if (Holder.getInstance().value as FeatureState2 !== FeatureState2.NOT_BUILT &&
                FeatureStore.getInstance().isFeatureAvailable("INSTABUG") &&
                FeatureStore.getInstance().getFeatureState("INSTABUG") == FeatureState.ENABLED
            ) {
                synchronized(contextHolder) {
                    ThreadPool.submit(CoreTask(contextHolder, 1))
                }
            }
        }
        InstabugUtils.logDebug("IBG-Core", "disable")
    }

    companion object {
        @JvmField
        var sInstance: CrashSupport? = null

        @JvmField
        var cachedInstance: CrashSupport? = null

        /**
         * Holds the starter built once by getScreenLoadingManager; createScreenLoadingManager
         * never writes it.
         */
        @JvmField
        var cachedValue: ScreenLoadingStarter? = null

        @JvmField
        var secondInstance: CrashSupport? = null

        /**
         * Builds the crash State for the context and, if any step throws, reports the error and
         * returns null. The identity argument is null only when there is no pending value and the
         * identity settings are disabled; otherwise the current value is used, even if it is null.
         * The identified email is copied only while CRASHES_CUSTOM_IDENTIFIED_EMAIL is ENABLED.
         */
        @JvmStatic
        fun prepareFatalCrashState(context: Context): State? {
            return runCatching {
                val state: State = State.j(context)
                state.k0 = State.b(
                    if (UserIdentity.pendingValue == null && !UserIdentity.getSettings().isEnabled()) {
                        null
                    } else {
                        UserIdentity.currentValue
                    }
                )
                if (FeatureFlags.getFeatureState("CRASHES_CUSTOM_IDENTIFIED_EMAIL") == FeatureState.ENABLED) {
                    state.P = UserManager.getIdentifiedEmail()
                }
                state
            }.onFailure {
                reportError("Error while preparing fatal crash report state", it)
            }.getOrNull()
        }

        @JvmStatic
        fun createScreenLoadingManager(): ScreenLoadingStarter {
            val config = SdkCore.getApmConfigurationProvider()
            val executor = SdkCore.getSingleThreadExecutor("screen-loading-executor")
            val features = PlaybackCoreHelper.getInstance()
            val metadata = ServiceProvider(19)
            val attr = CrashSupport(18)
            val raiser = EventDispatcher.getDispatcher()
            val store = SdkServiceFactory(22)
            val adapter = SdkCore.getApmDataHandler()
            val network = SdkCore.getApmLogger()
            val policy = AppDataHelper()
            val logger = SdkHelper(18)
            return ScreenLoadingStarter(
                config,
                executor,
                features,
                metadata,
                attr,
                raiser,
                store,
                adapter,
                network,
                policy,
                logger
            )
        }

        /**
         * Null when SdkCore has no database manager. Each fragment-span method below relies on
         * this and skips its database work on null.
         */
        @JvmStatic
        fun getDatabase() = SdkCore.getDatabaseManager()?.openDatabase()

        /**
         * Run just before a fatal crash is reported. It posts a CrashCapturedEvent, registers
         * "Crash" with the activity tracker, marks the base activity with fatalCrashOccurred and
         * makes sure a SessionTracker exists. In active settings mode with shouldStopOnCrash set,
         * it switches DualHolder to STOP_DELETE. runCatching catches every Throwable, so a failure
         * stops the remaining steps without throwing.
         */
        @JvmStatic
        fun performPreFatalCrashActivities() {
            runCatching {
                val event = CrashCapturedEvent(CrashMetadata(), "captured", "sdk")
                EventBus.getInstance().post(event)
                ListenerRegistry.activityTracker.register("Crash")
                PlaybackCoreHelper.getInstance()
                AppContext.getApplicationContextBaseActivity()
                AppContext.getApplicationContextBaseActivity().fatalCrashOccurred = true
                if (SessionTracker.instance == null) {
                    SessionTracker.instance = SessionTracker(0)
                }
                SettingsModeManager.getInstance()
                if (SettingsModeManager.isActive()) {
                    PlaybackCoreHelper.getInstance()
                    if (AppContext.getApplicationContextBaseActivity().shouldStopOnCrash) {
                        DualHolder.getInstance().setMode(FeatureSettingsMode.STOP_DELETE)
                    }
                }
            }.onFailure {
                reportError("Error while performing pre fatal crash report activities", it)
            }
        }

        @JvmStatic
        fun dpToPx(context: Context?, value: Float): Int {
            if (context == null) {
                return value.toInt()
            }
            // 1 = TypedValue.COMPLEX_UNIT_DIP
            return TypedValue.applyDimension(1, value, context.resources.displayMetrics).toInt()
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun copyJsonValue(value: Any): Any {
            var result = value
            if (value is JSONArray) {
                val copy = JSONArray()
                val length = value.length()
                for (i in 0 until length) {
                    copy.put(copyJsonValue(value.get(i)))
                }
                result = copy
            } else if (value is JSONObject) {
                result = value.deepCopy()
            }
            return result
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun JSONObject.deepCopy(): JSONObject {
            val copy = JSONObject()
            val iterator = keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                copy.put(key, copyJsonValue(get(key)))
            }
            return copy
        }

        @JvmStatic
        fun getScreenLoadingManager(): ScreenLoadingStarter {
            var manager = cachedValue
            if (manager == null) {
                synchronized(SdkCore::class.java) {
                    manager = cachedValue
                    if (manager == null) {
                        manager = createScreenLoadingManager()
                        cachedValue = manager
                    }
                }
            }
            return manager!!
        }

        @JvmStatic
        fun getMode(): Int {
            val settings = BugReportState.getInstance() ?: return 1
            val mode = settings.mode
            return if (mode != 0) mode else 1
        }

        @JvmStatic
        fun getEntries(): ArrayList<*> {
            val settings = BugReportState.getInstance() ?: return ArrayList<Any?>()
            return settings.entries
        }

        @JvmStatic
        fun getBooleanColumn(cursor: Cursor, cName: String): Boolean {
            return cursor.getInt(cursor.getColumnIndexOrThrow(cName)) == 1
        }

        @JvmStatic
        fun getStringColumn(cursor: Cursor, cName: String): String {
            return cursor.getString(cursor.getColumnIndexOrThrow(cName))
        }

        /**
         * Creates a type-20 instance on first use and returns that same one afterwards.
         */
        @JvmStatic
        fun getSecondInstance(): CrashSupport {
            if (secondInstance == null) {
                secondInstance = CrashSupport(20)
            }
            return secondInstance!!
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            return fraction * stop + (1 - fraction) * start
        }

        @JvmStatic
        fun lerpInt(fraction: Float, start: Int, stop: Int): Int {
            return ((stop - start).toDouble() * fraction).roundToInt() + start
        }

        @JvmStatic
        fun logSdkEvent(key: String) {
            val record = synchronized(SdkEvents::class.java) {
                EventRecord(11)
            }
            val stackTrace = Thread.currentThread().stackTrace
            ApiEventDispatcher.runInExecutor("SDKEvents.logSDKEvent", LogSdkEventTask(key, record, stackTrace))
        }

        @JvmStatic
        fun recordTrace(name: String, start: Long, end: Long) {
            TraceRecorder.getInstance().record(name, start, end)
        }

        @JvmStatic
        fun getLevelIndex(): Int {
            return when (BugReportState.getInstance()!!.level) {
                0 -> 0
                1 -> 1
                else -> 2
            }
        }

        @JvmStatic
        fun isFeatureEnabled(): Boolean {
            val settings = BugReportState.getInstance() ?: return false
            return settings.featureState == FeatureState.ENABLED
        }

        // Reads an unsigned big-endian 32-bit value
        @JvmStatic
        fun read32(offset: Int, buffer: ByteArray): Long {
            // Masking each byte with 0xff stops negative bytes from sign-extending, so a byte of
            // -1 contributes 255; bytes 0, 0, 1, 0 read as 256. Requires offset + 3 to be inside
            // the buffer.
            return ((buffer[offset].toLong() and 0xff) shl 24) +
                ((buffer[offset + 1].toLong() and 0xff) shl 16) +
                ((buffer[offset + 2].toLong() and 0xff) shl 8) +
                (buffer[offset + 3].toLong() and 0xff)
        }

        // NTP timestamp to milliseconds since 1970; 2208988800 is the seconds between 1900 and 1970
        @JvmStatic
        fun readTimeStamp(offset: Int, buffer: ByteArray): Long {
            // The second word is the fraction of a second scaled by 2^32. Multiplying by 1000
            // before dividing keeps milliseconds, so a fraction of 2147483648 adds 500 ms. read32
            // returns at most about 4.3e9, so the product fits in a Long. Needs eight bytes
            // starting at offset.
            val seconds = read32(offset, buffer)
            return read32(offset + 4, buffer) * 1000L / 4294967296L + (seconds - 2208988800L) * 1000L
        }

        @JvmStatic
        fun logAndReport(message: String, tag: String, throwable: Throwable) {
            NonFatalReporter.report(message, throwable)
            InstabugUtils.logError(tag, message)
        }

        @JvmStatic
        @Composable
        fun getStringResource(@StringRes id: Int): String {
            // Reading the configuration local subscribes this composable to configuration changes,
            // such as a locale switch, so the string is looked up again on recomposition.
            LocalConfiguration.current
            return LocalContext.current.resources.getString(id)
        }

        @JvmStatic
        fun throwIfFatal(error: Throwable) {
            if (error is VirtualMachineError) {
                throw error
            }
            if (error is ThreadDeath) {
                throw error
            }
            if (error is LinkageError) {
                throw error
            }
        }

        // Writes the transmit timestamp of an NTP packet; the last byte is random noise
        @JvmStatic
        fun writeTimeStamp(buffer: ByteArray, time: Long) {
            // Writes bytes 40 through 47, so the buffer must hold at least 48 bytes. The shifted
            // seconds go big-endian into 40..43. The millisecond remainder is scaled to a 32-bit
            // fraction: 500 ms gives 2147483648, whose top three bytes 0x80, 0 and 0 fill 44..46.
            val seconds = time / 1000L
            val ntpSeconds = seconds + 2208988800L
            buffer[40] = (ntpSeconds shr 24).toInt().toByte()
            buffer[41] = (ntpSeconds shr 16).toInt().toByte()
            buffer[42] = (ntpSeconds shr 8).toInt().toByte()
            buffer[43] = ntpSeconds.toInt().toByte()
            val fraction = (time - seconds * 1000L) * 4294967296L / 1000L
            buffer[44] = (fraction shr 24).toInt().toByte()
            buffer[45] = (fraction shr 16).toInt().toByte()
            buffer[46] = (fraction shr 8).toInt().toByte()
            buffer[47] = (Math.random() * 255.0).toInt().toByte()
        }

        @JvmStatic
        fun packOffset(x: Float, y: Float): Long {
            val xBits = x.toRawBits().toLong()
            return (y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
        }

        @JvmStatic
        fun packSize(width: Float, height: Float): Long {
            val widthBits = width.toRawBits().toLong()
            return (height.toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
        }

        @JvmStatic
        fun packPoint(x: Float, y: Float): Long {
            val xBits = x.toRawBits().toLong()
            return (y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
        }

        @JvmStatic
        fun getFlags(): FlagSet {
            val settings = BugReportState.getInstance() ?: return FlagSet()
            return settings.flags
        }

        @JvmStatic
        fun createCrashDetails(thread: Thread, throwable: Throwable): CrashDetails? {
            return runCatching {
                CrashDetails(
                    CrashDetails.ThreadSource.FromThread(thread),
                    CrashDetails.ErrorSource.FromThrowable(throwable),
                    thread
                )
            }.onFailure {
                reportError("Error while parsing fatal crash details", it)
            }.getOrNull()
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): CrashSupport {
            if (sInstance == null) {
                sInstance = CrashSupport(0)
            }
            return sInstance!!
        }

        @JvmStatic
        fun trimFragmentSpans(limit: Int, sessionId: String): Int? {
            return runCatching {
                getDatabase()?.delete(
                    "apm_fragment_spans",
                    "session_id = ? AND id NOT IN (SELECT id FROM apm_fragment_spans where session_id = ? ORDER BY id DESC LIMIT ?)",
                    arrayOf(sessionId, sessionId, limit.toString())
                )
            }.onFailure {
                SdkCore.getApmLogger().logError("Error while trimming apm fragments due to " + it.message)
                com.google.firebase.c_2.s(it, StringBuilder("Error while trimming apm fragments due to "), it, 0)
            }.getOrNull()
        }

        @JvmStatic
        fun insertFragmentSpan(span: FragmentSpansCacheModel): Long? {
            val name = span.name
            return runCatching {
                val database = getDatabase()
                if (database != null) {
                    val values = ContentValues()
                    values.put("fragment_name", name)
                    values.put("session_id", span.sessionId)
                    database.insert("apm_fragment_spans", values)
                } else {
                    null
                }
            }.onFailure {
                SdkCore.getApmLogger().logError(
                    Strings.builderOf("Error while inserting fragment ", name, " into db due to ")
                        .append(it.message).toString()
                )
                NonFatalReporter.reportWithLevel(
                    0,
                    "Error while inserting fragment " + name + " into db due to " + it.message,
                    it
                )
            }.getOrNull()
        }

        @JvmStatic
        fun getFragmentSpans(sessionID: String): List<FragmentSpans> {
            val list = ArrayList<FragmentSpans>()
            var cursor: Cursor? = null
            val result = runCatching {
                cursor = getDatabase()?.query("apm_fragment_spans", null, "session_id = ?", arrayOf(sessionID), null)
                while (true) {
                    val current = cursor
                    if (current == null || !current.moveToNext()) {
                        break
                    }
                    val row = cursor
                    if (row != null) {
                        val id = row.getLong(row.getColumnIndexOrThrow("id"))
                        val name = row.getString(row.getColumnIndexOrThrow("fragment_name"))
                        val sessionId = row.getLong(row.getColumnIndexOrThrow("session_id"))
                        list.add(FragmentSpans(name, id, sessionId))
                    }
                }
            }
            cursor?.close()
            result.exceptionOrNull()?.let {
                SdkCore.getApmLogger().logError("Error while getting apm fragments from db db due to " + it.message)
                com.google.firebase.c_2.s(
                    it,
                    StringBuilder("Error while getting apm fragments from db db due to "),
                    it,
                    0
                )
            }
            return list.toList()
        }

        @JvmStatic
        fun deleteFragmentSpans() {
            runCatching {
                getDatabase()?.delete("apm_fragment_spans", null, null)
            }.onFailure {
                SdkCore.getApmLogger().logError("Error while deleting apm fragments due to " + it.message)
                com.google.firebase.c_2.s(it, StringBuilder("Error while deleting apm fragments due to "), it, 0)
            }
        }

        @JvmStatic
        fun trimAllFragmentSpans(limit: Int) {
            runCatching {
                getDatabase()?.execSQL(
                    "delete from apm_fragment_spans where id not in ( select id from apm_fragment_spans order by id desc limit " +
                        limit + " )"
                )
            }.onFailure {
                SdkCore.getApmLogger().logError("Error while trimming apm fragments due to " + it.message)
                com.google.firebase.c_2.s(it, StringBuilder("Error while trimming apm fragments due to "), it, 0)
            }
        }

        @JvmStatic
        fun putIntValue(value: Int, key: String) {
            val settings = BugReportState.getInstance()
            if (settings != null) {
                settings.intValues[key] = value
            }
        }

        @JvmStatic
        fun performPostFatalCrashActivities(report: CrashReport) {
            runCatching {
                ListenerRegistry.getReportsHandler().handle(report)
            }.onFailure {
                reportError("Error while performing post fatal crash report activities", it)
            }
        }

        @JvmStatic
        fun handleAttachments(report: CrashReport, context: Context) {
            runCatching {
                val extraFiles = FeatureFlags.getExtraAttachmentFiles()
                val holder = report.attachmentsHolder
                if (extraFiles != null) {
                    for ((uri, fileName) in extraFiles) {
                        val copiedUri = AttachmentUtils.copyAttachmentFile(context, uri, fileName)
                        if (copiedUri != null) {
                            holder.addAttachment(copiedUri, Attachment.Type.ATTACHMENT_FILE, false)
                        }
                    }
                }
                AttachmentUtils.processAttachments(holder.value as ArrayList<*>)
            }.onFailure {
                reportError("Error while handling fatal crash report attachments", it)
            }
        }

        @JvmStatic
        fun applyUserInput(state: State?) {
            if (state != null) {
                runCatching {
                    MetadataWriter.applyUserInput(state, createUserInput())
                }.onFailure {
                    reportError("Error while modifying fatal crash report state with user input", it)
                }
            }
        }

        @JvmStatic
        fun reportError(message: String, error: Throwable) {
            com.google.firebase.c_2.s(error, androidx.compose.runtime.b_2.p(message, ": "), error, 0)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun putBooleanValue(key: String, enabled: Boolean) {
            // No-op when no BugReportState exists. The options value is cast unchecked, so it must
            // be a HashMap for the write to succeed.
            if (BugReportState.getInstance() != null) {
                (BugReportState.getInstance()!!.booleanOptions.value as HashMap<String, Boolean>)[key] = enabled
            }
        }

        @JvmStatic
        fun MutableList<EnrichmentAttribute>.addEncoded(key: String, value: Any?) {
            add(EnrichmentAttribute(key, value ?: JSONObject.NULL))
        }

        @JvmStatic
        fun MutableList<EnrichmentAttribute>.addIfNotNull(key: String, value: Any?) {
            if (value != null) {
                addEncoded(key, value)
            }
        }

        @JvmStatic
        fun applySpans(
            builder: Context,
            text: Spannable,
            spans: LinkedList<SpanSpec>,
            globalAppendixes: List<CharacterStyle>?,
            inlineAppendixes: HashMap<String?, List<CharacterStyle>>?
        ) {
            for (spanItem in spans) {
                val span: CharacterStyle? = spanItem.style
                val flags: Int = spanItem.flags
                if (span != null) {
                    text.setSpan(span, spanItem.start, spanItem.end, flags)
                } else {
                    val paintSpan: ParcelableSpan? = spanItem.parcelableSpan
                    if (paintSpan != null) {
                        text.setSpan(paintSpan, spanItem.start, spanItem.end, flags)
                    } else {
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        text.setSpan(
                            CustomTypefaceSpan(spanItem.font.getTypeface(builder)),
                            spanItem.start,
                            spanItem.end,
                            33
                        )
                    }
                }
                if (inlineAppendixes != null) {
                    val key = spanItem.key
                    if (inlineAppendixes.containsKey(key)) {
                        for (style in inlineAppendixes[key]!!) {
                            // CharacterStyle.wrap gives a fresh wrapper each time.
                            // Spannable.setSpan on an object that is already attached only moves
                            // it, which would leave a shared style on the last range alone.
                            text.setSpan(CharacterStyle.wrap(style), spanItem.start, spanItem.end, flags)
                        }
                        // Skips the global styles for this spec; without it, both lists would be
                        // applied.
                        continue
                    }
                }
                if (globalAppendixes != null) {
                    for (style in globalAppendixes) {
                        text.setSpan(CharacterStyle.wrap(style), spanItem.start, spanItem.end, flags)
                    }
                }
            }
        }

        @JvmStatic
        fun createUserInput(): com.instabug.library.model.f {
            val result = runCatching {
                val input = com.instabug.library.model.f()
                PlaybackCoreHelper.getInstance()
                AppContext.getApplicationContextBaseActivity()
                input
            }
            val fallback = com.instabug.library.model.f()
            return result.getOrDefault(fallback)
        }
    }
}
