package app.diagnostics5

import android.app.AppOpsManager
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Binder
import android.os.Build
import android.os.Process
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import apm.ApmCore
import apm.InstanceFactory
import bus.SdkEventBus
import com.dynatrace.agent.storage.db.t_2
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.IHaveFirstAndLastName
import com.symezo.frontlinemobile.util.StringResolver
import common.CommonUtils
import configs.ConfigApplier
import app.core.AppComponent
import app.core.AppContextHolder
import core.FeatureState
import app.core.FeatureStore
import core.LogHandler
import cursors.ManagedCursor
import database.DatabaseManager
import app.lifecycle4.ActivityLifecycleCallback
import app.diagnostics4.DiagnosticsLogger
import eventbus.CoreEventBus
import events.EventSubscriber
import events.Subscription
import flowlogging.FlowLogger
import flows.EndFlowHandler
import flows.FlowHandler
import flowtracking.FlowTracker
import fontscale.FontScaleLookup
import fontscale.FontScaleLookups
import app.fragment.FragmentSpansEvent
import handlers.CoreEventHandler
import holders.SubscriptionHolder
import instances.DefaultInstance
import locator.ServiceLocator
import app.welsaria.InstabugUtils
import monitoring.ApmMonitor
import metrics.MetricsAggregator
import providers.InstanceProvider
import registry.ServiceRegistry
import app.tracing.cache.FragmentSpansEventCacheModel
import subscribers.SdkEventSubscriber
import surveydb.SurveyParser
import sync.SyncManager
import app.sync2.ValueTask
import tasks.VoidTask
import app.ixdador.MilaTiaHandler
import uitracemapping.MilaTiaMapper
import uitraces.UiTracesLocator
import units.FontScaleAdapter
import units.FontScaleFlags
import units.ScreenMetrics
import validation.FlowValidator
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Objects
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.hypot
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject

// The members of SdkHelper that served the bug-reporting SDK (feature flags, fragment spans, screen
// metrics, the SDK's factory and task kinds), and the first form of logFailure, whose SDK report was cut
// from the one that stands in SdkHelper.kt. Kept out of the build (compile-excludes.txt).
class SdkHelperInternals(@JvmField val id: Int) : ValueTask, InstanceFactory, InstanceProvider, VoidTask {

