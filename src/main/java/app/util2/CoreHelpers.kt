package app.util2

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import androidx.core.view.d_2
import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.ViewModel
import app.announcements.AnnouncementCondition
import apm.NullTimeSource
import apm.TimeSource
import app.apm.config.RemoteConfigHandler
import app.apm.di.SdkCoreOkHttpsMonitor
import app.apm.di.TraceCreator
import app.mapping2.ResultSupplier
import app.attachments.AttachmentDirectory
import app.welsaria.InstabugUtils
import app.compat.PermissionCompat
import app.core.AppContextHolder
import app.core.FeatureState2
import app.core.Holder
import app.fragments.cache.FragmentSpansCacheManager
import app.fragments.events.FragmentSpansEventsCacheHandler
import app.geometry.Offset
import app.logging.provider.LoggerProvider
import app.platform.PlatformSupport
import app.prefs.JsonRestorable
import app.reporting.SdkServiceFactory
import app.screens.FragmentScreen
import app.screens.ScreenNode
import app.tracing.cache.FragmentSpansCacheModel
import app.tracing.cache.TraceData
import com.symezo.frontlinemobile.logging.manager.LoggingModel
import java.io.Closeable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel

class CoreHelpers(val ds_SynthesizedNameProvider: Int) : DbMigration, TraceCreator, ResultSupplier {

