/*
 * Bundles unrelated callbacks behind one class: each instance holds three untyped slots and a
 * kind, and each interface method casts the slots to the types its kind expects, so a caller must
 * pair the method it invokes with the kind it constructed, or a ClassCastException follows. Kinds
 * 1, 2 and 3 form a screenshot pipeline, in which apply with kind 1 builds kind-2 and kind-3
 * instances and chains them. The other kinds load time-sheet data, turn dropped-event rows into a
 * MetricsReport, fetch absence attachments or learning-plan details, guard an API call, write or
 * read a possibly encrypted string set, continue a Remote Config task or forward three strings to
 * BugReporting.
 */
package app.sync2

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Pair
import android.view.View
import androidx.compose.foundation.lazy.layout.P
import app.crypto.CryptoUtils
import app.dispatch3.CallbackDispatcher2
import app.fetch.Fetcher
import app.files.AttachmentFiles
import app.files.dirs.AttachmentDirs
import app.functions.ValueAction
import app.functions.ValueMapper
import app.reactive.EmitterSource
import app.reactive.android.MainSchedulers
import app.reactive.operators.ScreenshotSingle
import app.reactive.operators.ScreenshotZip
import app.reactive.schedulers.ReactiveSchedulers
import app.recording.VisualStepsResult
import app.report.draft.BugReportDraft
import app.rx.TaskSource
import app.rx.schedulers.RxSchedulers
import app.screenshot.ScreenshotResultMapper
import app.screenshot.ViewDrawer
import app.screenshot.WindowRootInfo
import app.screenshot2.RootViewDrawer
import app.core.FeatureState
import app.settings.SettingsManager
import app.transport.logging.TransportLog
import app.transport.metrics.DroppedEvent
import app.transport.metrics.GlobalUsage
import app.transport.metrics.MetricsReport
import app.transport.metrics.MetricsWindow
import app.transport.metrics.SourceMetrics
import app.transport.metrics.StorageUsage
import com.symezo.frontlinemobile.feature.admin.viewmodel.ErrorDispatcher
import com.symezo.frontlinemobile.feature.admin.viewmodel.ResultDispatcher
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsSubmissionActivity
import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.ActivityDetailsJoiner
import com.symezo.frontlinemobile.service.FunctionBridge
import com.symezo.frontlinemobile.service.IterateResponse
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.google.android.datatransport.runtime.scheduling.persistence.m_2
import com.google.android.datatransport.runtime.scheduling.persistence.n_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.instabug.bug.BugReporting
import com.instabug.bug.l_2
import kotlin.jvm.internal.D_2
import org.joda.time.LocalDate
import prefs.ExecutorSharedPreferences
import prefs.SharedPreferencesEditorWrapper
import java.io.IOException
import java.util.Collections

