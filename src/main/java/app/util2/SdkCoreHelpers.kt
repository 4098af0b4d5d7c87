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

// The members of CoreHelpers that served the bug-reporting SDK (fragment spans, traces, migrations,
// preferences); the app's members stand in CoreHelpers.kt. Kept out of the build (compile-excludes.txt).
class SdkCoreHelpers(val ds_SynthesizedNameProvider: Int) : DbMigration, TraceCreator, ResultSupplier {

    companion object {
        @JvmStatic
        fun isSpecified(packed: Long): Boolean {
            return packed != Offset.UNSPECIFIED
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
        fun createMutablePreferences(): MutablePreferences {
            return MutablePreferences(true, 1)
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

