/*
 * Packs many small, unrelated behaviours into one class, and the constructor that builds an
 * instance decides which behaviour applies. Each constructor sets typeId and fills the two shared
 * slots, first and second, with the objects that the matching methods later cast back. So a method
 * works only on an instance built by the constructor whose slot contents it expects: for example,
 * the RatingAbstractView constructor feeds the accessibility and rating methods, and the
 * ReplayConfiguration constructors feed compress and triggerSyncWhenReady. The companion object
 * holds stateless helpers for device classification and view binding.
 */
package app.core.util

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.m_2
import androidx.compose.animation.core.b0_2
import androidx.compose.runtime.saveable.l_2
import app.accessibility.NodeInfo
import app.analytics.AnalyticsLogger
import app.bindings.SqlArgsBinder
import app.callbacks.ResultCallback
import app.welsaria.DeviceInfoReader
import app.welsaria.InstabugLog
import app.configs.ConfigurationsProvider
import app.configuration.ConfigurationHandler
import app.consumers.ValueConsumer
import app.contracts.SyncHandler
import app.core.AppContextHolder
import app.core.UserActionTask
import app.crash.CrashReport
import app.crash.cache.CrashDatabase
import crash.request.CacheExecTask
import crash.request.CacheExecutor
import app.data.hub.AsyncReportModifier
import app.database.DatabaseManager
import app.diagnostics.SyncCallback
import app.diagnostics.core.DiagnosticsConfigurationHandler
import app.diagnostics.locator.DiagnosticsServiceLocator
import app.diagnostics5.SdkHelper
import app.exec.TaskRunner
import app.filter.KeyFilter
import app.flow.AppFlowAttribute
import app.functional.Matcher2
import app.holders.ValueHolder
import app.http.Header
import app.lifecycle.DeferredAction
import app.logging.SdkLogger
import app.network.BugUploader
import app.network.RequestParameter
import app.prefs.PreferencesWrapper
import app.queries.QueryArgsBinder
import app.report.ReportContext
import sdkevent.SDKEvent
import app.sdkevent.SdkEventsRepository
import app.sdkevent.config.SdkEventsConfigurationHandler
import app.sdkevent.filter.SyncableEventFilter
import app.sdkevent.locator.SdkEventsServiceLocator
import norlavo.ReplayConfiguration
import app.norlavo.metadata.MetadataHandler
import app.storage.SdkEventsDbHelper
import app.storage.SettingsManager
import app.storage.SettingsStore
import app.sync2.ThrowingRunnable
import app.threading.ExecutorProvider
import app.tracing.TracesManagerProvider
import app.tracing.config.TracesConfigurationHandler
import app.tracing.model.CustomTrace
import app.ui.MenuHost
import app.util.DateUtils
import com.symezo.frontlinemobile.R
import app.dispatch5.SdkTaskRunnable
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import com.symezo.frontlinemobile.model.InstitutionSettings
import com.symezo.frontlinemobile.util.AllowListStore
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.crypto.tink.aead.c_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.instabug.library.model.State
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.util.TimeUtils
import com.instabug.survey.R_2
import com.instabug.survey.ui.custom.RatingAbstractView
import java.io.BufferedOutputStream
import java.io.RandomAccessFile
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import javax.inject.Provider
import org.joda.time.LocalTime
import org.json.JSONArray
import org.json.JSONObject

/**
 * Multi-purpose utility class.
 */
