/*
 * Bundles several unrelated callbacks and providers into one class, where the kind integer chosen
 * at construction and the untyped value decide what each interface method does. Most entry points
 * cast value to the type they expect, so a method only works on an instance built for it. For
 * example, onSuccess and onError treat kind 2 as the push-token path, with value as a Runnable,
 * and every other kind as session sync, with value as a list of session ids. The animation methods
 * forward to the spec wrapped by the float constructor. A synchronized companion lazily creates
 * one shared kind 0 instance whose value is BuildState.BUILDING.
 */
package app.core

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.util.SparseArray
import android.widget.LinearLayout
import androidx.compose.animation.core.q_2
import androidx.compose.animation.core.r0_2
import androidx.compose.animation.core.t0_2
import androidx.compose.animation.core.u0_2
import androidx.compose.ui.platform.ComposeView
import anim.FloatSpringAnimations
import app.sessionconfig.RuntimeCapabilities
import attachment.AttachmentCollector
import app.session4.SessionServices
import com.instabug.library.model.session.SessionLocalEntity
import com.instabug.library.model.session.SessionMapper
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.util.TimeUtils
import completable.CompletableTask
import app.view.bridge.ConfigProvider
import database.DatabaseManager
import diagnostics.ErrorLogger
import app.di2.InjectableProvider
import log.CoreLogger
import app.functional.Matcher2
import network.BugUploader
import options.Options
import options.OptionsState
import repository.DataRepository
import sequence.SequenceCounter
import sessions.SessionState
import app.diagnostics.SessionUtils
import app.sessions.sync.SessionFlusher
import sync.SessionSyncManager
import app.sync2.ThrowingRunnable
import app.sessions3.SessionTaskHandler
import tracking.EventTimer
import ui.MenuHost
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.Executor
import javax.inject.Provider

