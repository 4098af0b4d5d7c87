/*
 * Runs one of many small, unrelated jobs, picked by the integer kind and fed by the untyped target
 * and argument, which each branch casts to the types it expects. A caller must pair kind with
 * matching objects, or the cast throws ClassCastException when run() executes on whatever thread
 * or executor ran it. The class holds no mutable state itself; every branch reads or changes state
 * on the objects it was given, such as views, preferences, caches and databases. Several branches
 * hand follow-up work to another thread by wrapping it in TaskRunner with its own kind code,
 * through BackgroundExecutor or runOnUiThread.
 */
package app.dispatch

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.m_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import announcement.db.AnnouncementStore
import app.announcement.AnnouncementScheduler
import app.announcement.model.Announcement
import app.binding.ActionWrapper
import app.bus.Dispatcher
import app.bus.EventBus
import app.cache.MemoryCacheManager
import app.callback3.ReportTask
import app.callback3.ScreenLoadingLifecycleCallbacks
import app.callbacks.HomeTabItem
import app.welsaria.BitmapCallback
import app.welsaria.InstabugUtils
import app.comments.CommentRepository
import app.core.AppContextHolder
import app.core.FeatureStore
import app.crash.db.CrashDatabase
import app.crash.di.CrashServiceLocator
import app.crash.model.CrashReport
import app.crash3.CrashSupport
import app.dialog.AttachmentController
import app.dialog.AttachmentHost
import app.directory.RecentContactsAdapter
import app.dispatch2.TaskRunner
import app.events.Event
import app.executor.BackgroundExecutor
import app.expandable.ExpandableFilterGroup
import app.lists.ItemListWrapper
import app.model.session.Session
import app.mvp.ViewContract
import app.presenter.SessionPresenter
import app.reporting.ReportCategoriesController
import app.sessions.SessionHandler
import app.singleton.SessionStateHandler
import app.singleton.Timestamped
import app.state.ReproController
import app.sync.ReportSyncManager
import app.tasks.ChartItemCallback
import capture.FabLayoutUpdater
import app.tasks3.ResultFuture
import apm.TimeSource
import app.tracing.ui.TraceManagerImpl
import app.settings.ReportingSettings
import app.ui3.RecentContactsFragment
import app.ixdador.NativeMilaTiaHandler
import app.upload.BugUploader
import app.view.bridge.ViewBridge
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceWhenActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.fragment.PgActivityFragment
import com.symezo.frontlinemobile.feature.premium.JobFilterAdapter
import com.symezo.frontlinemobile.feature.premium.ui.expandable.ExpandableGroupAdapter
import com.symezo.frontlinemobile.insights.fragment.ChartEventListener
import com.symezo.frontlinemobile.insights.fragment.InsightsFragment
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.model.CreateAbsenceRequest
import com.symezo.frontlinemobile.view.charts.FLDoubleBarChartView
import com.symezo.frontlinemobile.view.charts.ScrollStateListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.ImageDownload
import com.google.firebase.perf.config.DeviceCacheManager
import com.instabug.bug.invocation.invoker.ScreenRecordingFab
import com.instabug.bug.l_2
import com.instabug.library.util.BitmapUtils
import com.instabug.library.util.TimeUtils
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

