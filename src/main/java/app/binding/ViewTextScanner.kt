/*
 * Bundles several unrelated jobs behind four untyped slots, whose meaning depends on the
 * constructor used: scanning a view tree for on-screen texts, saving an execution trace and its
 * attributes to a database, gating APM calls on app flow settings, syncing early crash requests
 * under a rate limiter, and building a Retrofit authentication client. Each method casts the slots
 * to the types it needs, so it works only on an instance built with values of those types, and a
 * mismatch throws ClassCastException. The view-group constructor uses the slots as working state:
 * collectChildViews and collectNestedViews fill the views list before the text pass reads it.
 * create drives sync and turns any failure into null.
 */
package app.binding

import android.content.ContentValues
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.collection.i_2
import app.apm.config.AppFlowConfig
import app.tracing.cache.SpanData
import crash.request.CacheExecutor
import app.crash.request.CrashRequestFactory
import crash.request.EarlyCrashRequestFactory
import app.crash.request.RequestMapper
import app.crash.request.SyncLimiter
import app.crash.store.CrashCacheHandler
import app.di3.ApiClientFactory
import app.dispatch3.TaskRunnable
import app.exec.TaskRunner
import app.executor.SettableFuture
import app.functional.Matcher2
import app.logging.ApmLogger
import app.logging.logFailure
import app.net.RequestCallbacks
import app.net.json.JsonConverterFactory
import app.prefs.ConfigurationHolder
import app.prefs.SettingsStore
import app.repro2.ReproComparator
import app.repro2.ReproViewUtils
import app.repro2.ViewTextEntry
import app.session.Session
import app.tracing.execution.DanglingTraceHolder
import app.tracing.execution.ExecutionTraceStoreImpl
import app.webview.GalraRioEntry
import app.webview.GalraRioListener
import app.galrario.TraceSettingsReader
import com.dynatrace.android.agent.mixed.g_2
import com.symezo.common.view.FLContentLoadingProgressBar
import com.symezo.frontlinemobile.service.API.AuthenticationAPI
import com.symezo.frontlinemobile.service.ServiceHolder
import com.google.crypto.tink.aead.c_2
import com.google.gson.Gson
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.util.TimeUtils
import java.lang.ref.WeakReference
import javax.inject.Provider
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit

// Each constructor fills the four slots with the values its members expect.
@Suppress("UNCHECKED_CAST")
class ViewTextScanner : LayoutBinding, Provider<Any>, Matcher2<Unit>, EarlyCrashRequestFactory {

    /**
     * Holds the format string, trace store, settings reader, crash cache handler, application id,
     * map or radio group, depending on the constructor.
     */
    @JvmField
    val descriptionFormat: Any?

    @JvmField
    val inputs: Any?

    @JvmField
    val views: Any?