// kind selects which role this holder plays and how value is interpreted
class Holder private constructor(val kind: Int, var value: Any?) :
    BugUploader.CommentResultCallback,
    InjectableProvider,
    ThrowingRunnable,
    MenuHost,
    Matcher2<String?>,
    t0_2<q_2>,
    AttachmentCollector {
    /**
     * Swaps the argument order so callers pass the payload first and the kind second.
     */
    constructor(instance: Any?, type: Int) : this(type, instance)
    /**
     * Ignores type and always builds kind 9, holding a SparseArray with initial capacity 10.
     */
    constructor(type: Int) : this(9, SparseArray<Any>(10))
    /**
     * The Byte parameter only tells this overload apart from the others, and type picks an empty
     * container. For example, type 11 yields kind 11 with an empty LinkedHashMap, while an
     * unlisted type leaves value null.
     */
    constructor(type: Int, flag: Byte) : this(
        type,
        when (type) {
            1 -> ArrayList<Any>()
            10 -> androidx.compose.ui.graphics.b_2()
            11 -> LinkedHashMap<Any, Any>()
            17 -> LinkedHashSet<Any>()
            else -> null
        }
    )

    /**
     * The LinearLayout is not stored; the holder becomes kind 5 and wraps only the ComposeView.
     */
    constructor(objectValue: LinearLayout?, composeView: ComposeView?) : this(
        5,
        composeView
    )

    /**
     * The Options argument is discarded, and kind 7 holds a fresh OptionsState.
     */
    constructor(l: Options) : this(7, OptionsState())
    /**
     * Kind 8 wraps an animation spec. A non-null anim builds r0_2 from both floats and anim; a
     * null anim falls back to FloatSpringAnimations with the two floats.
     */
    constructor(f: Float, f2: Float, anim: q_2?) : this(
        8,
        u0_2<q_2>(
            if (anim != null) r0_2(f, f2, anim) else FloatSpringAnimations(f, f2)
        )
    )

    override fun get(): Any? {
        if (kind != 3) {
            val packageName = ((value as Provider<*>).get() as Context).packageName
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            return packageName
        }
        return value
    }

    /**
     * Only the executor is kept as the kind 18 value; the Long and the repository are dropped.
     */
    constructor(l: Long, repository: DataRepository, executor: Executor) : this(18, executor)

    /**
     * These t0_2 overrides assume a kind 8 instance and delegate straight to the wrapped u0_2, so
     * any other kind fails the cast.
     */
    override fun a(): Boolean = (value as u0_2<q_2>).a()

    override fun b(initialValue: q_2, targetValue: q_2, initialVelocity: q_2): Long =
        (value as u0_2<q_2>).b(initialValue, targetValue, initialVelocity)

    override fun h(initialValue: q_2, targetValue: q_2, initialVelocity: q_2): q_2 =
        (value as u0_2<q_2>).h(initialValue, targetValue, initialVelocity)

    override fun d(l: Long, initialValue: q_2, targetValue: q_2, initialVelocity: q_2): q_2 =
        (value as u0_2<q_2>).d(l, initialValue, targetValue, initialVelocity)

    override fun i(l: Long, initialValue: q_2, targetValue: q_2, initialVelocity: q_2): q_2 =
        (value as u0_2<q_2>).i(l, initialValue, targetValue, initialVelocity)

    /**
     * Any kind other than 2 is the session sync success path. Kind 2 logs a push-token success and
     * then runs value if it is a non-null Runnable.
     */
    override fun onSuccess(result: Any?) {
        if (kind != 2) {
            val requestResponse: RequestResponse? = result as RequestResponse?
            val sessionIds = value as List<String>
            CoreLogger.logDebug(
                "IBG-Core",
                "$sessionIds sent successfully ${requestResponse?.responseCode}"
            )
            // Resets the syncer's syncState through seek(0) and setVolume(0) before the sessions
            // are marked synced.
            val syncState = SessionSyncManager.getSessionSyncer().syncState
            syncState.seek(0L)
            syncState.setVolume(0)
            SessionServices
            // Moves these ids from READY_FOR_SYNC to SYNCED, then flushes the same ids.
            SessionFlusher.sessionRepository.value.changeSyncState(SessionState.READY_FOR_SYNC, SessionState.SYNCED, sessionIds)
            SessionFlusher.flushSessions(sessionIds)
            // Clears the failure counter only when it is non-zero, then records the current time
            // as the last sync time before signalling completion.
            if (RuntimeCapabilities.failedSyncCount != 0) {
                RuntimeCapabilities.failedSyncCount = 0
            }
            RuntimeCapabilities.lastSyncTime = TimeUtils.currentTimeMillis()
            SessionSyncManager.onSyncCompleted()
            return
        }
        // The response is force-unwrapped, so a null result on kind 2 throws while the success is
        // being logged.
        val response: RequestResponse? = result as RequestResponse?
        CoreLogger.logVerbose(
            "IBG-Core",
            "Push Notification Token Send successfully ${response!!.responseCode}"
        )
        (value as Runnable?)?.run()
    }

    /**
     * On the sync path, a null throwable is ignored, and the error is logged only when
     * handleSyncError returns false for these session ids. Kind 2 logs the push-token failure and
     * needs a non-null throwable.
     */
    override fun onError(result: Any?) {
        if (kind != 2) {
            val t: Throwable? = result as Throwable?
            if (t != null) {
                if (!SessionSyncManager.getSessionSyncer().handleSyncError(t, value as List<String>)) {
                    CoreLogger.logErrorWithThrowable("IBG-Core", "something went wrong while syncing sessions", t)
                }
            }
            return
        }
        val throwable: Throwable? = result as Throwable?
        val sb = StringBuilder("Push Notification Token failed to send ")
        SessionTaskHandler.logBuilderError("IBG-Core", sb, throwable!!)
    }

    /**
     * Accepts a name only if it is non-null and not blank after trimming; for example, "  " fails.
     * A rejection is reported through value, used as an ErrorLogger.
     */
    override fun test(str: String?): Boolean {
        val s: String? = str
        val notEmpty: Boolean = s != null && s.trim().isNotEmpty()
        if (!notEmpty) {
            (value as ErrorLogger).logError("flow wasn't created. flow name can't be empty or null.")
        }
        return notEmpty
    }

    /**
     * Works only when value holds a b_2, which the Byte constructor creates for type 10.
     */
    fun getGraphicsLayer() = value as androidx.compose.ui.graphics.b_2

    /**
     * Value is the requested Locale. Plugins are told only when an app context exists and the new
     * locale differs from the one ConfigProvider currently reports for that context.
     */
    override fun run() {
        if ((value as Locale?) == null) {
            CoreLogger.logWarning(
                "IBG-Core",
                "locale object passed to Instabug.setLocale is null"
            )
            return
        }
        if (AppContextHolder.getInstance() != null) {
            val core: SdkCore = AppContextHolder.getInstance().core
            val newLocale = value as Locale
            val locale: Locale = ConfigProvider.getInstance().getLocale(core.getContext())
            if (locale != newLocale) {
                // The stored locale is updated before plugins receive onLocaleChanged with the old
                // and new values.
                SessionUtils.getDefaultInstance().locale = newLocale
                // The plugin list is walked while holding d_2.a, and only when the c check passes.
                synchronized(com.instabug.library.core.plugin.d_2.a) {
                    if (com.instabug.library.core.plugin.d_2.c("notifyPluginsLocaleChanged()")) {
                        for (plugin in com.instabug.library.core.plugin.d_2.b as ArrayList<com.instabug.library.core.plugin.a_2>) {
                            plugin.onLocaleChanged(locale, newLocale)
                        }
                    }
                }
            }
        }
    }

    /**
     * Upserts value's SessionLocalEntity inside one transaction. A failed insert, which returns
     * -1, falls back to updating the row whose session_id matches the entity id.
     */
    override fun persistSession(callBackResult: CompletableTask.Emitter) {
        val contentValues: ContentValues = SessionMapper.toContentValues(value as SessionLocalEntity)
        val dbManager = DatabaseManager.getInstance().openDatabase()
        try {
            dbManager.beginTransaction()
            val insertId = dbManager.insert("session_table", contentValues)
            if (insertId == -1L) {
                dbManager.update(
                    "session_table",
                    contentValues,
                    "session_id = ? ",
                    arrayOf("${(value as SessionLocalEntity).id}")
                )
            }
            dbManager.setTransactionSuccessful()
        } finally {
            // endTransaction runs even when insert or update throws, and setTransactionSuccessful
            // is skipped in that case.
            dbManager.endTransaction()
            synchronized(dbManager) {}
        }
        // Reached only when no exception escaped the transaction block.
        callBackResult.onComplete()
    }

    /**
     * Pairs the result of a() on value with the next id from a shared atomic counter.
     * getAndIncrement gives each timer a distinct id; for example, a counter at 5 yields id 5 and
     * leaves 6.
     */
    fun createTimer(): EventTimer {
        val forward = (value as com.dynatrace.android.agent.w_2).a()
        val andIncrement: Int = SequenceCounter.nextId.getAndIncrement()
        return EventTimer(forward, andIncrement)
    }

    /**
     * Appends to value, used as a list. A null uri is logged and skipped. The name and path are
     * copied from the uri only when present; otherwise the attachment keeps its defaults.
     */
    fun addAttachment(uri: Uri?, type: com.instabug.library.model.b_2.b_3, z: Boolean) {
        if (uri == null) {
            CoreLogger.logWarning(
                "IBG-CR",
                "Adding attachment with a null Uri, ignored."
            )
            return
        }
        val attachment = com.instabug.library.model.b_2()
        val lastPathSegment: String? = uri.lastPathSegment
        if (lastPathSegment != null) {
            attachment.b = lastPathSegment
        }
        val path = uri.path
        if (path != null) {
            attachment.c = path
        }
        attachment.k = type
        attachment.s = z
        (value as ArrayList<com.instabug.library.model.b_2>).add(attachment)
    }

    companion object {
        @JvmField
        var instance: Holder? = null

        /**
         * Synchronized so concurrent first callers build a single instance. The Byte constructor
         * with type 0 starts value as null, and it is then replaced by BuildState.BUILDING before
         * the instance is published.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): Holder {
            if (instance == null) {
                Holder(0, 0.toByte()).also {
                    it.value = BuildState.BUILDING
                    instance = it
                }
            }
            return instance!!
        }
    }
}