    companion object {
        private const val ADD_PRODUCTION_USAGE_COLUMN = "Alter TABLE session_table ADD COLUMN production_usage TEXT"

        private const val CREATE_TABLE_ANRS = "CREATE TABLE IF NOT EXISTS anrs_table_temp ( " +
                "anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, " +
                "temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\")"

        private const val INSERT_ANR_INTO_TABLE_TEMP = "INSERT INTO anrs_table_temp(anr_id," +
                "anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token," +
                "state) SELECT anr_id,anr_main_thread_data,anr_rest_of_threads_data," +
                "anr_upload_state,temporary_server_token,state FROM anrs_table"

        private const val DROP_ANRS_TABLE = "DROP TABLE IF EXISTS anrs_table"

        private const val RENAME_TEMP_TABLE = "ALTER TABLE anrs_table_temp RENAME TO anrs_table"

        @JvmStatic
        fun isSpecified(packed: Long): Boolean {
            return packed != Offset.UNSPECIFIED
        }

        @JvmStatic
        fun isWhitespace(c: Char): Boolean {
            // isSpaceChar also accepts Unicode spaces such as the no-break space U+00A0, which
            // isWhitespace rejects.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        // x goes to the high 32 bits, y to the low 32 bits
        @JvmStatic
        fun packOffset(x: Float, y: Float): Long {
            // The mask stops sign extension: a negative y such as -1f has raw bits 0xBF800000,
            // which would otherwise fill the high half and overwrite x. Example: packOffset(1f,
            // 2f) is 0x3F80000040000000.
            return (y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32)
        }

        // Adds every lower flag bit; flags from 16 up only combine with the other flags from 16 up
        @JvmStatic
        fun withPrecedingStates(state: Int): Int {
            if (state == 16) return 16
            val trailingZeros = Integer.numberOfTrailingZeros(state)
            var lowerBits = 0
            for (bit in 0 until trailingZeros) {
                lowerBits = lowerBits or (1 shl bit)
            }
            // Example: state 8 gives 8 | 7 = 15; state 32 gives 32 | (0x1f and 0x70) = 48; state
            // 64 gives 64 | 0x30 = 112.
            return state or (lowerBits and if (state < 16) 0xff else 0x70)
        }

        // Logs each lifecycle event once per fragment; a parent fragment that has not had the event yet logs it too
        @JvmStatic
        fun reportFragmentEvent(event: Int, screen: FragmentScreen, parent: ScreenNode) {
            if (Holder.getFragmentsState().value as FeatureState2 == FeatureState2.ENABLED) {
                if ((screen.reportedFlags and event) > 0) {
                    return
                }
                // The flags become exactly withPrecedingStates(event), so later events that are
                // already covered are skipped by the check above.
                screen.reportedFlags = withPrecedingStates(event)
                val parentScreen = parent as? FragmentScreen
                // Only events below 16 (attached through resumed) reach the parent, and the
                // parent's event is logged before the child's.
                if (parentScreen != null && (parentScreen.reportedFlags and event) == 0 && event < 16) {
                    parentScreen.reportedFlags = withPrecedingStates(event)
                    val parentEventName = eventName(event, parentScreen)
                    if (parentEventName != null) {
                        val logger = LoggerProvider.getScreenLogger()
                        val info = parentScreen.screenInfo
                        logger.logScreenEvent(parentEventName, info.getName(), info.getId())
                    }
                }
                val name = eventName(event, screen)
                if (name != null) {
                    val logger = LoggerProvider.getScreenLogger()
                    val info = screen.screenInfo
                    logger.logScreenEvent(name, info.getName(), info.getId())
                }
            }
        }

        @JvmStatic
        fun insertEntryAtIndex(buffer: Array<Any?>, keyIndex: Int, key: Any?, value: Any?): Array<Any?> {
            // Entries take two slots, key then value. Example: [k0, v0, k1, v1] with keyIndex 2
            // gives [k0, v0, key, value, k1, v1]. A new array is always returned.
            val newBuffer = arrayOfNulls<Any?>(buffer.size + 2)
            buffer.copyInto(newBuffer, endIndex = keyIndex)
            buffer.copyInto(newBuffer, keyIndex + 2, keyIndex, buffer.size)
            newBuffer[keyIndex] = key
            newBuffer[keyIndex + 1] = value
            return newBuffer
        }

        @JvmStatic
        fun removeEntryAtIndex(keyIndex: Int, buffer: Array<Any?>): Array<Any?> {
            // Drops the key and value slots starting at keyIndex and returns a new array two
            // shorter.
            val newBuffer = arrayOfNulls<Any?>(buffer.size - 2)
            buffer.copyInto(newBuffer, endIndex = keyIndex)
            buffer.copyInto(newBuffer, keyIndex, keyIndex + 2, buffer.size)
            return newBuffer
        }

        @JvmStatic
        fun removeNodeAtIndex(nodeIndex: Int, buffer: Array<Any?>): Array<Any?> {
            // Drops the one slot at nodeIndex and returns a new array one shorter.
            val newBuffer = arrayOfNulls<Any?>(buffer.size - 1)
            buffer.copyInto(newBuffer, endIndex = nodeIndex)
            buffer.copyInto(newBuffer, nodeIndex, nodeIndex + 1, buffer.size)
            return newBuffer
        }

        @JvmStatic
        fun addSuppressed(e: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when an exception suppresses
            // itself, so that case is skipped.
            if (e !== exception) {
                PlatformSupport.INSTANCE.addSuppressed(e, exception)
            }
        }

        @JvmStatic
        fun appendPlaceholders(count: Int, builder: StringBuilder) {
            for (i in 0 until count) {
                // Example: count 3 appends "?,?,?"; a count of 0 or less appends nothing.
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        @JvmStatic
        fun eventName(event: Int, screen: FragmentScreen): String? {
            return when (event) {
                1 -> "FRAGMENT_ATTACHED"
                2 -> "FRAGMENT_VIEW_CREATED"
                4 -> "FRAGMENT_STARTED"
                // Only the resumed event has a separate name for dialogs.
                8 -> if (screen.isDialog) "DIALOG_FRAGMENT_RESUMED" else "FRAGMENT_RESUMED"
                16 -> "FRAGMENT_PAUSED"
                32 -> "FRAGMENT_STOPPED"
                64 -> "FRAGMENT_DETACHED"
                else -> null
            }
        }

        @JvmStatic
        fun cancelConsumed(channel: ReceiveChannel<*>, cause: Throwable?) {
            channel.cancel(cause?.let {
                // A non-cancellation cause is wrapped so it is kept as the cause; a null cause
                // cancels with no cause.
                it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it)
            })
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // 2..36 matches Character.MIN_RADIX to Character.MAX_RADIX.
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }

        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            when {
                closeable == null -> {}
                // With no earlier failure, a close failure propagates; otherwise it is attached to
                // cause as suppressed so the original stays primary.
                cause == null -> closeable.close()
                else ->
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        addSuppressed(cause, closeException)
                    }
            }
        }

        @JvmStatic
        fun createMutablePreferences(): MutablePreferences {
            return MutablePreferences(true, 1)
        }

        @JvmStatic
        fun createViewModel(modelClass: Class<*>): ViewModel {
            return try {
                modelClass.getDeclaredConstructor().newInstance() as ViewModel
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }

        @JvmStatic
        fun getFragmentSpansCacheManager(): FragmentSpansCacheManager {
            if (SdkCoreOkHttpsMonitor.fragmentSpansCacheManager == null) {
                synchronized(SdkCoreOkHttpsMonitor::class.java) {
                    // The check is repeated under the lock so two racing threads create only one
                    // instance.
                    if (SdkCoreOkHttpsMonitor.fragmentSpansCacheManager == null) {
                        SdkCoreOkHttpsMonitor.fragmentSpansCacheManager = FragmentSpansCacheManager(27)
                    }
                }
            }
            return SdkCoreOkHttpsMonitor.fragmentSpansCacheManager!!
        }

        @JvmStatic
        fun charEquals(c: Char, other: Char, ignoreCase: Boolean): Boolean {
            if (c == other) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upper = Character.toUpperCase(c)
            val otherUpper = Character.toUpperCase(other)
            // Uppercase alone does not match every case pair, so the lowercase forms of the
            // uppercased chars are compared too.
            return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper)
        }

        @JvmStatic
        fun valuesEqual(value: Int, other: Int): Boolean {
            return value == other
        }

        @JvmStatic
        fun getFragmentSpansEventsCacheHandler(): FragmentSpansEventsCacheHandler {
            if (SdkCoreOkHttpsMonitor.fragmentSpansEventsCacheHandler == null) {
                synchronized(SdkCoreOkHttpsMonitor::class.java) {
                    // The check is repeated under the lock so two racing threads create only one
                    // instance.
                    if (SdkCoreOkHttpsMonitor.fragmentSpansEventsCacheHandler == null) {
                        SdkCoreOkHttpsMonitor.fragmentSpansEventsCacheHandler = FragmentSpansEventsCacheHandler(26)
                    }
                }
            }
            return SdkCoreOkHttpsMonitor.fragmentSpansEventsCacheHandler!!
        }

        @JvmStatic
        fun buildLogKey(data: LoggingModel): String {
            // Example: source "a", category "b", name "c" gives "a|b|c".
            return "${data.source}|${data.category}|${data.name}"
        }

        @JvmStatic
        fun indexSegment(index: Int, shift: Int): Int {
            // Returns a 5-bit slice in 0..31. Example: index 100 with shift 5 gives 3.
            return index shr shift and 0x1f
        }

        @JvmStatic
        fun isFinite(packed: Long): Boolean {
            val x = Offset.getX(packed)
            if (!x.isInfinite() && !x.isNaN()) {
                val y = Offset.getY(packed)
                if (!y.isInfinite() && !y.isNaN()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun hasLocationAccess(reference: WeakReference<Activity>): Boolean {
            val manager = reference.get()?.getSystemService("location") as LocationManager
            try {
                if (!manager.isProviderEnabled("gps")) {
                    return false
                }
            } catch (e: Exception) {
                return false
            }
            val applicationContext = reference.get()?.applicationContext
            // Both fine and coarse permission must be granted, where 0 is PERMISSION_GRANTED, and
            // GPS must be enabled. Each step reads the weak reference again, so an activity
            // cleared in between gives false.
            if (applicationContext != null &&
                PermissionCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_FINE_LOCATION") == 0
            ) {
                val context = reference.get()?.applicationContext
                if (context != null &&
                    PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
                ) {
                    return true
                }
            }
            return false
        }
    }

    override fun createTraceFromTimings(timings: Array<TimeSource?>): TraceData? {
        val nullTimeSource = NullTimeSource()
        for (i in timings.indices) {
            // Nulls are replaced in the caller's own array so requireNoNulls below cannot throw.
            if (timings[i] == null) {
                timings[i] = nullTimeSource
            }
        }

        val timings_: Array<TimeSource> = timings.requireNoNulls()
        // Any other length returns null; the indices read below are 0, 2, 3, 5, 6, 8 and 10.
        if (timings_.size != 11) return null
        val trace = TraceData()
        trace.startTimeMicros = timings_[0].getWallClockMicros()
        // The end is index 10 only when it was supplied and is later than index 8; otherwise index
        // 8. Example: index 0 at 0 ns, 8 at 5_000_000 ns, 10 at 7_000_000 ns gives a duration of
        // 7000 µs and esl_mus of 2000.
        val endNanos = if (timings_[10] !is NullTimeSource && timings_[10].getMonotonicNanos() > timings_[8].getMonotonicNanos())
            timings_[10].getMonotonicNanos()
        else
            timings_[8].getMonotonicNanos()
        trace.durationMicros = TimeUnit.NANOSECONDS.toMicros(endNanos - timings_[0].getMonotonicNanos())

        val ac_on_c_mus = TimeUnit.NANOSECONDS.toMicros(
                timings_[2].getMonotonicNanos() - timings_[0].getMonotonicNanos()
        )

        trace.addMetric("ac_on_c_mus", ac_on_c_mus)
        trace.addMetric("ac_on_c_mus_st", timings_[0].getWallClockMicros())

        val ac_on_st_mus = TimeUnit.NANOSECONDS.toMicros(
                timings_[5].getMonotonicNanos() - timings_[3].getMonotonicNanos()
        )
        trace.addMetric("ac_on_st_mus", ac_on_st_mus)
        trace.addMetric("ac_on_st_mus_st", timings_[3].getWallClockMicros())

        val ac_on_r_mus = TimeUnit.NANOSECONDS.toMicros(
                timings_[8].getMonotonicNanos() - timings_[6].getMonotonicNanos()
        )
        trace.addMetric("ac_on_r_mus", ac_on_r_mus)
        trace.addMetric("ac_on_r_mus_st", timings_[6].getWallClockMicros())

        if (timings_[10] !is NullTimeSource) {
            val esl_mus = TimeUnit.NANOSECONDS.toMicros(
                    if (timings_[10].getMonotonicNanos() <= timings_[8].getMonotonicNanos())
                        0L
                    else
                        timings_[10].getMonotonicNanos() - timings_[8].getMonotonicNanos()
            )
            trace.addMetric("esl_mus", esl_mus)
            // The start time is recorded only when index 10 came after index 8.
            if (esl_mus != 0L) {
                trace.addMetric("esl_mus_st", timings_[8].getWallClockMicros())
            }
        }
        return trace
    }

    fun getFragmentSpans(sessionId: String): List<FragmentSpansCacheModel> {
        synchronized(this) {
            // The result is unused; the call only makes sure the shared instance exists before the
            // static query.
            getFragmentSpansCacheManager()
            val spans = FragmentSpansCacheManager.querySpans(sessionId).takeIf { it.isNotEmpty() }
            if (spans != null) {
                for (span in spans) {
                    val events = span.events
                    getFragmentSpansEventsCacheHandler()
                    // Events are appended to each span's own list, so the spans returned already
                    // carry their events.
                    events.addAll(FragmentSpansEventsCacheHandler.queryEvents(span.id))
                }
                return spans
            }
            // No spans yields a fresh empty list, and no event queries are run.
            return emptyList()
        }
    }

    // the constructor argument selects which migration runs
    override fun migrate(database: SQLiteDatabase?) {
        when (ds_SynthesizedNameProvider) {
            0 -> {
                InstabugUtils.logDebug("IBG-Core", "migration 20_21")
                // Without an app context neither the tables nor the attachment directory are
                // cleared.
                if (AppContextHolder.getContext() != null)
                {
                    val db: SQLiteDatabase? = database
                    db?.run {
                        InstabugUtils.logDebug("IBG-Core", "clearBugsAndCrashesTables")
                        // Every row is deleted, not just those from older versions.
                        execSQL("DELETE FROM crashes_table")
                        execSQL("DELETE FROM bugs_table")
                    }
                    val context = AppContextHolder.getContext()
                    InstabugUtils.logDebug("IBG-Core", "clearInstabugAttachmentDirectory started")
                    AttachmentDirectory.getDirectory(context)?.let {
                        AttachmentDirectory.delete(it)
                        InstabugUtils.logDebug("IBG-Core", "clearInstabugAttachmentDirectory finished")
                    }
                }
            }
            1 -> {
                d_2.m(database, ADD_PRODUCTION_USAGE_COLUMN, CREATE_TABLE_ANRS, INSERT_ANR_INTO_TABLE_TEMP, DROP_ANRS_TABLE)
                // The rename must come after anrs_table is dropped, because the temp table takes
                // that name. Existing ANR rows were copied into the temp table first, which also
                // has the long_message column.
                database!!.execSQL(RENAME_TEMP_TABLE)
            }
            // Existing survey rows get isDismissible = 1.
            2 -> database!!.execSQL("ALTER TABLE surveys_table ADD COLUMN isDismissible BOOLEAN DEFAULT 1")
            else -> d_2.m(
                database,
                "ALTER TABLE apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0",
                "ALTER TABLE apm_network_log ADD COLUMN grpc_method_name TEXT",
                "ALTER TABLE dangling_apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0",
                "ALTER TABLE dangling_apm_network_log ADD COLUMN grpc_method_name TEXT"
            )
        }
    }

    override fun invoke(): Array<JsonRestorable?> {
        val traceSettingsReader = SdkCoreOkHttpsMonitor.getTraceSettingsReader()
        val milaTiaReader = if (traceSettingsReader != null) {
            RemoteConfigHandler(traceSettingsReader, 1)
        }
        else{
            null
        }
        val apmConfig = SdkServiceFactory.getApmConfig()
        val apmConfigHandler = if (apmConfig != null) {
            RemoteConfigHandler(apmConfig, 0)
        }
        else{
            null
        }
        // The UI trace entry comes first; either slot is null when its source is missing.
        return arrayOf(milaTiaReader, apmConfigHandler)

    }

    fun invoke(userAttributes: Any?): Any {
        // A list of any other type fails this cast with ClassCastException.
        userAttributes as ArrayList<AnnouncementCondition>

        return ArrayList<AnnouncementCondition>().apply {
            for (condition in userAttributes) {
                // Conditions with a null key or a key not listed are dropped; the rest keep their
                // order in a new list.
                condition.key?.let {
                    when(it) {
                        "days_since_signup",
                        "app_version",
                        "android_version",
                        "date",
                        "email",
                        "country",
                        "days_since_dismiss",
                        "app_version_v2",
                        "sessions_count",
                        "last_seen" ->  add(condition)
                    }
                }

            }
        }
    }
}