/**
 * The three fields are fixed at construction. For most kinds target is the object acted on and
 * argument is the payload, but kinds 7 and 22 swap them: the event or reference is in target and
 * the acting object is in argument.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Branches cover kinds 0 through 28; any other value, negative ones included, reaches the
     * final else branch and is treated as a DeviceCacheManager call.
     */
    override fun run() {
        when (kind) {
            0 -> {
                (target as AbsenceRequestService).let { this_ ->
                    val session = argument as Session
                    // The handler is attached only when the state already holds one; with none
                    // pending, the session is ignored.
                    val handler = this_.state.pendingHandler
                    if (handler != null) {
                        this_.attachHandler(session.id, handler)
                    }
                }
            }
            1 -> {
                val this_ = target as SessionPresenter
                // A detached presenter has a null view, so the branch does nothing rather than
                // update a view that is gone.
                this_.view?.let { view ->
                    if ((argument as ItemListWrapper).list.getItemCount() == 0) {
                        view.showEmptyState()
                    } else {
                        view.showContent()
                    }
                }
            }
            2 -> {
                (target as SessionHandler).let { this_ ->
                    val featuresResponse = argument as String
                    // The response is handed to the features handler before onFeaturesSaved runs,
                    // so the callback sees the state that handle() produced.
                    this_.featuresHandler.handle(featuresResponse)
                    this_.onFeaturesSaved()
                }
            }
            3 -> {
                (target as ScreenRecordingFab).let { this_ ->
                    val activity = argument as Activity
                    // "input_method" is the Context.INPUT_METHOD_SERVICE name; the cast is
                    // nullable, so a device without the service skips the keyboard check instead
                    // of failing.
                    val systemService = activity.getSystemService("input_method") as InputMethodManager?
                    if (systemService != null && systemService.isAcceptingText()) {
                        this_.S_3 = true
                        val fab = this_.O
                        if (fab != null) {
                            fab.u()
                        }
                    }
                    if (!this_.w) {
                        val fabLeftMargin = this_.a
                        if (fabLeftMargin != null && !this_.y && fabLeftMargin.leftMargin != 0) {
                            // y is set to true before the layout work, so while it stays true this
                            // block cannot run again for the same object.
                            this_.y = true
                            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and
                            // height.
                            val layoutParams = FrameLayout.LayoutParams(-2, -2)
                            val fabTextView = this_.F
                            if (fabTextView != null) {
                                fabTextView.setLayoutParams(layoutParams)
                                // The same LayoutParams instance goes to FabLayoutUpdater, which
                                // runs 100 ms later on F's message queue.
                                this_.F.postDelayed(FabLayoutUpdater(this_, layoutParams), 100L)
                            }
                            val fabParent = this_.M
                            if (fabParent != null) {
                                val fabText = this_.F
                                if (fabText != null) {
                                    // The view is added only when both M and F are non-null; if
                                    // either is missing, the earlier layout change still stands.
                                    fabParent.addView(fabText)
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                BitmapUtils.a(target as com.instabug.library.model.a_2, argument as BitmapUtils.OnBitmapReady)
            }
            // Reads one frame from the video at the path in target. If the file is missing or
            // extraction fails, bitmap stays null and the callback still runs, with null.
            5 -> {
                val path = target as String
                var bitmap: Bitmap? = null
                if (File(path).exists()) {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(path)
                        // getFrameAtTime() with no arguments lets the retriever choose the frame,
                        // so no timestamp is needed here.
                        bitmap = retriever.getFrameAtTime()
                    } catch (illegalArgumentException: IllegalArgumentException) {
                        InstabugUtils.logException("IBG-Core", "Error while extracting video frame", illegalArgumentException)
                    } finally {
                        // release() sits in finally so the retriever is freed even when
                        // setDataSource throws; a failure to release is only logged.
                        try {
                            retriever.release()
                        } catch (io: IOException) {
                            InstabugUtils.logDebug("IBG-Core", "Error while releasing mediaMetadataRetriever$io")
                        }
                    }
                }
                val callback = argument as BitmapCallback
                // The callback runs on the main thread through TaskRunner kind 1, whichever thread
                // did the extraction.
                BackgroundExecutor.executeOnMain(TaskRunner(1, callback, bitmap))
            }
            // Writes both feature maps into the "instabug" preferences. Edits reach storage only
            // through the apply() at the end, so any return before it, for missing preferences or
            // low memory, writes nothing and pauses through AppContextHolder.
            6 -> {
                (target as FeatureStore).let { store ->
                    val context = argument as Context
                    val editor = try {
                        val sp = SharedPreferencesHolder.getPreferences(context, "instabug")
                        if (sp == null) {
                            InstabugUtils.logError("IBG-Core", "Couldn't save features because SharedPref is not available, Instabug will be paused")
                            AppContextHolder.pause()
                            return
                        }
                        sp.edit()
                    } catch (oom: OutOfMemoryError) {
                        InstabugUtils.logError("IBG-Core", "Couldn't save features because memory is low, Instabug will be paused")
                        AppContextHolder.pause()
                        return
                    }
                    val features = store.featuresAvailability
                    try {
                        for (key in features.keys) {
                            // Keys that are not Strings are skipped here. For example, key "REPRO"
                            // mapped to true is stored as boolean "REPROAVAIL" = true.
                            if (key is String) {
                                editor.putBoolean("${key}AVAIL", features[key] as Boolean)
                            }
                        }
                    } catch (oom: OutOfMemoryError) {
                        InstabugUtils.logError("IBG-Core", "Couldn't save features because memory is low, Instabug will be paused")
                        AppContextHolder.pause()
                        return
                    }
                    val experimentalFeatures = store.experimentalFeaturesAvailability
                    try {
                        for (key in experimentalFeatures.keys) {
                            // Experimental flags use the "EXP_AVAIL" suffix, so a key held in both
                            // maps yields two separate preference entries.
                            editor.putBoolean("${key as String}EXP_AVAIL", experimentalFeatures[key] as Boolean)
                        }
                        // apply() commits both maps' entries together and writes to disk
                        // asynchronously.
                        editor.apply()
                    } catch (oom: OutOfMemoryError) {
                        InstabugUtils.logError("IBG-Core", "Couldn't save features because memory is low, Instabug will be paused")
                        AppContextHolder.pause()
                    }
                }
            }
            7 -> {
                val event = target as Event
                (argument as ViewBridge).let { this_ ->
                    if (event is Event.Idle) {
                        // The flag is read through its delegate; the value itself is not used here
                        (this_.settings as ReportingSettings).isEnabled
                    } else if (event is Event.Labeled) {
                        // Events with a null label are ignored.
                        val label = event.label
                        if (label != null) {
                            // When the object at l_2.e().a has an eventId equal to this event's
                            // id, the label is stored on it and the branch returns without
                            // uploading.
                            if (l_2.e().a != null) {
                                val report = l_2.e().a
                                if (report != null && report.eventId == event.id) {
                                    val report2 = l_2.e().a ?: return
                                    report2.eventLabel = label
                                    return
                                }
                            }
                            val reportingTokenCache = AnnouncementStore.getUploader()
                            // When upload returns false, the label is kept in pendingTokens under
                            // the event id, and a later Timed event with that id retries it. A
                            // successful upload triggers a sync at once.
                            if (!(reportingTokenCache as BugUploader).upload(label, event.id)) {
                                (this_.pendingTokens as LinkedHashMap<Long, String>)[event.id] = label
                            } else {
                                ReportSyncManager.instance.sync()
                            }
                        }
                    } else if (event is Event.Timed) {
                        // Retries a label saved by a failed Labeled upload. The entry is removed
                        // and a sync starts whatever the retry returns, so each saved label is
                        // retried once.
                        val cache = this_.pendingTokens as LinkedHashMap<Long, String>
                        if (cache.containsKey(event.id)) {
                            val timestamp = event.id
                            val token = cache[timestamp]
                            if (token != null) {
                                val adapter = AnnouncementStore.getUploader()
                                (adapter as BugUploader).upload(token, timestamp)
                                cache.remove(timestamp)
                                ReportSyncManager.instance.sync()
                            }
                        }
                    }
                }
            }
            8 -> {
                (target as EventBus).let { this_ ->
                    val previous = argument as Timestamped
                    // Holding the listeners lock while iterating stops other code that locks the
                    // same set from changing it mid-loop.
                    synchronized(this_.listeners as Set<*>) {
                        for (dispatcher in this_.listeners as Set<Dispatcher>) {
                            // lastValue is read under the bus's own lock on each pass, but it
                            // changes only after the loop, so every dispatcher gets the same
                            // earlier value paired with the argument.
                            val last = synchronized(this_) {
                                this_.lastValue as Timestamped?
                            }
                            dispatcher.onChanged(ViewBridge(previous, last))
                        }
                    }
                    synchronized(this_) {
                        // The argument becomes the stored lastValue only after all dispatchers are
                        // notified, so the next call pairs its value with this one.
                        this_.lastValue = previous
                    }
                }
            }
            9 -> {
                SessionStateHandler.handleState(target as SessionStateHandler, argument as Timestamped)
            }
            10 -> {
                val announcement = argument as Announcement
                try {
                    // Blocks the running thread for the delay; multiplying by 1000L gives
                    // milliseconds as a Long, e.g. a delay of 5 sleeps 5000 ms. The announcement
                    // is shown only if the sleep ends normally.
                    Thread.sleep(announcement.target.trigger.timing.delaySeconds * 1000L)
                    AnnouncementScheduler.show(announcement)
                } catch (interruptedException: InterruptedException) {
                    val type = announcement.type
                    // An interrupted wait shows nothing. It is logged only for type 101 or 100;
                    // any other type returns silently.
                    val message = if (type == 101) {
                        "Something went wrong while scheduling update msg announcement"
                    } else if (type == 100) {
                        "Something went wrong while scheduling what's new announcement"
                    } else {
                        return
                    }
                    InstabugUtils.logException("IBG-Surveys", message, interruptedException)
                }
            }
            11 -> {
                (target as ResultFuture).let { future ->
                    val caption = argument as String?
                    val crashRequest = future.uploader
                    // A non-null caption is the server token for the uploaded crash; a null
                    // caption leaves the crash and the rate limit unchanged.
                    val resultHandler = if (caption != null) {
                        (crashRequest.crashSupport as CrashSupport).let { target ->
                            target.setRateLimitedUntil(0L)
                            target.setLastRequestStartedAt(TimeUtils.currentTimeMillis())
                            InstabugUtils.logDebug("IBG-CR", "crash uploaded successfully")
                            future.crash.let { crash ->
                                crash.temporaryServerToken = caption
                                // The crash is moved to state 2 and metadata listeners are
                                // notified before the row is updated in the database.
                                crash.state = 2
                                CrashServiceLocator.metadataCallback.notify(CrashServiceLocator.metadataMapper.convert(crash))
                                val id = crash.id
                                // The database row is updated only when both the crash id and the
                                // token are present, storing the token with state
                                // "LOGS_READY_TO_BE_UPLOADED".
                                if (id != null) {
                                    val string = crash.temporaryServerToken
                                    if (string != null) {
                                        val values = ContentValues()
                                        values.put("temporary_server_token", string)
                                        values.put("crash_state", "LOGS_READY_TO_BE_UPLOADED")
                                        CrashDatabase.update(id, values)
                                    }
                                }
                            }
                            // Unit makes the success path's result non-null, so the "response was
                            // null" log below fires only when caption was null.
                            Unit
                        }
                    } else {
                        null
                    }
                    if (resultHandler == null) {
                        InstabugUtils.logVerbose("IBG-CR", "Crash uploading response was null, aborting...")
                    }
                }
            }
            12 -> {
                (target as ScreenLoadingLifecycleCallbacks).let { callbacks ->
                    val activity = argument as Activity
                    // A new TimeSource is made on each call and passed to ReportTask, which runs
                    // on the callbacks' own executor rather than on this thread.
                    val timeSource = TimeSource()
                    ReportTask(callbacks, activity, callbacks, activity, timeSource).let {
                        callbacks.executor.execute(it)
                    }
                }
            }
            // Does no work itself; it moves the job to a background thread as TaskRunner kind 11
            // with the same controller and callback.
            13 -> {
                (target as ReproController).let { repro ->
                    val callback = argument as CommentRepository.CommentResultCallback?
                    BackgroundExecutor.executeInBackground(TaskRunner(11, repro, callback))
                }
            }
            14 -> {
                (target as Activity).startActivity(argument as Intent)
            }
            15 -> {
                (target as ReportCategoriesController).let { this_ ->
                    if (AppContextHolder.getContext() != null) {
                        // Categories are fetched only when both the application context and
                        // reportType are non-null; any other case reaches the "Context was null"
                        // debug log, including a null reportType.
                        val reportType = argument as String?
                        if (reportType != null) {
                            // An exception from fetchCategories is logged and dropped, and the
                            // return keeps the context log from also firing.
                            try {
                                this_.fetchCategories(reportType)
                            } catch (e: Exception) {
                                InstabugUtils.logException("IBG-BR", "Error occurred while getting report categories", e)
                            }
                            return
                        }
                    }
                    InstabugUtils.logDebug("IBG-BR", "Context was null while getting report categories")
                }
            }
            16 -> {
                (target as RecentContactsFragment).let { this_ ->
                    val data = argument as List<*>
                    // Nothing is touched until the fragment reports its UI ready.
                    if (this_.isUiReady()) {
                        // An empty list shows the placeholder and hides the list; a non-empty list
                        // gets a new adapter and a horizontal layout manager on each call.
                        if (data.isEmpty()) {
                            this_.noRecentContactsView.setVisibility(View.VISIBLE)
                            this_.recentContacts.setVisibility(View.GONE)
                        } else {
                            this_.noRecentContactsView.setVisibility(View.GONE)
                            this_.recentContacts.setVisibility(View.VISIBLE)
                            val activity = this_.requireActivity()
                            val adapter = RecentContactsAdapter(activity, data)
                            this_.recentContacts.setAdapter(adapter)
                            val layoutManager = LinearLayoutManager(this_.getActivity())
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
                            this_.recentContacts.setLayoutManager(layoutManager)
                        }
                        // The listener is told in both cases, empty list included, once the views
                        // are updated.
                        this_.listener?.onContactsLoaded()
                    }
                }
            }
            17 -> {
                (target as NativeMilaTiaHandler).let { this_ ->
                    val session = argument as Session
                    // Session traces start only when configurations.isEnabled() is true. Any
                    // exception, including one from the check itself, is caught by runCatching and
                    // logged, never thrown to the caller.
                    runCatching {
                        if (this_.configurations.isEnabled()) {
                            (this_.traceManager as TraceManagerImpl).onNewSession(session.id)
                        }
                    }.exceptionOrNull()?.let { error ->
                        com.google.crypto.tink.aead.c_2.h(
                            this_.logger,
                            "error while handling cp ui traces on new session start",
                            error
                        )
                    }
                }
            }
            18 -> {
                (target as ActionWrapper).let { this_ ->
                    val crash = argument as CrashReport
                    // After m_2.w runs, a debug message reports the request limit, with "Crashes"
                    // filled into the %s slot.
                    m_2.w(crash, this_.context as Context)
                    InstabugUtils.logDebug(
                        "IBG-CR",
                        String.format(
                            "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                            *arrayOf<Any>("Crashes")
                        )
                    )
                }
            }
            19 -> {
                (target as AttachmentController).let { this_ ->
                    val tabActivity: ViewContract? = argument as AttachmentHost?
                    if (tabActivity != null && tabActivity.getViewContext() != null && (tabActivity.getViewContext() as Fragment).getActivity() != null) {
                        // Consents are loaded once and cached in this_.consents. When the list
                        // comes back null, as it does when consent is off, the field stays null
                        // and the next call loads again.
                        if (this_.consents == null) {
                            val repository = this_.consentsRepository
                            // Loading holds the repository's lock, so the consent map and the
                            // preference are read together.
                            this_.consents = synchronized(repository) {
                                val consentsMap = repository.store.getConsents()
                                val ibgSharedPreferences = repository.settings.getPreferences()
                                // Consents are dropped when the user has turned consent off
                                val values = if (if (ibgSharedPreferences != null) !ibgSharedPreferences.getBoolean("user_consent", true) else false) {
                                    null
                                } else {
                                    consentsMap
                                }
                                // Each stored value is mapped through copy() into a new mutable
                                // list, so the cache is a separate list from the stored map.
                                values?.values?.map { it.copy() }?.toMutableList()
                            }
                        }
                        // The follow-up TaskRunner kind 28 is posted only when at least one
                        // consent remains.
                        this_.consents?.let { attachments ->
                            if (attachments.isNotEmpty()) {
                                (tabActivity.getViewContext() as Fragment).getActivity()!!
                                    .runOnUiThread(TaskRunner(28, this_, tabActivity))
                            }
                        }
                    }
                }
            }
            20 -> {
                (target as AttachmentController).let { this_ ->
                    val map = argument as com.instabug.library.model.b_2
                    // Removes one attachment from the object at l_2.e().a, from the disk, from the
                    // video cache when it is a video, and from this controller's list.
                    InstabugUtils.logVerbose("IBG-BR", "Removing attachment: " + map.b)
                    if (l_2.e().a != null) {
                        l_2.e().a.getAttachments().remove(map)
                    }
                    if (map.c != null) {
                        val filePath = map.c
                        val file = File(filePath)
                        // Video attachments of either kind also clear "video.path" from the
                        // default in-memory cache, even if the file delete below fails.
                        if (com.instabug.library.model.b_2.b_3.EXTRA_VIDEO == map.k || com.instabug.library.model.b_2.b_3.GALLERY_VIDEO == map.k) {
                            InstabugUtils.logVerbose("IBG-BR", "Removing video attachment")
                            val cache = MemoryCacheManager.getInstance().getCache("DEFAULT_IN_MEMORY_CACHE_KEY")
                            if (cache != null && cache.remove("video.path") != null) {
                                InstabugUtils.logVerbose("IBG-BR", "video attachment removed successfully")
                            }
                        }
                        // TaskRunner kind 29 is posted on the main thread only after a successful
                        // delete.
                        if (file.delete()) {
                            InstabugUtils.logVerbose("IBG-BR", "attachment removed successfully")
                            BackgroundExecutor.executeOnMain(TaskRunner(29, this_, map))
                        }
                    }
                    // The attachment is flagged and dropped from this_.attachments in every case,
                    // even when its path is null or the file could not be deleted.
                    map.u = true
                    this_.attachments.remove(map)
                }
            }
            21 -> {
                (target as CreateAbsenceReviewActivity).let { this_ ->
                    this_.mTokenManager.requestToken(
                        CreateAbsenceReviewActivity.CreateAbsenceTokenCallback(
                            this_,
                            argument as CreateAbsenceRequest
                        )
                    )
                }
            }
            22 -> {
                // Here target holds the Ref and argument the activity, the reverse of most kinds.
                val currentMonthView = target as Ref.ObjectRef<*>
                (argument as CreateAbsenceWhenActivity).let { this_ ->
                    val top = (currentMonthView.element as View?)?.top
                    // Scrolls to the top edge of the view held by the reference, or to 0 when it
                    // holds null.
                    this_.scrollView.smoothScrollTo(0, top ?: 0)
                }
            }
            23 -> {
                (target as HomeActivity).let { this_ ->
                    val tab = argument as HomeTabItem
                    // Nothing happens if the activity has no view with the tab's container id.
                    val widget = this_.findViewById<FrameLayout?>(tab.getContainerId())
                    if (widget != null) {
                        (this_.binding.container as LinearLayout).removeView(widget)
                    }
                }
            }
            24 -> {
                (target as PgActivityFragment).let { this_ ->
                    val error = argument as Throwable
                    // The error must be a BFFErrorThrowable; any other Throwable fails the cast
                    // with ClassCastException.
                    PgActivityFragment.showError(this_, error as BFFErrorThrowable)
                }
            }
            25 -> {
                val this_: ExpandableGroupAdapter = target as JobFilterAdapter
                val group = argument as ExpandableFilterGroup
                try {
                    // A RuntimeException from toggleGroup is printed and swallowed, so the group
                    // may be left as it was.
                    this_.toggleGroup(group)
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }
            }
            26 -> {
                (target as InsightsFragment).let { this_ ->
                    val items = argument as List<*>
                    // The container is cleared first, so repeated calls replace the chart instead
                    // of stacking them.
                    this_.chartContainer().removeAllViews()
                    if (items.isEmpty()) {
                        this_.showEmptyState()
                    } else {
                        val context = this_.getContext()
                        if (context != null) {
                            val onHorizontalScroll = ChartEventListener(this_)
                            // Each series label is the filter's label when that filter is set,
                            // else the "you" or "national" string.
                            val labelA = if (this_.filterSelection().hasFilterA()) this_.getString(R.string.filter_a_label) else this_.getString(R.string.you)
                            val labelB = if (this_.filterSelection().hasFilterB()) this_.getString(R.string.filter_b_label) else this_.getString(R.string.national)
                            FLDoubleBarChartView(context).let { chart ->
                                val insightsPrimaryBlue = R.attr.insights_primary_blue
                                val insightsPrimaryPurple = R.attr.insights_primary_purple
                                val insightsBackingBlue = R.attr.insights_backing_blue
                                val insightsBackingPurple = R.attr.insights_backing_purple

                                chart.entries = items
                                chart.showPercentage = false

                                // Largest value over all series, rounded up to the next multiple of ten
                                val maxVal = if (items.isEmpty()) 1.0f else {
                                    // Example: a largest value of 43.2 divides to 4.32, rounds up
                                    // to 5 at scale 0 and multiplies back to 50. A largest value
                                    // of 0 or less yields 1.0 instead, so the axis is never zero.
                                    val first = items[0] as FLDoubleBarChartView.DoubleBarChartEntry
                                    var max = first.firstValue
                                    for (entry in items as List<FLDoubleBarChartView.DoubleBarChartEntry>) {
                                        if (entry.firstValue > max) max = entry.firstValue
                                        if (entry.firstBackingValue > max) max = entry.firstBackingValue
                                        if (entry.secondValue > max) max = entry.secondValue
                                        if (entry.secondBackingValue > max) max = entry.secondBackingValue
                                    }
                                    BigDecimal(max.toDouble())
                                        .divide(BigDecimal.TEN, 0, RoundingMode.UP)
                                        .multiply(BigDecimal.TEN)
                                        .toFloat().takeIf { it > 0.0f } ?: 1.0f
                                }

                                // With maxVal 50 and no percentage, the labels at heights 0, 0.5
                                // and 1.0 read "0", "25" and "50".
                                val format = if (chart.showPercentage) DecimalFormat("#0%") else DecimalFormat("#0")
                                val axisLabels = LinkedHashMap<Float, String>()
                                axisLabels[0.0f] = format.format(0.0f)
                                axisLabels[0.5f] = format.format(maxVal / 2.0f)
                                axisLabels[1.0f] = format.format(maxVal)
                                chart.yAxis.setLabels(axisLabels)

                                // Grid lines are drawn at each quarter of the chart height.
                                chart.grid.setLines(linkedSetOf(0.0f, 0.25f, 0.5f, 0.75f, 1.0f))

                                // A horizontal layout manager is set only when the chart has none
                                // yet.
                                if (chart.recyclerView.layoutManager == null) {
                                    val layoutManager = LinearLayoutManager(chart.getContext(), LinearLayoutManager.HORIZONTAL, false)
                                    chart.recyclerView.setLayoutManager(layoutManager)
                                }

                                chart.legend.bind(labelA, labelB, insightsPrimaryBlue, insightsPrimaryPurple)

                                // ChartItemCallback kind 11 ties the chart's cell events to the
                                // same listener used for horizontal scrolling.
                                val bridge = ChartItemCallback(11, chart, onHorizontalScroll)

                                if (chart.cellAdapter == null) {
                                    val ctx = chart.getContext()
                                    val config = chart.chartConfig
                                    chart.cellAdapter = FLDoubleBarChartView.CellAdapter(
                                        ctx, config, bridge, labelA, labelB,
                                        insightsPrimaryBlue, insightsPrimaryPurple, insightsBackingBlue, insightsBackingPurple
                                    )
                                }
                                chart.cellAdapter?.let { adapter ->
                                    adapter.entries = items
                                    // The last entry starts selected, so the newest item is
                                    // highlighted first.
                                    adapter.selectedPosition = items.size - 1
                                    // Scale is the reciprocal of the same rounded maximum, e.g.
                                    // 1/50 = 0.02, matching the axis whose top label is maxVal.
                                    adapter.scale = 1.0f / if (items.isEmpty()) 1.0f else {
                                        val first = items[0] as FLDoubleBarChartView.DoubleBarChartEntry
                                        var max = first.firstValue
                                        for (entry in items as List<FLDoubleBarChartView.DoubleBarChartEntry>) {
                                            if (entry.firstValue > max) max = entry.firstValue
                                            if (entry.firstBackingValue > max) max = entry.firstBackingValue
                                            if (entry.secondValue > max) max = entry.secondValue
                                            if (entry.secondBackingValue > max) max = entry.secondBackingValue
                                        }
                                        BigDecimal(max.toDouble())
                                            .divide(BigDecimal.TEN, 0, RoundingMode.UP)
                                            .multiply(BigDecimal.TEN)
                                            .toFloat().takeIf { it > 0.0f } ?: 1.0f
                                    }
                                    adapter.notifyDataSetChanged()
                                }

                                // The cell adapter is set on the list only after its entries,
                                // selection and scale are filled in and it has been notified.
                                chart.recyclerView.setAdapter(chart.cellAdapter)

                                chart.recyclerView.addOnScrollListener(ScrollStateListener(onHorizontalScroll))

                                val heightPx = this_.getResources().getDimension(R.dimen.bar_chart_widget_height).toInt()
                                // Width -1 is MATCH_PARENT; the height comes from the
                                // bar_chart_widget_height dimension in pixels, cut to an Int.
                                val layoutParams = ViewGroup.LayoutParams(-1, heightPx)
                                this_.chartContainer().addView(chart, layoutParams)
                            }
                        }
                    }
                }
            }
            27 -> {
                (target as View.OnClickListener).onClick(argument as View)
            }
            28 -> {
                ImageDownload.b(target as ImageDownload, argument as TaskCompletionSource<*>)
            }
            else -> {
                // Any kind not matched above lands here, so target and argument must be a
                // DeviceCacheManager and a Context.
                DeviceCacheManager.a(target as DeviceCacheManager, argument as Context)
            }
        }
    }
}