    @JvmField
    val textBuilder: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        descriptionFormat = first
        inputs = second
        views = third
        textBuilder = fourth
    }

    /**
     * firebaseApp is accepted but not kept; only the other four arguments fill the slots.
     */
    constructor(
        settingsReader: TraceSettingsReader,
        listener: GalraRioListener,
        firebaseApp: com.google.firebase.c_2,
        settingsStore: SettingsStore,
        entries: HashMap<Long, GalraRioEntry>
    ) {
        descriptionFormat = settingsReader
        inputs = listener
        views = settingsStore
        textBuilder = entries
    }

    // Collects the texts of up to three levels of nested view groups, sorted by ReproComparator.
    constructor(viewGroup: ViewGroup) {
        // A format with one %s placeholder, kept alongside the entries collected below.
        descriptionFormat = "UI that contains \"%s\""
        val entries = ArrayList<ViewTextEntry>()
        inputs = entries
        // Weak references keep the scanner from holding views alive; a reference cleared by the
        // time it is read yields null, and that view is skipped.
        val collected = ArrayList<WeakReference<View>>()
        views = collected
        val viewGroups = ArrayList<WeakReference<ViewGroup>>()
        val viewGroups2 = ArrayList<WeakReference<ViewGroup>>()
        val viewGroups3 = ArrayList<WeakReference<ViewGroup>>()
        textBuilder = StringBuilder()
        // Each pass adds the children of the previous level's groups to views and records their
        // child groups for the next pass. The last pass gives null, so groups at that depth are
        // added as views but not opened. Every pass stops once 60 views are held.
        collectChildViews(viewGroup, viewGroups)
        collectNestedViews(viewGroups, viewGroups2)
        collectNestedViews(viewGroups2, viewGroups3)
        collectNestedViews(viewGroups3, null)
        for (v in collected) {
            val view = v.get()
            if (view is TextView) {
                // Text is read only when the c_2.m check passes and the view is not marked
                // private; otherwise it counts as absent.
                val text = if (c_2.m(view) && !ReproViewUtils.isPrivateView(view)) {
                    view.text.toString()
                } else {
                    null
                }
                // Null or empty text adds no entry.
                if (text != null && text.isNotEmpty()) {
                    val array = IntArray(2)
                    // getLocationOnScreen writes the x and then the y screen coordinate into the
                    // two-element array.
                    view.getLocationOnScreen(array)
                    val value = array[0]
                    val value2 = array[1]
                    val viewTextEntry = ViewTextEntry().apply {
                        this.text = text
                        this.x = value
                        this.y = value2
                    }
                    entries.add(viewTextEntry)
                }
            }
            // Entries grow by at most one per view, so equality is enough to stop at 20; a tree
            // with 30 readable texts keeps the first 20 in traversal order.
            if (entries.size == maxInputsCount) {
                break
            }
        }
        // Sorting runs after the cap, so it reorders the kept entries but never changes which ones
        // were kept.
        entries.sortWith(ReproComparator(0))
    }

    constructor(
        cacheHandler: CrashCacheHandler,
        requestFactory: CrashRequestFactory?,
        networkManager: NetworkManager?,
        limiter: SyncLimiter?
    ) {
        descriptionFormat = cacheHandler
        inputs = requestFactory
        views = networkManager
        textBuilder = limiter
    }

    constructor(applicationId: String, beaconUrl: String, agentSettings: g_2?, version: String) {
        descriptionFormat = applicationId
        inputs = beaconUrl
        views = agentSettings
        textBuilder = version
    }

    /**
     * Starts every slot as an empty container.
     */
    constructor() {
        descriptionFormat = ArrayMap<Any, Any>()
        inputs = SparseArray<Any>()
        views = i_2<Any>()
        textBuilder = ArrayMap<Any, Any>()
    }

    /**
     * root is not stored; the four remaining views fill the slots.
     */
    constructor(
        root: ScrollView,
        radioGroup: RadioGroup,
        editText: EditText,
        scrollView: ScrollView,
        progressBar: FLContentLoadingProgressBar
    ) {
        descriptionFormat = radioGroup
        inputs = editText
        views = scrollView
        textBuilder = progressBar
    }

    /**
     * Adds each direct child to the shared views list, which must already hold an ArrayList, and
     * also records children that are groups when a target list is given. The size check runs
     * before each add, so the list never exceeds 60: a parent with 70 children contributes 60 when
     * the list starts empty.
     */
    fun collectChildViews(viewGroup: ViewGroup, viewGroups: MutableList<WeakReference<ViewGroup>>?) {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val collected = views as ArrayList<WeakReference<View>>
            if (collected.size >= maxViewsCount) break
            collected.add(WeakReference(viewGroup.getChildAt(i)))
            if (viewGroup.getChildAt(i) is ViewGroup && viewGroups != null) {
                viewGroups.add(WeakReference(viewGroup.getChildAt(i) as ViewGroup))
            }
        }
    }

    /**
     * Needs descriptionFormat to be an ExecutionTraceStoreImpl and textBuilder a
     * DanglingTraceHolder; with a null textBuilder nothing happens. Otherwise the holder is told
     * the session's trace was stored, even when no database manager exists or the insert failed.
     */
    fun saveTrace(trace: SpanData, session: Session) {
        if (textBuilder != null) {
            val store = descriptionFormat as ExecutionTraceStoreImpl
            val sessionId = session.id
            val databaseManager = store.databaseManager
            if (databaseManager != null) {
                val database = databaseManager.openDatabase()
                val values = ContentValues()
                values.put("trace_id", trace.id)
                values.put("session_id", sessionId)
                val name = trace.name
                if (name != null) {
                    values.put("name", name)
                }
                values.put("start_time", trace.startTime)
                values.put("duration", trace.duration)
                // Booleans are stored as 1 or 0.
                values.put("started_on_background", if (trace.startedInBackground) 1 else 0)
                values.put("ended_on_background", if (trace.endedInBackground) 1 else 0)
                // insert returns -1 on failure. Attribute rows are written only after the trace
                // row succeeded and only for named traces, so an unnamed trace keeps no
                // attributes.
                if (database.insert("execution_traces", values) != -1L && trace.name != null) {
                    val attributes = trace.attributes
                    if (attributes != null) {
                        val traceId = trace.id
                        for ((key, value) in attributes) {
                            if (store.databaseManager != null) {
                                val attributeValues = ContentValues()
                                attributeValues.put("trace_id", traceId)
                                attributeValues.put("attribute_key", key)
                                // A null attribute value leaves the column unset.
                                if (value != null) {
                                    attributeValues.put("attribute_value", value)
                                }
                                val attributesDatabase = store.databaseManager.openDatabase()
                                attributesDatabase.insert("execution_traces_attributes", attributeValues)
                                synchronized(attributesDatabase) {}
                            }
                        }
                    }
                }
                synchronized(database) {}
            }
            (textBuilder as DanglingTraceHolder).onTraceStored(session.id)
        }
    }

    /**
     * Skips groups whose weak reference has been cleared, and checks the 60-view cap before each
     * group so that a full list ends the pass early.
     */
    fun collectNestedViews(sourceViews: List<WeakReference<ViewGroup>>, collectedViews: MutableList<WeakReference<ViewGroup>>?) {
        for (i in sourceViews.indices) {
            if ((views as ArrayList<*>).size >= maxViewsCount) break
            sourceViews[i].get()?.let { viewGroup ->
                collectChildViews(viewGroup, collectedViews)
            }
        }
    }

    /**
     * Needs descriptionFormat as the API name, inputs a ConfigurationHolder, views an
     * AppFlowConfig and textBuilder an ApmLogger. Returns true only when APM is enabled, app flows
     * are enabled and the config's featureEnabled is true. Each false case logs a warning with %R
     * replaced by the API name.
     */
    override fun matches(item: Unit): Boolean {
        val configurationHolder = inputs as ConfigurationHolder
        val apmEnabled = configurationHolder.isApmEnabled()
        val apiName = descriptionFormat as String
        val logger = textBuilder as ApmLogger
        if (!apmEnabled) {
            logger.logSdkWarning(
                "%R wasn't called. Please make sure to enable APM first by following the instructions at this link: https://docs.instabug.com/reference#enable-or-disable-apm"
                    .replace("%R", apiName)
            )
        } else {
            // If either of these two flags is off, control falls through to the same
            // account-disabled warning.
            if (configurationHolder.isAppFlowsEnabled()) {
                val config = views as AppFlowConfig
                if (config.featureEnabled) {
                    return true
                }
            }
            logger.logSdkWarning(
                "%R wasn't called as the feature seems to be disabled for your Instabug company account. Please contact support for more information."
                    .replace("%R", apiName)
            )
        }
        return false
    }

    /**
     * Removing an absent id leaves the map unchanged.
     */
    fun removeEntry(entries: MutableMap<Long, GalraRioEntry>, id: Long) {
        entries[id]?.javaClass
        entries.remove(id)
    }

    /**
     * Needs inputs as a RequestMapper, views a NetworkManager and textBuilder a SyncLimiter. When
     * mapping yields null, no request is sent and the limiter's start time is left untouched.
     */
    fun sync(
        id: String,
        jsonObject: JSONObject,
        cacheExecMode: CacheExecutor,
        callback: ((Any?) -> Unit)?
    ): SettableFuture<Runnable> {
        val future = SettableFuture<Runnable>()
        val request = (inputs as RequestMapper).map(jsonObject)
        if (request != null) {
            (textBuilder as SyncLimiter).setLastRequestStartedAt(TimeUtils.currentTimeMillis())
            // The callbacks receive the future so they can complete it with their own result
            // during the request.
            val callbacks = RequestCallbacks(future, this, id, cacheExecMode, callback, 4)
            (views as NetworkManager).doRequestOnSameThread(1, request, true, callbacks)
        }
        // If nothing has completed the future by now, including when mapping gave null, it is set
        // to TaskRunner(10), so the returned future is always done.
        if (!future.isDone) {
            future.set(TaskRunner(10))
        }
        return future
    }

    /**
     * Needs inputs, views and textBuilder to be providers of Gson, OkHttpClient and ServiceHolder,
     * and each is asked for a value on every call. Builds a Retrofit client with the JSON
     * converter, the given client and a fixed base URL, and returns its AuthenticationAPI
     * implementation.
     */
    override fun get(): Any {
        val gson = (inputs as Provider<*>).get() as Gson
        val okHttpClient = (views as Provider<*>).get() as OkHttpClient
        val configService = (textBuilder as Provider<*>).get() as ServiceHolder
        (descriptionFormat as ApiClientFactory).javaClass
        val builder = Retrofit.Builder()
        builder.addConverterFactory(JsonConverterFactory(gson))
        builder.baseUrl("https://login.school-portal.example/")
        builder.client(okHttpClient)
        return builder.build().create(AuthenticationAPI::class.java)
    }

    override fun create(
        id: String,
        jsonObject: JSONObject,
        cacheExecMode: CacheExecutor,
        callback: ((Any?) -> Unit)?
    ): Runnable? {
        val result = runCatching<Runnable> {
            // When the limiter reports a rate limit, this returns a TaskRunnable without mapping
            // the JSON or touching the network.
            if ((textBuilder as SyncLimiter).isRateLimited()) {
                TaskRunnable(this, id, cacheExecMode, 13)
            } else {
                sync(id, jsonObject, cacheExecMode, callback).delegate.get() as Runnable
            }
        }
        // Any exception inside the block, including a failed slot cast, is logged and turned into
        // a null result.
        result.logFailure("Error while syncing early crashes", true)
        return result.getOrNull()
    }

    companion object {
        /**
         * Caps on the text entries kept per scan and on the views collected across all levels.
         */
        private const val maxInputsCount = 20
        private const val maxViewsCount = 60
    }
}