    companion object {
        /**
         * On success nothing is logged. A failure is always reported with its throwable, while
         * logError gets the throwable only when withThrowable is true. The message is s followed
         * directly by the exception message, with no separator, and a null message adds nothing.
         */
        @JvmStatic
        fun <T> logFailure(r: Result<T>, s: String, withThrowable: Boolean) {
            r.exceptionOrNull()?.let {
                val message = s + it.message.orEmpty()
                DiagnosticsLogger.report(0, message, it)
            }

            r.exceptionOrNull()?.let {
                val message = s + it.message.orEmpty()
                val throwable = if (withThrowable) it else null
                logError(message, throwable)
            }
        }

        @JvmStatic fun subscribeToCoreEvents(subscriber: EventSubscriber): Subscription {
            return CoreEventBus.shared.subscribe(subscriber)
        }

        /**
         * Reads from the cursor's current position to the end and then closes it. A repeated
         * session_serial overwrites the earlier entry. Malformed array text throws JSONException
         * out of this method.
         */
        @JvmStatic fun readSessionFeatureFlags(table: ManagedCursor): HashMap<Long, JSONArray> {
            val resultMap = HashMap<Long, JSONArray>()
            while (table.cursor.moveToNext()) {
                val id =
                    table.getLong(table.getColumnIndexOrThrow("session_serial"))
                val featureFlagsContent =
                    CommonUtils.getStringColumn(table, "features_flags_array")
                val featureFlags = JSONArray(featureFlagsContent)
                resultMap[id] = featureFlags
            }
            table.close()
            return resultMap
        }

        /**
         * With linear scaling on, the adapter is always used. Otherwise a table lookup is tried
         * first, and the adapter is used when there is no entry. The flag's value must be a
         * Boolean.
         */
        @JvmStatic fun createScreenMetrics(context: Context): ScreenMetrics {
            val fontScale = context.resources.configuration.fontScale
            val lookup: FontScaleLookup = if (FontScaleFlags.linearScaling.value as Boolean) {
                FontScaleAdapter(fontScale)
            } else {
                FontScaleLookups.forScale(fontScale) ?: FontScaleAdapter(fontScale)
            }

            return ScreenMetrics(context.resources.displayMetrics.density, fontScale, lookup)
        }

        /**
         * Query and read errors are logged and reported, never thrown. The events read before the
         * error are still returned. With no database manager the result is an empty list and
         * nothing is logged.
         */
        @JvmStatic fun fetchFragmentEvents(fragmentId: Long): ArrayList<FragmentSpansEventCacheModel> {
            val events = arrayListOf<FragmentSpansEventCacheModel>()
            var cursor: Cursor? = null
            runCatching {
                val selectionArgs = arrayOf(fragmentId.toString())
                cursor = ApmCore.getDatabaseManager()?.openDatabase()?.query(
                    "apm_fragment_spans_events",
                    null,
                    "fragment_id = ?",
                    selectionArgs, null
                )

                while (cursor?.moveToNext() == true) {
                    cursor?.let {
                        events.add(readFragmentEvent(it))
                    }
                }
            }.onFailure {
                ApmCore.getLogger()
                    .logError("Error while getting fragment events for fragment with id $fragmentId from db due to ${it.message}")
                DiagnosticsLogger.report(
                    0,
                    "Error while getting fragment events for fragment with id $fragmentId from db due to ${it.message}",
                    it
                )
            }
            // Closing happens after runCatching, so it runs on the failure path too.
            cursor?.close()
            return events
        }

        /**
         * Each event is inserted on its own, so one failing insert does not stop the rest. Only
         * thrown exceptions are logged.
         */
        @JvmStatic fun insertFragmentEvents(events: List<FragmentSpansEvent>, fragmentId: Long) {
            events.forEach { event ->
                val insertedId = runCatching {
                    val contentValues = ContentValues().apply {
                        put("event_name", event.name)
                        put("fragment_id", fragmentId)
                        put("start_time", event.startTime)
                        put("duration", event.duration)
                    }
                    return@runCatching ApmCore.getDatabaseManager()?.openDatabase()?.insert(
                        "apm_fragment_spans_events",
                        contentValues
                    )
                }
                insertedId.onFailure {
                    ApmCore.getLogger()
                        .logError("Error while inserting fragment event ${event.name} into db due to ${it.message}")
                    DiagnosticsLogger.report(
                        0,
                        "Error while inserting fragment event ${event.name} into db due to ${it.message}",
                        it
                    )
                }
            }
        }

        /**
         * The lifecycle callback always comes first. Plugin policies follow only when the check
         * passes, and they are gathered while holding that monitor.
         */
        @JvmStatic fun collectDataDisposalPolicies(): MetricsAggregator {
            val list = mutableListOf<Any?>(ActivityLifecycleCallback())

            val l = synchronized(com.instabug.library.core.plugin.d_2.a) {
                val pluginPolicies = mutableListOf<Any?>()
                if (com.instabug.library.core.plugin.d_2.c("getDataDisposalPolicies()")) {
                    @Suppress("UNCHECKED_CAST")
                    for (plugin in com.instabug.library.core.plugin.d_2.b as ArrayList<com.instabug.library.core.plugin.a_2>) {
                        pluginPolicies.addAll(plugin.getDataDisposalPolicies())
                    }
                }
                pluginPolicies
            }

            list.addAll(l)
            val aggregator = MetricsAggregator(0)
            aggregator.policies = list
            return aggregator
        }

        /**
         * Returns PERMISSION_DENIED when the runtime permission is denied or no package can be
         * found for the uid. Returns PERMISSION_GRANTED when the permission has no app op, and -2
         * when the app op mode is not MODE_ALLOWED.
         */
        @JvmStatic fun checkAppOpPermission(context: Context, permission: String): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageNameToCheck = context.packageName
            if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED
            }
            val op = androidx.core.app.f.d(permission) ?: return PackageManager.PERMISSION_GRANTED
            // Falls back to the first package registered for this uid.
            if (packageNameToCheck == null) {
                val packageNames = context.packageManager.getPackagesForUid(uid)
                if (packageNames == null || packageNames.isEmpty()) {
                    return PackageManager.PERMISSION_DENIED
                }
                packageNameToCheck = packageNames[0]
            }
            val mode = if (Process.myUid() == uid && Objects.equals(context.packageName, packageNameToCheck)) {
                // On API 29 and above the calling uid's mode is checked first, and the own-uid
                // check runs only if that one is allowed. Outside a binder call,
                // Binder.getCallingUid returns this process's uid.
                if (Build.VERSION.SDK_INT >= 29) {
                    val appOpsManager = androidx.core.app.g_2.c(context)
                    val callingUid = Binder.getCallingUid()
                    val callingMode = androidx.core.app.g_2.a(appOpsManager, op, callingUid, packageNameToCheck)
                    if (callingMode == AppOpsManager.MODE_ALLOWED) androidx.core.app.g_2.a(appOpsManager, op, uid, androidx.core.app.g_2.b(context)) else callingMode
                } else {
                    val appOpsManager = androidx.core.app.f.a(context, AppOpsManager::class.java)
                    androidx.core.app.f.c(appOpsManager, op, packageNameToCheck)
                }
            } else {
                val appOpsManager = androidx.core.app.f.a(context, AppOpsManager::class.java)
                androidx.core.app.f.c(appOpsManager, op, packageNameToCheck)
            }