// kind selects which of the bundled callbacks an instance performs
class TaskDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : ValueTask, ValueMapper<Any?, Any?>, EmitterSource<Any?>, Fetcher<Any?>, TaskSource<Any?>,
    n_2.a_2<Any?, Any?>, Continuation<Any?, Any?>, ThrowingRunnable, ValueAction {

    /**
     * Kind 2 prepares one window root for drawing on the shared bitmap and emits a Pair of the
     * translated canvas and a map from each found view to its current visibility. Ids that
     * findViewById cannot resolve under the root are skipped, and a null id array yields an empty
     * map.
     */
    override fun subscribe(emitter: ScreenshotSingle.Listener<Any?>) {
        val rootInfo: WindowRootInfo = this.first as WindowRootInfo
        // flag 2 dims everything behind the window
        val dimBehind: Boolean = rootInfo.layoutParams.flags and 2 == 2
        val bitmap: Bitmap = this.second as Bitmap
        if (dimBehind) {
            // The dim is painted as black with an alpha of dimAmount times 255, truncated; a
            // dimAmount of 0.6 gives alpha 153, drawn over whatever the bitmap already holds.
            Canvas(bitmap).drawARGB((rootInfo.layoutParams.dimAmount * 255.0f).toInt(), 0, 0, 0)
        }
        // A separate canvas is translated by the root's left and top, so views drawn on it later
        // land at the window's offset rather than at the bitmap origin.
        val canvas = Canvas(bitmap)
        canvas.translate(rootInfo.left.toFloat(), rootInfo.top.toFloat())
        val hashMap: HashMap<View, Int> = HashMap()
        val viewIds: IntArray? = this.third as IntArray?
        if (viewIds != null) {
            for (index in viewIds.indices) {
                val viewId: Int = viewIds[index]
                val view: View? = rootInfo.view.findViewById(viewId)
                if (view != null) {
                    hashMap.put(view, view.visibility)
                }
            }
        }
        emitter.onSuccess(Pair(canvas, hashMap))
    }

    /**
     * Copies the recording's file into the report's attachment directory and attaches the returned
     * path as a Uri. When the recording has no uri, nothing is attached and state.a keeps its
     * previous value; otherwise state.a is set to the draft after the attachment is added.
     */
    override fun accept(o: Any?) {
        val state: l_2 = this.first as l_2
        val report: BugReportDraft = this.second as BugReportDraft
        val context: Context = this.third as Context
        val recording: VisualStepsResult = o as VisualStepsResult
        val uri: Uri? = recording.uri
        if (uri != null) {
            report.addAttachment(
                Uri.parse(AttachmentFiles.copyTo(context, uri.path, AttachmentDirs.forReport(context, report.id))),
                com.instabug.library.model.b_2.b_3.VISUAL_USER_STEPS,
                recording.encrypted
            )
            state.a = report
        }
    }

    override fun apply(o: Any?): Any? {
        when (this.kind) {
            // Kind 1 expects the slots to hold the bitmap, the view ids and the activity, with the
            // window root as input. It chains the kind-2 emission observed on the main thread, a
            // CallbackDispatcher2 step, a switch to the io scheduler, the kind-3 drawing step, a
            // switch back to the main thread and then ScreenshotResultMapper. Subscription happens
            // on io, and every stage shares the one bitmap passed in.
            1 -> {
                val rootInfo: WindowRootInfo = o as WindowRootInfo
                val viewIds: IntArray? = this.second as IntArray?
                val bitmap: Bitmap = this.first as Bitmap
                val drawTask = TaskDispatcher(rootInfo, bitmap, viewIds, 2)
                val single = ScreenshotSingle(drawTask).observeOn(MainSchedulers.mainThread())
                val dispatcher = CallbackDispatcher2(rootInfo, 8)
                val mapped = ScreenshotZip(single, dispatcher)
                val io = ReactiveSchedulers.io
                val onIo = mapped.observeOn(io)
                val drawOverlays = TaskDispatcher(rootInfo, this.third as Activity, bitmap, 3)
                val onMain = ScreenshotZip(onIo, drawOverlays).observeOn(MainSchedulers.mainThread())
                val resultMapper = ScreenshotResultMapper(bitmap)
                return ScreenshotZip(onMain, resultMapper).subscribeOn(io)
            }
            // Kind 3 draws the root's view onto the canvas from the kind-2 pair, then draws the
            // activity onto the bitmap, and passes on only the visibility map.
            3 -> {
                val pair = o as Pair<*, *>
                ViewDrawer.draw((this.first as WindowRootInfo).view, pair.first as Canvas)
                RootViewDrawer.draw(this.second as Activity, this.third as Bitmap)
                return pair.second as HashMap<*, *>?
            }
            // Kind 4 requests time-sheet data for the period starting at the given LocalDate,
            // converted with toDate(), with 0L and false as the remaining arguments.
            4 -> {
                val activity = this.first as TimeSheetsSubmissionActivity
                val vo = this.second as TokenResponseVO
                val date = this.third as LocalDate
                val service = activity.timeSheetService
                val startDate = date.toDate()
                return service.getTimeSheetData(vo, startDate, 0L, false)
            }
            else -> {
                // The default kind reads rows of source key, reason code and count, groups them by
                // key into the map from the second slot, then fills the builder from the third
                // slot with per-source metrics, the time window, storage usage and namespace. The
                // map is not cleared, so entries it already held are reported too.
                val cursor: Cursor = o as Cursor
                val store: n_2 = this.first as n_2
                val map = this.second as MutableMap<String?, MutableList<DroppedEvent>?>
                while (cursor.moveToNext()) {
                    val string: String? = cursor.getString(0)
                    val reasonCode: Int = cursor.getInt(1)
                    var reason: DroppedEvent.DropReason = DroppedEvent.DropReason.REASON_UNKNOWN
                    when (reasonCode) {
                        0 -> {
                            reason = DroppedEvent.DropReason.REASON_UNKNOWN
                        }
                        1 -> {
                            reason = DroppedEvent.DropReason.MESSAGE_TOO_OLD
                        }
                        2 -> {
                            reason = DroppedEvent.DropReason.CACHE_FULL
                        }
                        3 -> {
                            reason = DroppedEvent.DropReason.PAYLOAD_TOO_BIG
                        }
                        4 -> {
                            reason = DroppedEvent.DropReason.MAX_RETRIES_REACHED
                        }
                        5 -> {
                            reason = DroppedEvent.DropReason.INVALID_PAYLOD
                        }
                        6 -> {
                            reason = DroppedEvent.DropReason.SERVER_ERROR
                        }
                        else -> {
                            // Codes outside 0 to 6 keep the REASON_UNKNOWN set above, so a code of
                            // 9 is logged and then counted as unknown.
                            TransportLog.debug(
                                "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reasonCode
                            )
                        }
                    }
                    val count: Long = cursor.getLong(2)
                    if (!map.containsKey(string)) {
                        map.put(string, ArrayList())
                    }
                    (map.get(string) as MutableList<DroppedEvent>).add(DroppedEvent(count, reason))
                }
                val iterator = map.entries.iterator()
                val builder = this.third as MetricsReport.Builder
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val sourceCount: Int = SourceMetrics.count
                    ArrayList<Any?>()
                    val key: String? = entry.key
                    val value: MutableList<DroppedEvent>? = entry.value
                    // unmodifiableList wraps the map's list without copying it, so later changes
                    // to that list would show through in the metrics.
                    val sourceMetrics = SourceMetrics(key, Collections.unmodifiableList(value))
                    builder.sourceMetrics.add(sourceMetrics)
                }
                val now = store.b.a()
                val database = store.f()
                // endTransaction in finally closes the transaction even if the query or mapping
                // throws, and setTransactionSuccessful is reached only when reading succeeds.
                database.beginTransaction()
                val window: MetricsWindow
                try {
                    window = n_2.m(
                        database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf<String>()),
                        m_2(now)
                    ) as MetricsWindow
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                builder.timeWindow = window
                val pageCount: Long = store.f().compileStatement("PRAGMA page_count").simpleQueryForLong()
                // Used bytes are page size times page count; 4096-byte pages and 250 pages give
                // 1,024,000 bytes, which are reported against the fixed maximum read next.
                val usedBytes: Long = store.f().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val maxBytes = com.google.android.datatransport.runtime.scheduling.persistence.e_2.a.b
                val storageUsage = StorageUsage(usedBytes, maxBytes)
                builder.globalUsage = GlobalUsage(storageUsage)
                builder.namespace = store.k.get()
                return MetricsReport(
                    builder.timeWindow,
                    Collections.unmodifiableList(builder.sourceMetrics),
                    builder.globalUsage,
                    builder.namespace
                )
            }
        }
    }

    @Throws(IOException::class)
    override fun subscribe(emitter: io.reactivex.internal.operators.single.b_2.a_2<Any?>) {
        when (this.kind) {
            5 -> {
                // Kind 5 fetches the attachment list for absenceId, using the auth header from the
                // token, subscribing on io and observing on the main thread. Results reach the
                // emitter through IterateResponse and ResultDispatcher, and errors reach it
                // through FunctionBridge and ErrorDispatcher.
                val service: AbsenceService = this.first as AbsenceService
                val tokenResponseVO: TokenResponseVO = this.third as TokenResponseVO
                val absenceId: String = this.second as String
                val attachments = service.api().getAttachmentList(service.tokenHelper().authHeader(tokenResponseVO), absenceId)
                    .subscribeOn(RxSchedulers.io)
                    .observeOn(RxSchedulers.mainThread)
                val onSuccess = ResultDispatcher(emitter, 6)
                val successConsumer = IterateResponse(onSuccess, 8)
                val onError = ErrorDispatcher(emitter, 3)
                attachments.subscribe(successConsumer, FunctionBridge(onError, 6))
                return
            }
            else -> {
                // The default kind collects each PGActivity's learningPlanId in list order into an
                // array of the same length, so three activities give three ids, and requests
                // details for all of them in one call. The joiner and the error handler share
                // allDetails and the emitter.
                val pgActivities: D_2 = this.first as D_2
                val service: ProfessionalGrowthService = this.second as ProfessionalGrowthService
                val tokenResponseVO: TokenResponseVO = this.third as TokenResponseVO
                val allDetails = ArrayList<Any?>()
                val size: Int = (pgActivities.a as List<*>).size
                val learningPlanIds: Array<Int?> = arrayOfNulls(size)
                var position = 0
                for (index in 0 until size) {
                    learningPlanIds[index] = 0
                }
                val iterator = (pgActivities.a as List<*>).iterator()
                while (iterator.hasNext()) {
                    learningPlanIds[position] = (iterator.next() as PGActivity).learningPlanId
                    position++
                }
                val details = service.getLearningPlanDetails(tokenResponseVO, learningPlanIds)
                val joiner = ActivityDetailsJoiner(pgActivities, emitter, allDetails, service)
                val successConsumer = IterateResponse(joiner, 13)
                val errorHandler = P(pgActivities, emitter, allDetails, 1)
                details.subscribe(successConsumer, FunctionBridge(errorHandler, 11))
                return
            }
        }
    }

    override fun run(): Any? {
        when (this.kind) {
            // Kind 0 runs the task only after ApiGuard.checkBuilt and then checkEnabled pass. A
            // failure of either check, and any Exception from the task, is logged under apiName
            // instead of thrown, and the third slot is returned as the fallback result.
            0 -> {
                val task: ValueTask = this.first as ValueTask
                val apiName: String? = this.second as String?
                try {
                    ApiGuard.checkBuilt()
                    ApiGuard.checkEnabled()
                    return task.run()
                } catch (notBuilt: com.instabug.library.apichecker.a_2) {
                    ApiGuard.logNotBuilt(apiName)
                } catch (disabled: com.instabug.library.apichecker.b_2) {
                    ApiGuard.logDisabled(apiName)
                } catch (e1: Exception) {
                    ApiGuard.logError(apiName, e1)
                }
                return this.third
            }
            // Kind 11 stores the first slot's set under the second slot's key and returns the
            // wrapper. With encryption enabled, each value is encrypted on its own, a value whose
            // encryption returns null is stored as plain text, and a null set becomes an empty
            // set. With encryption off, the set is passed through unchanged, null included.
            // Nothing is applied or committed here.
            11 -> {
                val editorWrapper: SharedPreferencesEditorWrapper = this.third as SharedPreferencesEditorWrapper
                SettingsManager.getInstance()
                val state: FeatureState? = SettingsManager.getEncryptionState()
                val enabled: FeatureState = FeatureState.ENABLED
                val values: Set<String>? = this.first as Set<String>?
                val key: String? = this.second as String?
                val editor = editorWrapper.editor
                if (state == enabled) {
                    val encrypted: MutableSet<String> = LinkedHashSet()
                    if (values != null) {
                        for (value in values) {
                            val encryptedValue: String? = CryptoUtils.encrypt(1, value)
                            if (encryptedValue != null) {
                                encrypted.add(encryptedValue)
                                continue
                            }
                            encrypted.add(value)
                        }
                    }
                    editor.putStringSet(key, encrypted)
                } else {
                    editor.putStringSet(key, values)
                }
                return editorWrapper
            }
            else -> {
                // The default kind reads the set for the key, falling back to the third slot's
                // defaults, and with encryption enabled decrypts every value, defaults included,
                // keeping as is any value whose decryption returns null. A missing set with null
                // defaults comes back empty when encryption is enabled and null when it is off.
                val preferences: ExecutorSharedPreferences = this.first as ExecutorSharedPreferences
                val key: String? = this.second as String?
                val defaults: Set<String>? = this.third as Set<String>?
                var stringSet: Iterable<String>? = preferences.preferences.getStringSet(key, defaults)
                val decrypted: MutableSet<String> = LinkedHashSet()
                SettingsManager.getInstance()
                if (SettingsManager.getEncryptionState() == FeatureState.ENABLED) {
                    if (stringSet != null) {
                        for (value in stringSet) {
                            val decryptedValue: String? = CryptoUtils.decrypt(1, value)
                            if (decryptedValue != null) {
                                decrypted.add(decryptedValue)
                                continue
                            }
                            decrypted.add(value)
                        }
                    }
                    stringSet = decrypted
                }
                return stringSet
            }
        }
    }

    /**
     * Passes the Remote Config instance, the tasks from the second and third slots and the
     * completed task to FirebaseRemoteConfig.h, returning its result.
     */
    override fun then(task: Task<Any?>): Any? {
        val secondTask: Task<*>? = this.second as Task<*>?
        val thirdTask: Task<*>? = this.third as Task<*>?
        return FirebaseRemoteConfig.h(this.first as FirebaseRemoteConfig?, secondTask, thirdTask, task)
    }

    /**
     * The String for the second slot comes after the third slot's value here and is reordered into
     * the primary constructor.
     */
    constructor(first: Any?, third: Any?, second: String?, kind: Int) : this(first, second, third, kind)

    /**
     * This form is fixed to kind 9; its first parameter fills the second slot and its second
     * parameter fills the first.
     */
    constructor(second: String?, first: String?, third: String?) : this(first, second, third as Any?, 9)

    /**
     * Calls BugReporting.l with the second slot first, then the first and third slots, all cast to
     * nullable strings.
     */
    override fun run() {
        val firstValue: String? = this.first as String?
        val thirdValue: String? = this.third as String?
        BugReporting.l(this.second as String?, firstValue, thirdValue)
    }
}
