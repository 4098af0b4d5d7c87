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

class SdkHelper(@JvmField val id: Int) : ValueTask, InstanceFactory, InstanceProvider, VoidTask {

    companion object {
        @JvmField
        var instance: SdkHelper? = null

        /**
         * Synchronized, so concurrent callers of this method create only one instance.
         */
        @JvmStatic
        @Synchronized
        fun ensureInstance() {
            instance = instance ?: SdkHelper(0)
        }

        @JvmStatic
        fun logError(s: String, e: Throwable?) {
            if (e != null) {
                InstabugUtils.logErrorWithThrowable("IBG-CR", s, e)
            } else {
                InstabugUtils.logError("IBG-CR", s)
            }
        }

        @JvmStatic fun logWarning(s: String) {
            InstabugUtils.logWarning("IBG-CR", s)
        }

        @JvmStatic fun logVerbose(s: String) {
            InstabugUtils.logVerbose("IBG-CR", s)
        }

        @JvmStatic fun logDebug(s: String) {
            InstabugUtils.logDebug("IBG-CR", s)
        }

        /**
         * s must be the same length as s1 or exactly one character longer, otherwise this throws.
         * For example, "ace" and "bd" give "abcde", "ab" and "cd" give "acbd", and two empty
         * strings give "".
         */
        @JvmStatic fun interleave(s: String, s1: String): String {
            val diff = (s.length).minus(s1.length)
            if (diff < 0 || diff > 1) throw IllegalArgumentException("Invalid input received")
            val sB = StringBuilder(s.length + s1.length)
            for (i in s.indices) {
                sB.append(s[i])
                if (s1.length > i) sB.append(s1[i])
            }
            return sB.toString()
        }

        /**
         * Only the low 32 bits of the float's bit pattern are kept, so a negative float does not
         * sign-extend over the high word. For example, 1.0f (0x3F800000) with g = 4294967296 gives
         * 0x13F800000.
         */
        @JvmStatic fun packFloatBits(f: Float, g: Long) : Long {
            val bits = java.lang.Float.floatToIntBits(f).toLong()
            return g or (bits and 0xffffffffL)
        }

        /**
         * The file stays in the same directory. Nothing happens when there is no parent, and the
         * renameTo result is not checked.
         */
        @JvmStatic fun renameFile(file: File, newName: String) {
            file.parentFile?.let { parentFile ->
                file.renameTo(File(parentFile.absolutePath + File.separator + newName))
            }
        }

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

        /**
         * Does nothing when the object is null.
         */
        @JvmStatic fun normalizeNullNames(iHaveFirstAndLastName: IHaveFirstAndLastName?) {
            if (iHaveFirstAndLastName?.firstName == null) {
                iHaveFirstAndLastName?.firstName = ""
            }
            if (iHaveFirstAndLastName?.lastName == null) {
                iHaveFirstAndLastName?.lastName = ""
            }
        }

        @JvmStatic fun subscribeToCoreEvents(subscriber: EventSubscriber): Subscription {
            return CoreEventBus.shared.subscribe(subscriber)
        }

        /**
         * Keeps the order given by keys(). A JSONObject.NULL value is stored as that object, not
         * as null.
         */
        @JvmStatic fun jsonToLinkedMap(json: JSONObject): LinkedHashMap<String, Any> {
            val map = LinkedHashMap<String, Any>()
            for (key in json.keys()) {
                map[key] = json.get(key)
            }
            return map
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
         * Every failure is swallowed, including a non-serializable object. The caller cannot tell
         * whether the file was written, and the file may be created or truncated anyway.
         */
        @JvmStatic fun saveSerializable(file: File, savable: Serializable) {
            kotlin.runCatching {
                val outputStream = ObjectOutputStream(FileOutputStream(file))
                outputStream.use { output ->
                    output.writeObject(savable)
                }
            }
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
         * Reads the current row without moving the cursor. A missing column throws
         * IllegalArgumentException. Note that fragmentId is passed last to the constructor.
         */
        @JvmStatic fun readFragmentEvent(cursor: Cursor): FragmentSpansEventCacheModel {
            val id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
            val fragmentId =
                cursor.getLong(cursor.getColumnIndexOrThrow("fragment_id"))
            val eventName =
                cursor.getString(cursor.getColumnIndexOrThrow("event_name"))
            val startTime =
                cursor.getLong(cursor.getColumnIndexOrThrow("start_time"))
            val duration =
                cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
            return FragmentSpansEventCacheModel(id, eventName, startTime, duration, fragmentId)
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
         * Writes "Name{hexIdentityHash", for example "MainActivity{1a2b3c". The closing brace is
         * not written here.
         */
        @JvmStatic fun appendLifecycleOwner(lifecycleOwner: LifecycleOwner?, builder: StringBuilder) {
            if (lifecycleOwner == null) {
                builder.append("null")
                return
            }
            this.appendSimpleName(lifecycleOwner.javaClass, builder)
            builder.append('{')
            builder.append(Integer.toHexString(System.identityHashCode(lifecycleOwner)))
        }

        /**
         * Anonymous classes have an empty simpleName, so the text after the last dot of the binary
         * name is used instead, for example "com.x.Outer$1" gives "Outer$1". A name without a dot
         * is written in full.
         */
        private fun appendSimpleName(cls: Class<*>, builder: StringBuilder) {
            val simpleName = cls.simpleName
            if (simpleName == null || simpleName.isEmpty()) {
                val fullName = cls.name
                val end = fullName.lastIndexOf('.')
                if (end > 0) {
                    builder.append(fullName.substring(end + 1))
                    return
                } else {
                    builder.append(fullName)
                    return
                }
            } else {
                builder.append(simpleName)
                return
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

        @JvmStatic fun requireProvidedNotNull(injector: Any?) {
            if (injector == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic fun requireProvidedNotNullValue(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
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

        /**
         * For example, (0,0) and (3,4) give 5.0.
         */
        @JvmStatic fun distance2D(x1: Float, y1: Float, x2: Float, y2: Float) = hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

        /**
         * Each element must be an object with "key" and "value". A missing field becomes "", and a
         * repeated key keeps its last value. A non-object element makes optJSONObject return null,
         * and the next call then throws NullPointerException.
         */
        @JvmStatic fun pairsToJsonObject(attributes: JSONArray) : JSONObject {
            val resultsMap = JSONObject()
            for (j in 0 until attributes.length()) {
                val keyValuePair = attributes.optJSONObject(j)
                resultsMap.put(keyValuePair.optString("key"), keyValuePair.optString("value"))
            }
            return resultsMap
        }

        /**
         * The view itself is never matched, only its descendants, searched child by child.
         * Anything that is not a ViewGroup gives null.
         */
        @JvmStatic fun findDescendantView(view: View?, id: Int): View? {
            if (view !is ViewGroup) return null
            for (i in 0 until view.childCount) {
                view.getChildAt(i).findViewById<View>(id)?.let {
                    return it
                }
            }
            return null
        }

        /**
         * Replaces null names on the passed object with "". For example, "Ann" and null give
         * "Ann". A null object gives "null null".
         */
        @JvmStatic fun getTrimmedFullName(iHaveFirstAndLastName: IHaveFirstAndLastName?): String {
            normalizeNullNames(iHaveFirstAndLastName)
            val fullName = "${iHaveFirstAndLastName?.firstName} ${iHaveFirstAndLastName?.lastName}"
            // Strips all leading and trailing characters up to and including space, as Java's
            // String.trim does.
            return fullName.trim { it <= ' ' }
        }

        /**
         * Also replaces null names on the object. A null object passes null arguments, which the
         * formatter renders as "null".
         */
        @JvmStatic fun getFormattedFullName(iHaveFirstAndLastName: IHaveFirstAndLastName?, stringProvider: StringResolver): String {
            normalizeNullNames(iHaveFirstAndLastName)
            val fullName = String.format(
                Locale.getDefault(),
                stringProvider.getString(R.string.full_name_format),
                iHaveFirstAndLastName?.firstName,
                iHaveFirstAndLastName?.lastName
            )
            return fullName.trim { it <= ' ' }
        }

        /**
         * Throws ClassCastException for a KClass that is not class-based.
         */
        @JvmStatic fun getJavaClass(kClass: KClass<*>): Class<*> = (kClass as ClassBasedDeclarationContainer).jClass

        /**
         * Primitive classes are mapped to their boxed types, for example int to Integer and void
         * to Void. Other classes are returned unchanged.
         */
        @JvmStatic fun <T : Any> toBoxedClass(kClass: KClass<T>): Class<T> {
            val jClass: Class<T> = kClass.java
            if (!jClass.isPrimitive) {
                return jClass
            }
            @Suppress("UNCHECKED_CAST")
            return when (jClass.name) {
                "boolean" -> Boolean::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.java
                else -> jClass
            } as Class<T>
        }

        /**
         * A Long is returned unchanged, other numbers are truncated (12.9 gives 12), and numeric
         * strings are parsed ("12.7" gives 12). Anything else, including a missing key, gives
         * null.
         */
        @JvmStatic fun getRevision(data: JSONObject): Long? {
            return data.opt("revision").let { rev ->
                when (rev) {
                    is Long -> rev
                    is Number -> rev.toLong()
                    is String -> rev.toDoubleOrNull()?.toLong()
                    else -> null
                }
            }
        }

        /**
         * The fallback is used only on failure. A successful null result returns null, not the
         * fallback.
         */
        @JvmStatic fun selectOnFailure(primary: Result<Any?>, fallback: Any?, message: String, withThrowable: Boolean): Any? {
            logFailure(primary, message, withThrowable)
            return if (primary.isSuccess) {
                primary.getOrNull()
            } else {
                fallback
            }
        }

        /**
         * Same as selectOnFailure, but logError never receives the throwable.
         */
        @JvmStatic fun selectFallbackOnError(message: String, primary: Result<Any?>, fallback: Any?): Any? {
            logFailure(primary, message, false)
            return if (primary.isSuccess) {
                primary.getOrNull()
            } else {
                fallback
            }
        }

        /**
         * Passes 2^32 as the high word, so bit 32 is set and isFlagUnset returns false on the
         * result. For example, 1.0 packs to 0x13F800000.
         */
        @JvmStatic fun packDoubleAsFloat(d: Double): Long = packFloatBits(d.toFloat(), 4294967296L)

        @JvmStatic fun packIntAsFloat(d: Int): Long = packFloatBits(d.toFloat(), 4294967296L)

        /**
         * Non-string values are returned as their toString, so 5 gives "5" and JSONObject.NULL
         * gives "null". Only a missing key gives null.
         */
        @JvmStatic fun optStringOrNull(json: JSONObject, key: String): String? {
            val value = json.opt(key)
            return if (value is String) {
                value
            } else {
                value?.toString()
            }
        }

        /**
         * Tests bits 32 to 39. A value holding only float bits in the low word returns true, and
         * anything from packDoubleAsFloat or packIntAsFloat returns false.
         */
        @JvmStatic fun isFlagUnset(flag: Long): Boolean {
            return (flag and 0xFF00000000L) == 0L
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