class MultiHandler : BugUploader.CommentResultCallback<RequestResponse, Throwable?>, ThrowingRunnable, MenuHost,
    Provider<Any>, Matcher2<AppFlowAttribute>, ResultCallback<Boolean>, OnCompleteListener<Any>, CacheExecutor,
    ValueConsumer<Header>, SyncHandler {

    // Most members behave according to typeId; first and second hold the state of that variant.
    @JvmField
    val typeId: Int

    /**
     * Holds the main collaborator for the variant, such as a callback, configuration, context,
     * list or view. Methods cast it without checking, so calling a method on an instance built for
     * another variant throws ClassCastException.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the secondary collaborator or per-instance state, such as an ActivityManager, a result
     * list, a Lazy or a compression format. It is mutable because some variants replace or fill it
     * after construction.
     */
    @JvmField
    var second: Any? = null

    // ── constructors ──────────────────────────────────────────────────────────

    constructor(typeId: Int, first: Any?, second: Any?) {
        // Generic variant: the caller picks typeId and supplies both slots directly. executeAsync,
        // for example, expects an ExecutorService in second, and onComplete expects a tracker and
        // a TaskCompletionSource.
        this.typeId = typeId
        this.first = first
        this.second = second
    }

    /** Same as the three-argument constructor, with the two values given in reverse order. */
    constructor(typeId: Int, second: Any?, first: Any?, reversed: Boolean) {
        // Only the parameter order differs from the three-argument constructor, so a call site
        // that already holds the values in second-then-first order can pass them without swapping.
        this.typeId = typeId
        this.second = second
        this.first = first
    }

    /**
     * The same view goes into both slots, so the MenuHost methods and getRatingLabel can read it
     * from either slot.
     */
    constructor(ratingView: RatingAbstractView) {
        typeId = 22
        first = ratingView
        second = ratingView
    }

    constructor(configurationsProvider: ConfigurationsProvider) {
        typeId = 19
        first = configurationsProvider
        // The Lazy is built with this instance, so its initializer can reach the provider in
        // first. Its value is computed only on the first showPrompt call.
        second = lazy(DeferredAction(this, 11))
    }

    constructor(typeId: Int) {
        this.typeId = typeId
        // Only typeIds 15 and 18 are handled specially. Every other id falls through to building
        // the configuration-handler list.
        when (typeId) {
            15 -> {
                // Starts with sixteen empty slots next to a queue that referenced objects can be
                // enqueued on.
                first = androidx.compose.runtime.collection.b_2(arrayOfNulls<Reference<*>>(16))
                second = ReferenceQueue<Any>()
            }
            // Leaves both slots null.
            18 -> {}
            else -> {
                // The lock on the locator class keeps two threads from each creating and caching
                // their own diagnostics handler.
                val diagnosticsHandler = synchronized(DiagnosticsServiceLocator::class.java) {
                    var handler = DiagnosticsServiceLocator.getCachedInstance("ConfigurationHandler")
                    if (handler == null) {
                        handler = DiagnosticsConfigurationHandler()
                        // Caching through a WeakReference means the handler can be collected once
                        // nothing else holds it, and the next construction then creates a new one.
                        DiagnosticsServiceLocator.references.put("ConfigurationHandler", WeakReference(handler))
                    }
                    handler as ConfigurationHandler
                }
                val eventsHandler = synchronized(SdkEventsServiceLocator) {
                    // A fresh events handler is created on each construction. Unlike the other two
                    // handlers, it is not cached.
                    SdkEventsConfigurationHandler()
                }
                val tracesHandler = synchronized(TracesManagerProvider) {
                    val references = TracesManagerProvider.references
                    // A missing entry, a cleared reference or a value of the wrong type all count
                    // as a cache miss.
                    val reference = references["ConfigurationHandler"] as WeakReference<*>?
                    val cached = reference?.get()
                    var handler: ConfigurationHandler? = if (cached is ConfigurationHandler) cached else null
                    if (handler == null) {
                        // On a miss, the TracesConfigurationHandler object itself is cached and
                        // used.
                        handler = TracesConfigurationHandler
                        references["ConfigurationHandler"] = WeakReference(handler)
                    }
                    handler
                }
                // The order of this list is diagnostics, then events, then traces.
                first = listOf(diagnosticsHandler, eventsHandler, tracesHandler)
                second = TracesManagerProvider.getTracesManager()
            }
        }
    }

    /**
     * Used by getDevicePerformanceClass, which reads the context from first and the
     * ActivityManager's memoryClass from second.
     */
    constructor(context: Context) {
        typeId = 12
        first = context
        second = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    /**
     * Used by prepare and awaitCompletion: first holds the candidate modifiers, and second
     * collects what each modifier's prepare returns.
     */
    constructor(modifiers: ArrayList<*>) {
        typeId = 9
        first = modifiers
        second = ArrayList<Any?>()
    }

    /**
     * Used by triggerSyncWhenReady.
     */
    constructor(configurations: ReplayConfiguration, metadataHandler: MetadataHandler) {
        typeId = 25
        first = configurations
        second = metadataHandler
    }

    /**
     * Used by compress, which always writes JPEG for this variant.
     */
    constructor(configurations: ReplayConfiguration) {
        typeId = 26
        first = configurations
        second = Bitmap.CompressFormat.JPEG
    }

    /**
     * Both lists must be at least as long as the first one, because type 8 indexes list1 with the
     * indices of list.
     */
    constructor(list: ArrayList<*>, list1: ArrayList<*>, typeId: Int) {
        this.typeId = typeId
        when (typeId) {
            // Copies the lists into primitive arrays, with colors in first and positions in
            // second. For example, lists [red, blue] and [0.0, 1.0] become matching two-element
            // arrays.
            8 -> {
                val size = list.size
                val colors = IntArray(size)
                val positions = FloatArray(size)
                first = colors
                second = positions
                for (i in 0 until size) {
                    // Throws ClassCastException if an element is not an Int, or the paired element
                    // is not a Float.
                    colors[i] = list[i] as Int
                    positions[i] = list1[i] as Float
                }
            }
            else -> {
                // unmodifiableList returns a read-only view rather than a copy, so later changes
                // made through the original lists still show through.
                first = Collections.unmodifiableList(list)
                second = Collections.unmodifiableList(list1)
            }
        }
    }

    /**
     * The root layout is accepted so that bind can pass it, but only the box and the name are
     * kept.
     */
    constructor(root: LinearLayout, box: LinearLayout, name: TextView) {
        typeId = 3
        first = box
        second = name
    }

    /**
     * Two colours spread evenly: start at position 0, end at position 1.
     */
    constructor(start: Int, end: Int) {
        typeId = 8
        first = intArrayOf(start, end)
        second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three stops, with center placed exactly halfway at 0.5.
     */
    constructor(start: Int, center: Int, end: Int) {
        typeId = 8
        first = intArrayOf(start, center, end)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    // ══════════════════════════════════════════════════════════════════════════
    // BugUploader.CommentResultCallback
    // ══════════════════════════════════════════════════════════════════════════

    override fun onError(th: Throwable?) {
        // Type 1 forwards the failure to the wrapped callback. Any other type only logs.
        when (typeId) {
            1 -> {
                // The message is appended directly, so a null Throwable prints "null" instead of
                // crashing.
                SdkHelper.debugLog("Uploading termination attachment failed with error " + th?.message)
                (first as BugUploader.CommentResultCallback<Any?, Throwable?>).onError(th)
            }
            else -> {
                // When no SyncCallback is held, the error is dropped without logging.
                if (second as SyncCallback? != null) {
                    InstabugLog.logException("IBG-Core", "Something went wrong while syncing Diagnostics", th)
                }
            }
        }
    }

    /**
     * Type 1 ignores the response and instead passes the object held in second to the wrapped
     * callback. The other types treat second as an optional SyncCallback and first as the list of
     * request parameters that was sent.
     */
    override fun onSyncResponse(result: RequestResponse) {
        when (typeId) {
            1 -> {
                // The result delivered is the model object stored at construction, not the
                // response.
                SdkHelper.debugLog("Uploading termination attachment succeeded")
                (first as BugUploader.CommentResultCallback<com.instabug.library.model.b_2, Throwable?>)
                    .onSyncResponse(second as com.instabug.library.model.b_2)
            }
            else -> {
                // With no callback, nothing is recorded, so the last-sync time and the stored
                // events stay unchanged.
                val callback = second as SyncCallback?
                if (callback != null) {
                    val requestParameters = first as List<RequestParameter>
                    InstabugLog.logDebug("IBG-Core", "Diagnostics synced successfully")
                    // Called only for its side effect of making sure the settings manager exists,
                    // before the store is used.
                    SettingsManager.getInstance()
                    val currentTimeMillis = System.currentTimeMillis()
                    if (SettingsStore.getInstance() != null) {
                        // Records the success time so that later scheduling can measure the time
                        // since this sync.
                        val editor = SettingsStore.getInstance()?.editor
                        editor?.putLong("ib_non_fatals_last_sync", currentTimeMillis)?.apply()
                    }
                    // The cleaner is optional; when the locator has none, this step is skipped.
                    DiagnosticsServiceLocator.getCleaner()?.onSynced()
                    val eventsRepository = SdkEventsServiceLocator.getEventsRepository()
                    // Only the first parameter with this key is used. If it is absent, no event
                    // work is scheduled at all.
                    val sdkEventsParameter = requestParameters.firstOrNull { it.getKey() == "sdk_events" }
                    if (sdkEventsParameter != null) {
                        // A value that is not a JSONArray is treated like an empty array, so an
                        // empty event list is still submitted.
                        val array = sdkEventsParameter.getValue() as? JSONArray
                        val events = ArrayList<SDKEvent>()
                        if (array != null) {
                            for (i in 0 until array.length()) {
                                val jsonObject = array.getJSONObject(i)
                                var event: SDKEvent? = null
                                if (jsonObject != null) {
                                    val key = jsonObject.optString("key", "")
                                    val count = jsonObject.optInt("count", 0)
                                    event = SDKEvent(key, count)
                                    // An entry with a blank key or a non-positive count is
                                    // dropped. For example, {"key":"a","count":0} is skipped,
                                    // while {"key":"a","count":2} is kept.
                                    if (key.isBlank() || count <= 0) {
                                        event = null
                                    }
                                }
                                if (event != null) {
                                    events.add(event)
                                }
                            }
                        }
                        // The repository update runs on its own executor, so the response callback
                        // does not wait for database writes.
                        SdkEventsRepository.getExecutor().execute(SdkTaskRunnable(22, eventsRepository, events))
                    }
                    val tracesManager = TracesManagerProvider.getTracesManager()
                    // Traces arrive as an object whose "tl" array holds one JSON object per trace.
                    val customTracesParameter = requestParameters.firstOrNull { it.getKey() == "custom_traces" }
                    val customTracesJson = customTracesParameter?.getValue() as? JSONObject
                    var customTraces: ArrayList<CustomTrace>? = null
                    if (customTracesJson != null) {
                        // customTraces stays null when the object or its "tl" array is missing,
                        // and that null is passed on to clearSyncedTraces.
                        val array = customTracesJson.optJSONArray("tl")
                        if (array != null) {
                            customTraces = ArrayList()
                            for (i in 0 until array.length()) {
                                val traceJson = array.getJSONObject(i)
                                val name = traceJson.optString("n", "")
                                val startTime = traceJson.optLong("st", 0L)
                                // Missing fields fall back to an empty name, a start of 0 and a
                                // duration of -1.
                                val duration = traceJson.optLong("dmus", -1L)
                                customTraces.add(CustomTrace(0L, name, duration, false, false, startTime, 237))
                            }
                        }
                    }
                    // Called even when no traces were parsed.
                    tracesManager.clearSyncedTraces(customTraces)
                }
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Matcher2
    // ══════════════════════════════════════════════════════════════════════════

    override fun test(t: AppFlowAttribute): Boolean {
        val input   = t
        // The name must pass the wrapped matcher first. A rejected name returns false without
        // logging anything.
        val pattern = first as Matcher2<String?>
        val name    = input.name
        // The checks run in order, and the first failure logs its message and stops. A null name
        // appears as an empty string in the messages.
        if (!pattern.test(name)) return false
        val sdkLog  = second as SdkLogger
        val key     = input.key
        // A blank key such as "   " is rejected just like a null one.
        if (key == null || key.trim().isEmpty()) {
            sdkLog.log("Flow attribute wasn't added to \"%R\". Flow attribute key can't be null or empty string."
                .replace("%R", name ?: ""))
            return false
        }
        // The key limit uses the untrimmed length, so a 31-character key fails even if it ends in
        // spaces.
        if (key.length > 30) {
            sdkLog.log("Flow attribute \"%R1\" wasn't added to \"%R2\" as it was too long. Please limit attribute key names to 30 characters."
                .replace("%R1", key).replace("%R2", name ?: ""))
            return false
        }
        val value = input.value
        if (value != null) {
            // A null value passes. A non-null value is checked only after trimming, so "  x  "
            // counts as one character.
            val trimmedValue = value.trim()
            if (trimmedValue.isEmpty()) {
                sdkLog.log("Flow attribute \"%R1\" wasn't added to \"%R2\". Flow attribute value can't be empty string."
                    .replace("%R1", key).replace("%R2", name ?: ""))
                return false
            }
            // For example, a 61-character value fails, while 60 characters pass.
            if (trimmedValue.length > 60) {
                sdkLog.log("Flow attribute \"%R1\" wasn't added to \"%R2\" as it was too long. Please limit attribute value names to 60 characters."
                    .replace("%R1", key).replace("%R2", name ?: ""))
                return false
            }
        }
        // Reaching this point means the name matched, the key is present and within 30 characters,
        // and the value is absent or within 60 trimmed characters.
        return true
    }

    // ══════════════════════════════════════════════════════════════════════════
    // ThrowingRunnable
    // ══════════════════════════════════════════════════════════════════════════

    override fun run() {
        // The user action is queued only after the app context holder has been set up. Otherwise
        // it is dropped, but still logged.
        if (AppContextHolder.getInstance() != null) {
            ExecutorProvider.getExecutor("user-actions-executor")
                .execute(UserActionTask(0, first as String?, second as String?))
        }
        // Logged whether or not the task was queued.
        InstabugLog.logDebug("IBG-Core", "setUserAttribute")
    }

    // ══════════════════════════════════════════════════════════════════════════
    // OnCompleteListener
    // ══════════════════════════════════════════════════════════════════════════

    override fun onComplete(task: Task<Any>) {
        val tracker = first as app.tasks.PendingTaskTracker
        val source = second as TaskCompletionSource<*>
        // Removal happens under the tracker's own lock, so a concurrent registration or iteration
        // over pendingSources sees a consistent set.
        synchronized(tracker.lock) {
            tracker.pendingSources.remove(source)
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // ResultCallback
    // ══════════════════════════════════════════════════════════════════════════

    override fun onSucceeded(response: Boolean) {
        // Runs after the crash's state file was deleted successfully, and then cleans up the
        // remaining records.
        val report = first as CrashReport
        InstabugLog.logInfo("IBG-CR", "deleting crash:" + report.id)
        // Runs before the database delete and uses the context kept in second.
        m_2.y(report, second as Context)
        val id = report.id
        // A report without an id is left in the crash database.
        if (id != null) {
            CrashDatabase.delete(id)
        }
    }

    override fun onFailure(error: Throwable) {
        InstabugLog.logError("IBG-CR", "Error " + error.message + " while deleting crash state file")
    }

    // ══════════════════════════════════════════════════════════════════════════
    // ValueConsumer
    // ══════════════════════════════════════════════════════════════════════════

    override fun accept(header: Header) {
        // The header key is compared ignoring case, so "Content-Type" matches "content-type". When
        // several headers match, the last one wins because each match overwrites the holder.
        if ((first as String).equals(header.key, ignoreCase = true)) {
            (second as ValueHolder).value = header.value
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // MenuHost
    // ══════════════════════════════════════════════════════════════════════════

    override fun getVirtualViewIds(): List<Int> {
        // Produces the ids [1, 2, 3, 4, 5], one per star. Ids are 1-based, matching the "of 5" in
        // the labels.
        val count = 5
        return (1..count).toList()
    }

    override fun getItemBounds(itemId: Int, nodeInfo: NodeInfo) {
        val resources = (second as RatingAbstractView).resources
        nodeInfo.setContentDescription(getRatingLabel(resources, itemId))
        val view = first as RatingAbstractView
        // Converts the 1-based star id into a 0-based column index for the offset calculation.
        val correctId = if (itemId > 0) itemId - 1 else itemId
        val starsRect = view.F
        val targetRect: Rect?
        if (starsRect == null) {
            targetRect = null
        } else {
            // Each star's left edge advances by the star size plus the spacing. For example, with
            // spacing 10, size 40 and left 0, star 3 starts at x = 100 and spans 100 to 140.
            val startX = (view.T + view.x) * correctId + starsRect.left
            val startY = starsRect.top
            val bounds = Rect()
            bounds.top = startY.toInt()
            bounds.left = startX.toInt()
            val starSize = view.x
            bounds.bottom = (startY + starSize).toInt()
            bounds.right = (startX + starSize).toInt()
            // Caching the bounds lets getRatingAtPoint hit-test touches against the same
            // rectangles that accessibility reports.
            view.U[itemId - 1] = bounds
            targetRect = bounds
        }
        // Accepts null, which happens when the stars rectangle is not known yet.
        nodeInfo.setBoundsInParent(targetRect)
    }

    override fun onItemClicked(position: Int) {
        (first as RatingAbstractView).c(position, true)
        // Sets the rating first, so the announced label already reflects the new selection.
        val resources = (second as RatingAbstractView).resources
        InstabugLog.announce(getRatingLabel(resources, position))
    }

    /**
     * Returns the view that the accessibility node belongs to.
     */
    override fun getRatingView(): View = second as RatingAbstractView

    /**
     * Checks the rectangles cached by getItemBounds. Stars that have not been measured yet are
     * skipped.
     */
    override fun getRatingAtPoint(touchX: Float, touchY: Float): Int {
        val bounds = (first as RatingAbstractView).U
        var i = 0
        while (i < bounds.size) {
            val bound = bounds[i]
            // Returns the 1-based star number. For example, a touch inside the rectangle at index
            // 2 gives rating 3.
            if (bound != null && bound.contains(touchX.toInt(), touchY.toInt())) {
                return i + 1
            }
            i++
        }
        // Int.MIN_VALUE means that no star contains the point.
        return Int.MIN_VALUE
    }

    // ══════════════════════════════════════════════════════════════════════════
    // getRatingLabel
    // ══════════════════════════════════════════════════════════════════════════

    fun getRatingLabel(resources: Resources, position: Int): String {
        // Builds text such as "3 stars of 5 " followed by the selection label.
        val builder = StringBuilder().append(position).append(' ')
        // Uses the singular resource only for exactly 1. Every other position, including 0, uses
        // the plural.
        val starLabel = resources.getString(if (position == 1) R_2.string.ib_star else R_2.string.ib_stars)
        // A star counts as selected when its position is at or below the current rating. For
        // example, with rating 3, stars 1 to 3 are selected.
        return builder.append(starLabel).append(" of 5 ")
            .append(InstabugLog.selectionLabel(resources, position <= (first as RatingAbstractView).rating))
            .toString()
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Provider
    // ══════════════════════════════════════════════════════════════════════════

    override fun get(): Any {
        // Each call fetches the analytics instance from the provider again and wraps it in a new
        // logger.
        val analytics = (second as Provider<FirebaseAnalytics>).get()
        return AnalyticsLogger(analytics)
    }

    // ══════════════════════════════════════════════════════════════════════════
    // invoke
    // ══════════════════════════════════════════════════════════════════════════

    fun invoke(previous: l_2?, state: Any?): Any? {
        // Forwards both arguments to the function held in first and returns its result unchanged.
        return (first as Function2<l_2?, Any?, Any?>).invoke(previous, state)
    }

    // ══════════════════════════════════════════════════════════════════════════
    // Report modifiers
    // ══════════════════════════════════════════════════════════════════════════

    fun prepare(state: State, context: ReportContext?) {
        // Holds the instance lock, so prepare and awaitCompletion cannot interleave on the same
        // result list.
        synchronized(this) {
            val result = runCatching {
                // Only entries that are AsyncReportModifier take part. Other elements of the list
                // are ignored.
                val modifiers = (first as List<*>).filterIsInstance<AsyncReportModifier>()
                for (modifier in modifiers) {
                    (second as ArrayList<Any?>).add(modifier.prepare(state, context))
                }
            }
            // runCatching stops at the first failing modifier. Results added before the failure
            // stay in the list.
            c_2.j("Error while preparing ReportModifier.", null, 6, result)
        }
    }

    /**
     * Call this after prepare. It blocks on each stored result in the order prepare added them.
     */
    fun awaitCompletion() {
        synchronized(this) {
            val result = runCatching {
                // Each stored entry must be a Future. A failed or interrupted get stops the loop,
                // and the error is handed to the same reporting call.
                for (future in second as ArrayList<Future<*>>) {
                    future.get()
                }
            }
            c_2.j("Error while finalizing ReportModifier.", null, 6, result)
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // getDevicePerformanceClass
    // ══════════════════════════════════════════════════════════════════════════

    fun getDevicePerformanceClass(): Int {
        // Returns 0 for low, 1 for average and 2 for high, and logs the inputs behind each
        // verdict.
        val cpuCount = Runtime.getRuntime().availableProcessors()
        var totalMemory: Long? = null
        var maxMemoryMb: Int? = null
        var totalMaxFrequency: Int? = null
        try {
            var memory = DeviceInfoReader.getTotalMemoryMb(first as Context)
            // The -1 result is kept as is, so an unknown memory size falls under the
            // 2147483648-byte check and counts as low.
            if (memory > -1L) {
                memory *= 1048576L
            }
            totalMemory = memory
            // For example, 3072 MB becomes 3221225472 bytes, which passes this check when there
            // are more than 2 processors.
            if (cpuCount <= 2 || memory <= 2147483648L) {
                logDeviceInfo("LOW", cpuCount, totalMemory, null, null)
                return 0
            }
            // The ActivityManager memory class is read only after the quick low check passes, and
            // the same goes for the CPU frequency.
            val memoryClass = (second as ActivityManager).memoryClass
            maxMemoryMb = memoryClass
            val frequency = getTotalMaxCpuFrequency()
            totalMaxFrequency = frequency
            // Any single weak metric makes the device average. For example, 4 cores with memory
            // class 192 and 2400 MHz still returns 1, because 4 is below 8.
            if (memoryClass <= 160 || cpuCount < 8 || frequency <= 2055) {
                logDeviceInfo("AVERAGE", cpuCount, totalMemory, maxMemoryMb, totalMaxFrequency)
                return 1
            }
        } catch (error: OutOfMemoryError) {
            InstabugLog.logException("IBG-Core", "OOM error while measuring device performance class", error)
        } catch (error: Exception) {
            InstabugLog.logException("IBG-Core", "Error while measuring device performance class", error)
        }
        // Also reached after any caught exception or OutOfMemoryError. In that case the fields not
        // yet measured are logged as null.
        logDeviceInfo("HIGH", cpuCount, totalMemory, maxMemoryMb, totalMaxFrequency)
        return 2
    }

    // ══════════════════════════════════════════════════════════════════════════
    // compress
    // ══════════════════════════════════════════════════════════════════════════

    fun compress(bitmap: Bitmap, outputStream: BufferedOutputStream) {
        // The configured quality fraction is scaled to the 0–100 range that Bitmap.compress takes.
        // For example, 0.8 becomes 80.
        val quality = ((first as ReplayConfiguration).getCompressionQuality() * 100).toInt()
        val compressionFormat = second as Bitmap.CompressFormat
        // A recycled bitmap short-circuits to false, so no compress call is made on it.
        val result = runCatching {
            !bitmap.isRecycled && bitmap.compress(compressionFormat, quality, outputStream)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            throw com.instabug.library.norlavo.monitoring.d_2(error)
        }
        // A false result, whether from a recycled bitmap or a refused encode, is reported with a
        // null cause.
        if (!result.getOrThrow()) {
            throw com.instabug.library.norlavo.monitoring.d_2(null)
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // cache
    // ══════════════════════════════════════════════════════════════════════════

    fun showPrompt(): LinkedHashMap<*, *> = (second as Lazy<*>).value as LinkedHashMap<*, *>

    // ══════════════════════════════════════════════════════════════════════════
    // executeAsync
    // ══════════════════════════════════════════════════════════════════════════

    override fun executeAsync(id: String, jsonObject: JSONObject, cacheExecMode: TaskRunner, function: Function1<Any?, Any?>?): Any {
        // The task receives this instance, so it can call back into the same handler while it
        // runs.
        val task = CacheExecTask(this, id, jsonObject, cacheExecMode, function)
        // Returns the Future right away. The task's outcome is observed only through that Future.
        val future = (second as ExecutorService).submit(task)
        return future
    }

    // ══════════════════════════════════════════════════════════════════════════
    // collectVisibleRects
    // ══════════════════════════════════════════════════════════════════════════

    fun collectVisibleRects(view: View, list: ArrayList<Rect>) {
        // A matching view is recorded and its children are not searched. A non-matching ViewGroup
        // is searched depth-first.
        if ((first as ViewMatcherHolder.Matcher).matches(view)) {
            var visibleRect: Rect? = null
            // A view that is not visible or not attached to a window starts from an empty
            // rectangle.
            if (view.visibility == View.VISIBLE && view.rootView.parent != null) {
                val globalRect = Rect()
                if (!view.getGlobalVisibleRect(globalRect)) {
                    visibleRect = globalRect
                }
            }
            // The rectangle is then moved to the view's screen position and resized to its full
            // size. For example, a 50×30 view at (20, 100) with an empty start gives (20, 100, 70,
            // 130).
            val rect = visibleRect ?: Rect()
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // The right and bottom edges are computed after the shift, from the view's width and
            // height, and not from the visible portion.
            rect.top += location[1]
            rect.bottom = view.height + rect.top
            rect.left += location[0]
            rect.right = view.width + rect.left
            list.add(rect)
        } else if (view is ViewGroup) {
            var i = 0
            val childCount = view.childCount
            while (i < childCount) {
                collectVisibleRects(view.getChildAt(i), list)
                i++
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // markEventsSynced
    // ══════════════════════════════════════════════════════════════════════════

    fun markEventsSynced(syncedEvents: List<SDKEvent>) {
        // Every event's key must be in the stored allow list. If one key is missing, nothing is
        // updated. The preferences are read again for each event.
        val allNamesInAllowlist = syncedEvents.all { event ->
            val store = second as AllowListStore
            val preferences = (store.preferencesHolder as PreferencesWrapper).preferences as SharedPreferences?
            val allowList = preferences?.getStringSet("allow_list", null)
            allowList != null && allowList.contains(event.key)
        }
        // all() returns true for an empty list, so the extra emptiness check below is what skips
        // the empty case.
        if (allNamesInAllowlist) {
            val helper = first as SdkEventsDbHelper
            // Events rejected by SyncableEventFilter are skipped without logging.
            if (syncedEvents.isNotEmpty()) {
                // The query lowers the stored count by the synced amount but never below zero. For
                // example, stored 7 minus synced 3 leaves 4, and synced 10 leaves 0.
                for (event in syncedEvents.asSequence().filter(SyncableEventFilter)) {
                    val database = helper.database as DatabaseManager?
                    val updated: Int? = if (database != null) {
                        val binder = SqlArgsBinder(event, 14)
                        // With no database available, updated stays null and the event is logged
                        // as failed.
                        database.executeSafely("DB execution a sql failed",
                            b0_2(4,
                                "UPDATE sdk_events SET count= CASE WHEN count-?>0 THEN (count-?) ELSE 0 END WHERE key=?",
                                binder)) as Int?
                    } else {
                        null
                    }
                    InstabugLog.logVerbose("IBG-Core",
                        if (updated != null && updated > 0) "Succeeded updateSyncedRecords" else "Failed updateSyncedRecords")
                }
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    // insertOrUpdateEvent
    // ══════════════════════════════════════════════════════════════════════════

    fun insertOrUpdateEvent(event: SDKEvent) {
        // An event must have a non-blank key, a positive count and a key in the allow list.
        // Failing any of these ends in the invalid-event log.
        val store = second as AllowListStore
        val key = event.key
        // For example, a count of 0 or a key of "  " skips straight to the invalid-event log.
        if (!key.isBlank() && event.count > 0) {
            val preferences = (store.preferencesHolder as PreferencesWrapper).preferences as SharedPreferences?
            var insertedId: Long? = null
            val allowList = preferences?.getStringSet("allow_list", null)
            // The allow list is read from shared preferences on every call. A missing set rejects
            // every event.
            if (allowList != null && allowList.contains(key)) {
                val helper = first as SdkEventsDbHelper
                // A blocked key returns silently: it is neither stored nor logged as invalid.
                if (!KeyFilter.isBlocked(key)) {
                    val database = helper.database as DatabaseManager?
                    if (database != null) {
                        val binder = QueryArgsBinder(event, 12)
                        // Adds the event's count to the existing row, or to 0 for a new key. For
                        // example, a stored 4 plus an event count of 2 gives 6, and a new key with
                        // count 2 gives 2.
                        insertedId = database.executeSafely("DB execution a sql failed",
                            b0_2(4,
                                "INSERT OR REPLACE INTO sdk_events (key,count) VALUES( ?, COALESCE((SELECT count FROM sdk_events WHERE key=?),0)+?)",
                                binder)) as Long?
                    }
                    InstabugLog.logVerbose("IBG-Core",
                        if (insertedId != null && insertedId > -1L) "Succeeded insertOrUpdateEvent $event"
                        else "Failed insertOrUpdateEvent $event")
                }
                // Returns here for allowed keys, whether the write succeeded, failed or was
                // blocked, so they never reach the invalid log.
                return
            }
        }
        // Reached only when the key is blank, the count is not positive, or the key is not
        // allowed.
        InstabugLog.logDebug("IBG-Core", "Event: $event is invalid")
    }

    // ══════════════════════════════════════════════════════════════════════════
    // triggerSyncWhenReady
    // ══════════════════════════════════════════════════════════════════════════

    fun triggerSyncWhenReady(forceSync: Boolean) {
        // Decides whether offline sessions may be promoted to ready-for-sync.
        val configurations = first as ReplayConfiguration
        // In immediate mode, only a forced call proceeds. In interval mode, a forced call is
        // ignored.
        if (configurations.isImmediateSyncEnabled()) {
            if (!forceSync) {
                return
            }
        } else {
            // Ignored because forced syncs apply only in immediate mode.
            if (forceSync) {
                return
            }
            // The first check starts the interval clock instead of syncing. Unless the interval is
            // 0, the first call after a reset therefore returns.
            if (configurations.getLastSyncTime() == 0L) {
                configurations.setLastSyncTime(TimeUtils.currentTimeMillis())
            }
            val elapsed = TimeUtils.currentTimeMillis() - configurations.getLastSyncTime()
            // Proceeds only once the full interval has passed. For example, with a 5-minute
            // interval (300000 ms) and 120000 ms elapsed, it returns.
            if (configurations.getSyncIntervalMinutes() * 60_000L > elapsed) {
                return
            }
        }
        // Only sessions that are currently OFFLINE are moved to READY_FOR_SYNC.
        val states = arrayOf("OFFLINE")
        val metadataHandler = second as MetadataHandler
        for (metadata in metadataHandler.getByStatus(states)) {
            metadataHandler.updateStatus(metadata.sessionId, "READY_FOR_SYNC")
        }
    }

    /**
     * Type 13 prints second as the end reason and first as the end state. Other types use the
     * default Object text.
     */
    override fun toString(): String {
        return when (typeId) {
            13 -> "AnimationResult(endReason=$second, endState=$first)"
            else -> super.toString()
        }
    }

    companion object {

        @JvmStatic
        fun logDeviceInfo(deviceClassStr: String, cpuCount: Int?, totalMemory: Long?, maxMemoryMb: Int?, totalMaxGHz: Int?) {
            // Converts bytes to gigabytes. For example, 3221225472 bytes gives 3.0.
            val ramGb = if (totalMemory != null) totalMemory.toDouble() / 1073741824 else null
            // String.format uses the default locale here, so the decimal separator can be a comma
            // on some devices.
            InstabugLog.logInfo("IBG-Core",
                "OS-Version: " + Build.VERSION.SDK_INT + ", RAM: " +
                    String.format("%.1f", ramGb) + "GB, " +
                    "CPU-Count: " + cpuCount + ", " +
                    "MaxFreq: " + totalMaxGHz + ", " +
                    "MemoryClass: " + maxMemoryMb + ", " +
                    "DeviceClass: " + deviceClassStr)
        }

        /** Tells whether the hash of this device's manufacturer and device name is in [devices]. */
        @JvmStatic
        fun containsCurrentDevice(devices: Set<Number>): Boolean {
            // Build.DEVICE is checked for null, and a null value uses -1 as the hash.
            val device = Build.DEVICE
            // The locale-independent uppercase keeps the hash stable across device languages. For
            // example, manufacturer "abc" and device "x1" hash "ABCX1".
            val hashCode = if (device != null) {
                Build.MANUFACTURER.plus(device).uppercase(Locale.ROOT).hashCode()
            } else {
                -1
            }
            for (number in devices) {
                // Set entries are narrowed with toInt before the comparison, so a Long entry
                // matches on its low 32 bits.
                if (number.toInt() == hashCode) {
                    return true
                }
            }
            return false
        }

        /**
         * Binds the view.
         */
        @JvmStatic
        fun bind(view: View): MultiHandler {
            // missingId always names the lookup in progress, so the exception reports the first
            // view that was not found.
            var missingId = R.id.cell_org_role_box
            val cellHolder = SdkHelper.findChildViewById(view, missingId) as LinearLayout?
            if (cellHolder != null) {
                missingId = R.id.cell_org_role_name
                val cellItem = SdkHelper.findChildViewById(view, missingId) as TextView?
                if (cellItem != null) {
                    return MultiHandler(view as LinearLayout, cellHolder, cellItem)
                }
            }
            // Resolves the resource name only on failure, to make the error message readable.
            val viewToId = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $viewToId")
        }

        /** Sums the maximum frequency, in MHz, of every processor. */
        @JvmStatic
        fun getTotalMaxCpuFrequency(): Int {
            // Runtime.availableProcessors decides how many per-CPU files are read.
            val cpuCount = Runtime.getRuntime().availableProcessors()
            var total = 0
            for (current in 0 until cpuCount) {
                try {
                    // Opens the sysfs file for each CPU index, for example cpu0 to cpu7 on an
                    // eight-processor device.
                    val processorFrequency = RandomAccessFile(
                        String.format(Locale.ENGLISH, "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq", current),
                        "r")
                    val frequencyLine = processorFrequency.readLine()
                    if (frequencyLine != null) {
                        // The file reports kHz, and dividing by 1000 gives MHz. For example,
                        // "2841600" adds 2841.
                        total += frequencyLine.toInt() / 1000
                    }
                    processorFrequency.close()
                } catch (e: Throwable) {
                    // A CPU whose file cannot be read or parsed is logged and adds 0, so the total
                    // is a lower bound.
                    InstabugLog.logInfo("IBG-Core", "Error while getting CPU frequency: $e")
                }
            }
            return total
        }
    }
}