            return if (mode == AppOpsManager.MODE_ALLOWED) {
                PackageManager.PERMISSION_GRANTED
            } else {
                // denied by the app op
                -2
            }
        }

    }

    /**
     * Each element must be a t_2, and its b is inserted as is, so it must already be JSON text.
     * The trailing comma is removed only when there was at least one event. An empty list gives
     * {"data_version":1,"data":{"events":[]}}.
     */
    fun toEventsJson(events: List<*>): String {
        val stringBuilder = StringBuilder("{\"data_version\":")
        stringBuilder.append("1,\"data\":{\"events\":[")
        for (event in events) {
            stringBuilder.append("${(event as t_2).b},")
        }
        if (events.isNotEmpty()) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndex)
        }
        stringBuilder.append("]}}")
        return stringBuilder.toString()
    }

    override fun create(): Any {
        return DefaultInstance()
    }

    /**
     * The id chooses what is built, and ids without a branch return the default provider. Ids 13,
     * 18 and 27 build a new object on every call.
     */
    override fun invoke(): Any? {
        return when (id) {

            13 -> {
                FlowTracker(CommonUtils(12), ServiceLocator(11), ServiceLocator.getExecutorService())
            }

            // The reference is read again inside the lock, so a handler created by another thread
            // in the meantime is reused. A null result is not stored, so creation is retried on
            // the next call, and a collected handler is rebuilt.
            14 -> {
                // cached behind a weak reference, created once under the lock
                var handler: Any? = ServiceLocator.defaultFlowHandlerRef?.get()
                if (handler == null) {
                    synchronized(ApmCore::class.java) {
                        handler = ServiceLocator.defaultFlowHandlerRef?.get()
                        if (handler == null) {
                            val created: Any? = ServiceLocator.createDefaultFlowHandler()
                            if (created != null) {
                                ServiceLocator.defaultFlowHandlerRef = WeakReference(created)
                            }
                            handler = created
                        }
                    }
                }
                handler as FlowHandler?
            }

            // A handler is built only when both the flow store and the flow settings exist.
            // Otherwise null is returned and nothing is cached.
            15 -> {
                // cached behind a weak reference, created once under the lock
                var handler: Any? = ServiceLocator.endFlowHandlerRef?.get()
                if (handler == null) {
                    synchronized(ApmCore::class.java) {
                        handler = ServiceLocator.endFlowHandlerRef?.get()
                        if (handler == null) {
                            val store = ServiceLocator.getFlowStore()
                            var created: Any? = null
                            if (store != null) {
                                val settings = ServiceLocator.getFlowSettings()
                                val validator = if (settings != null) {
                                    FlowValidator("endFlow", ApmCore.getApmConfigurationProvider(), settings, ApmCore.getLogger())
                                } else {
                                    null
                                }
                                if (validator != null) {
                                    created = EndFlowHandler(
                                        store,
                                        ApmCore.getLogger(),
                                        validator,
                                        LogHandler(ApmCore.getLogger(), 6),
                                        FlowLogger(ApmCore.getLogger()),
                                        ServiceLocator.createFlowHandler(store)
                                    )
                                }
                            }
                            if (created != null) {
                                ServiceLocator.endFlowHandlerRef = WeakReference(created)
                            }
                            handler = created
                        }
                    }
                }
                handler as FlowHandler?
            }

            18 -> {
                ApmMonitor(ApmCore.getApmConfigurationProvider(), ApmCore.getLogger())
            }

            27 -> {
                val executor = ApmCore.getSingleThreadExecutor("ui-traces-ordered-executor")
                MilaTiaHandler(
                    executor,
                    UiTracesLocator.getUiTracesCache(),
                    ApmCore.getApmConfigurationProvider(),
                    ApmCore.getLogger(),
                    MilaTiaMapper()
                )
            }

            else -> ApmCore.getDefaultProvider()

        }
    }

    override fun run(): ArrayList<Any> {
        InstabugUtils.logDebug("IBG-Surveys", "Getting time triggered surveys")

        var survey: Any
        var surveys: ArrayList<Any> = ArrayList()
        var cursor: Cursor? = null

        val db = DatabaseManager.getInstance().openDatabase()

        // Any exception drops the rows already parsed and returns an empty list.
        try {
            cursor = db.query(
                "surveys_table",
                null,
                "surveyTriggerEvent=?",
                arrayOf(""), null
            )

            if (cursor != null && (cursor.moveToFirst() || cursor.isClosed)) {
                surveys = ArrayList()
                do {
                    survey = SurveyParser.parse(cursor)
                    surveys.add(survey)
                } while (cursor.moveToNext())

                InstabugUtils.logDebug(
                    "IBG-Surveys",
                    "Retrieved " + surveys.size + " unanswered surveys from DB"
                )
            }
        } catch (e: Exception) {
            CommonUtils.reportError(" retrieve time triggered surveys failed: " + e.message, "IBG-Surveys", e)
            surveys = ArrayList()
        } finally {
            // The cursor is closed on both the success and the failure path.
            cursor?.close()
            synchronized(db) {}
        }

        return surveys
    }

    /**
     * The whole resume runs under the component's monitor. Both subscriptions are created only
     * when absent, so resuming again does not subscribe twice.
     */
    override fun execute() {
        if (AppContextHolder.get() != null) {
            val c = AppContextHolder.get().component
            synchronized(c) {
                InstabugUtils.logDebug("IBG-Core", "Resuming Instabug SDK")
                // The state becomes ENABLED before initialization and stays ENABLED even if a
                // later step throws.
                AppComponent.setState(FeatureState.ENABLED)
                try {
                    if (AppContextHolder.getContext() != null) {
                        AppContextHolder.getContext()
                            ?.let { FeatureStore.get().init(it) }
                        com.instabug.library.core.plugin.d_2.d(AppContextHolder.getContext())
                        SyncManager.getInstance().start()
                        c.initialize()
                        if (c.subscription == null) {
                            c.subscription = subscribeToCoreEvents(CoreEventHandler(c, 1))
                        }
                        ConfigApplier.apply(c.currentConfig())
                        if (SubscriptionHolder.subscription == null) {
                            SubscriptionHolder.subscription =
                                SdkEventBus.shared.subscribe(ServiceRegistry.sdkEventSubscriber.value as SdkEventSubscriber)
                        }
                    }
                } catch (e: Exception) {
                    InstabugUtils.logErrorWithThrowable(
                        "IBG-Core",
                        "Something went wrong while Resuming Instabug SDK",
                        e
                    )
                }
            }
        }
        // This line is logged even when no context holder is present.
        InstabugUtils.logDebug("IBG-Core", "resumeSdk")
    }

}

