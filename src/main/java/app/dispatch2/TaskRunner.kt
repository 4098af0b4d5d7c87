/*
 * Runs one of many unrelated small jobs on whatever thread executes it. The job is chosen by an
 * integer id that run() switches on. The untyped slots first and second hold the job's inputs and
 * are cast to the types each branch expects, so a mismatch between id and inputs surfaces as a
 * ClassCastException only when run() executes. Jobs range from session bookkeeping and
 * announcement cleanup to building the SDK, loading plugins, recording launch traces, handling
 * crash upload errors and initializing the event hub. Several branches touch process-wide
 * singletons and take their locks.
 */
package app.dispatch2

import android.app.Activity
import android.app.Application
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.LongSparseArray
import androidx.compose.ui.platform.s_2
import androidx.profileinstaller.ProfileInstallerInitializer
import announcementcache.AnnouncementAssetsDbHelper
import announcementcache.AnnouncementCacheManager
import announcementmodel.Announcement
import announcementprefs.AnnouncementPreferences
import announcements.AnnouncementManager
import announcementui.AnnouncementPresenter
import announcementui.AnnouncementView
import appstate.ApplicationHolder
import attachments.AttachmentsPresenter
import attachments.AttachmentsView
import bus.SdkEventBus
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.instabug.crash.CrashPlugin
import com.instabug.library.networkv2.RateLimitedException
import com.instabug.library.util.TimeUtils
import app.welsaria.BitmapCallback
import common.DeprecationWarner
import common.PlatformSettings
import common.SdkLog
import consumers.CoreEventConsumer
import coreevents.CoreEventBus
import coreevents.LifecycleEvent
import crashcache.CrashCache
import crashplugin.CrashPluginDelegate
import crashstate.CrashState
import crashupload.CrashSyncManager
import crashupload.CrashUploader
import database.DatabaseManager
import deferred.DeferredTask
import directories.CreateDirectoryOperation
import directories.DirectorySelector
import directories.TrimDirectoriesOperation
import features.FeaturesCallback
import features.FeaturesService
import fonts.FontCallback
import handlers.EventHandler
import hub.DirectoryOperation
import hub.HubController
import hub.HubEventStore
import hub.LaunchDirectory
import input.TextInputHandler
import inspection.ViewHierarchyInspector
import inspectionbus.InspectionEventBus
import java.io.File
import java.util.Random
import kotlin.collections.C_2
import logfiles.LogFileWriter
import logging.TaggedLog
import logsettings.LogSettings
import logsetup.LoggerSetup
import monitoring.MonitoringController
import monitoring.MonitoringStore
import network.Request
import org.json.JSONException
import preferences.CrashPreferences
import preferences.SdkPreferences
import replay.StoreJobScheduler
import reproconfig.ConfigApplier
import sdk.Configurations
import sdk.ContextRunnable
import sdk.CoreServices
import app.core.FeatureState
import sdk.FeatureStates
import sdk.Sdk
import sdk.SdkDelegate
import sdk.SdkState
import sdkevents.SdkEvent
import app.di.ServiceLocator
import session.Session
import sessionhandlers.SessionEventHandlers
import settings.EventPair
import settings.SettingsHolder
import settings.SettingsManager
import settings.SettingsPreferences
import subscriptions.CoreEventSubscription
import tasks.SdkTask
import threading.NamedExecutor
import threading.PoolProvider
import threading.PriorityThreadFactory
import threading.TrackedRunnable
import tracenames.TraceNames
import tracing.LaunchTraceTimes
import tracing.TraceFlagHandler
import uitracemanager.MilaTiaManagerImpl
import uitraces.MilaTiaSessionHandler
import viewhierarchy.InspectionEvent
import viewhierarchy.ViewHierarchy

/**
 * Runs one of several small tasks; [taskId] selects the task and [first] and [second] carry its inputs.
 */
class TaskRunner(
    @JvmField val taskId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {

    /**
     * Takes the string first and the task id second, then stores the string in first; e.g.
     * TaskRunner("name", 19, handler) yields taskId 19, first "name", second handler, which is the
     * shape applyTraceFlag reads.
     */
    constructor(s: String, taskId: Int, o: Any?) : this(taskId, s, o)

    /**
     * Task 14: first must be the AnnouncementPresenter and second the Announcement. The cache
     * update and the timestamp are written before the view is checked, so they persist even when
     * the presenter's view is already gone.
     */
    private fun finishAnnouncement() {
        val presenter = this.first as AnnouncementPresenter
        val announcement = this.second as Announcement
        AnnouncementCacheManager.updateAnnouncement(announcement)
        // The timestamp is written only when a preferences instance exists and exposes a non-null
        // editor; otherwise the step is skipped silently, and apply() writes asynchronously.
        if (AnnouncementPreferences.getInstance() != null) {
            val preferences = AnnouncementPreferences.getInstance()
            val currentTimeMillis = TimeUtils.currentTimeMillis()
            val editor = preferences.editor
            if (editor != null) {
                editor.putLong("last_announcement_time", currentTimeMillis)
                editor.apply()
            }
        }
        // If the view reference is cleared or the view has no host activity, no asset cleanup,
        // manager notification or dismissal happens.
        val view = presenter.viewRef.get() as AnnouncementView?
        if (view != null && view.hostActivity() != null) {
            // Type 100 announcements also wipe every row of the assets table; holding the helper's
            // class lock keeps this delete from interleaving with other code that synchronizes on
            // the same class.
            if (announcement.type == 100) {
                synchronized(AnnouncementAssetsDbHelper::class.java) {
                    val database = DatabaseManager.getInstance().openDatabase()
                    // endTransaction in finally rolls the delete back if it throws before
                    // setTransactionSuccessful, and commits it otherwise.
                    try {
                        database.beginTransaction()
                        database.delete("announcement_assets_table", null, null)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                        synchronized(database) {}
                    }
                }
            }
            // The manager is told the announcement finished before the view is dismissed with
            // false.
            AnnouncementManager.getInstance().onAnnouncementFinished()
            view.dismiss(false)
        }
    }

    /**
     * Task 19: first is the flag name, second the TraceFlagHandler; each known flag maps to its
     * group of trace names, whose stored traces are deleted.
     */
    private fun applyTraceFlag() {
        val handler = this.second as TraceFlagHandler
        val flagName = this.first as String

        // Same lock as saveTraces, so deletions and insertions on the trace store never overlap.
        synchronized(handler.lock) {
            val traceNames = when (flagName) {
                "record_sdk_launch_trace" -> TraceNames.launchTraces
                "record_sdk_feature_trace" -> TraceNames.featureTraces
                else -> emptyArray()
            }

            // An unrecognized flag name yields an empty array, and nothing is deleted.
            if (traceNames.isNotEmpty()) {
                handler.traceStore.deleteTraces(traceNames)
            }
        }
    }

    /**
     * Task 20: first is the handler, second the trace list; a null list is ignored, though the
     * lock is still taken.
     */
    private fun saveTraces() {
        val handler = this.first as TraceFlagHandler
        val traces = this.second as List<*>?
        synchronized(handler.lock) {
            if (traces != null) {
                handler.traceStore.insertTraces(traces)
            }
        }
    }

    /**
     * Task 24: forwards both inputs unchanged; second may be null.
     */
    private fun applyLongSparseArray() {
        s_2.k_2.a(this.first as s_2, this.second as LongSparseArray<*>?)
    }

    /**
     * Task 25: second is the Context handed to the posted runnable. On API 28 and higher the
     * main-looper handler comes from the library helper; older versions get a plain Handler.
     */
    private fun scheduleDelayedInstall() {
        val handler = if (Build.VERSION.SDK_INT >= 28) {
            ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
        } else {
            Handler(Looper.getMainLooper())
        }
        // Math.max(1000, 1) is 1000, so nextInt falls in 0..999 and the delay in 5000..5999 ms; a
        // draw of 412, for example, posts the runnable 5412 ms later.
        val nextInt = Random().nextInt(Math.max(1000, 1))
        handler.postDelayed(ContextRunnable(this.second as Context?, 3), (nextInt + 5000).toLong())
    }

    /**
     * Task 26: runs the command, then calls a() on second in finally, so that call happens even
     * when the command throws; the exception still propagates.
     */
    private fun runCommand() {
        val command = this.first as Runnable
        val executor = this.second as androidx.room.s_2
        try {
            command.run()
        } finally {
            executor.a()
        }
    }

    /**
     * Task 27: writes the string from first into the view's text field when that field is set; a
     * null string is passed straight to setText.
     */
    private fun setReportText() {
        val textView = (this.second as com.instabug.bug.view.reporting.a_2).c
        textView?.setText(this.first as String?)
    }

    /**
     * Task 28: reads the presenter's current attachments and hands them to the view.
     */
    private fun showAttachments() {
        val attachments = (this.first as AttachmentsPresenter).attachments
        (this.second as AttachmentsView).showAttachments(attachments)
    }

    /**
     * Each call runs exactly one branch; ids without a branch of their own fall through to else.
     */
    override fun run() {
        when (this.taskId) {
            // Task 0: first is the new session id (nullable), second the SessionStorage. The id is
            // stored and the change hook runs even when the id is null, which then ends with no
            // directory work.
            0 -> {
                val storage = this.second as SessionStorage
                val sessionId = this.first as String?
                storage.currentSessionId = sessionId
                storage.onSessionIdChanged()
                if (sessionId != null) {
                    // With no root directory yet, nothing is created on disk. Otherwise the
                    // session directory is created when missing and an empty marker file named
                    // from the current millis plus "-sst" is added, e.g. "12345-sst". If mkdirs
                    // fails, createNewFile throws an IOException that is not caught here.
                    val root = storage.rootDirectory.value
                    if (root != null) {
                        val sessionDir = SessionStorage.Paths.sessionDirectory(root, sessionId)
                        if (!sessionDir.exists()) {
                            sessionDir.mkdirs()
                        }
                        val currentTimeMillis = System.currentTimeMillis()
                        File(sessionDir.absolutePath + File.separator + currentTimeMillis + "-sst").createNewFile()
                    }
                }
            }
            // Task 1: delivers the bitmap, possibly null, to the callback.
            1 -> (this.first as BitmapCallback).onBitmapReady(this.second as Bitmap?)
            // Task 2: when the scheduler's store reference still yields a store, a monitoring job
            // for it is submitted to the controller's named executor; pendingJob is cleared either
            // way.
            2 -> {
                val scheduler = this.first as StoreJobScheduler
                val job = this.second as com.google.firebase.crashlytics.internal.common.h_2
                val store = scheduler.storeRef.get()
                if (store != null) {
                    val controller = job.b as MonitoringController
                    val task = com.google.firebase.perf.session.gauges.a_2(9, store as MonitoringStore, controller)
                    (controller.executor as NamedExecutor).execute("sr-monitoring-store-exec", task)
                }
                scheduler.pendingJob = null
            }
            // Task 3 builds the SDK: first is the Builder, second the requested FeatureState.
            // Nothing happens when the builder has no application. A null or blank token only logs
            // a warning; e.g. "   " trims to empty and aborts.
            3 -> {
                val builder = this.first as Sdk.Builder
                val requestedState = this.second as FeatureState?
                val application = Sdk.appContext.applicationContext as Application
                // The application holder and the core event subscription are created only when
                // absent, so repeated builds reuse them.
                if (ApplicationHolder.instance == null) {
                    ApplicationHolder.instance = ApplicationHolder(application, 18)
                }
                // Start time in milliseconds; it is scaled to microseconds further down together
                // with the end time.
                LaunchTraceTimes.builderStartTime = System.currentTimeMillis()
                if (builder.application != null) {
                    val token = builder.applicationToken
                    if (token != null && token.trim().isNotEmpty()) {
                        if (CoreEventSubscription.disposable == null) {
                            CoreEventSubscription.disposable = CoreEventBus.getInstance().subscribe(CoreEventConsumer(7))
                        }
                        SdkLog.debug(
                            "IBG-Core",
                            "Building Instabug From BG thread, thread name: " + Thread.currentThread().name
                        )
                        PlatformSettings.crossPlatformVersion = "IBG-CPV-NOT-SET"
                        // Every build that gets this far replaces the Sdk instance with a new one.
                        val delegate = SdkDelegate.create(builder.application)
                        Sdk.instance = Sdk(delegate)
                        val context = builder.context
                        // The logger is configured once per process, with a single-thread
                        // executor, a file writer for the builder's context and the current log
                        // settings.
                        if (SdkLog.setup == null) {
                            val setup = LoggerSetup(15)
                            setup.executor = PoolProvider.singleThreadExecutor("LoggingExecutor")
                            setup.fileWriter = LogFileWriter(context)
                            setup.settings = LogSettings.get()
                            SdkLog.setup = setup
                        }
                        // Only an explicit ENABLED counts; null or any other state records the
                        // feature as DISABLED. The state then stays BUILDING until the try block
                        // below sets ENABLED or DISABLED.
                        val enabled = requestedState == FeatureState.ENABLED
                        FeatureStates.getInstance().setState(
                            "INSTABUG",
                            if (enabled) FeatureState.ENABLED else FeatureState.DISABLED
                        )
                        SdkDelegate.setState(SdkState.BUILDING)
                        // A recorded API code logs a deprecation notice only when it is 18 or 19,
                        // the SDK reports built and enabled, and a current context exists; code 18
                        // selects the "show" section suffix and 19 the "setstate" one.
                        for (apiCode in builder.usedApis) {
                            if (DeprecationWarner.instance == null) {
                                DeprecationWarner.instance = DeprecationWarner()
                            }
                            if (Sdk.isBuilt() && Sdk.isEnabled()) {
                                val appContext = Sdk.currentContext()
                                // Warn only in debuggable builds
                                if (appContext != null && (appContext.applicationInfo.flags and 2) != 0 &&
                                    (apiCode == 19 || apiCode == 18)
                                ) {
                                    Log.i(
                                        "INSTABUG",
                                        StringBuilder("\n\nIn this release, we\u2019re improving the in-app communication experience. Now, your end user will have a unified experience while sending you a report independently from its type. Whether it is a bug, improvement, or question, they\u2019ll see the same experience.\n\nThe Chats class and its methods have been deprecated, and while they still function, they will be completely removed in a future release. For more details about this API\u2019s replacement, check the docs here: ")
                                            .append(
                                                "https://docs.instabug.com/docs/android-sdk-8-6-migration-guide#section-" +
                                                    (if (apiCode != 18) (if (apiCode != 19) "" else "setstate") else "show")
                                            )
                                            .append(".\n\nIf you have any questions please reach out to us through contactus@instabug.com.")
                                            .toString()
                                    )
                                }
                            }
                        }
                        SettingsManager.getInstance()
                        SettingsHolder.getInstance().appToken = builder.applicationToken
                        ServiceLocator.featureInitializer.value.init()
                        SettingsHolder.getInstance().sdkMode = builder.sdkMode
                        val pluginContext = builder.context
                        SdkLog.verbose("IBG-Core", "Initializing plugins")
                        // The plugin list is built once under its lock; later builds find it
                        // non-null and skip loading.
                        synchronized(com.instabug.library.core.plugin.d_2.a) {
                            if (com.instabug.library.core.plugin.d_2.b == null) {
                                com.instabug.library.core.plugin.d_2.b = ArrayList()
                                val pluginClasses = arrayOf(
                                    "com.instabug.compose.ComposePlugin",
                                    "com.instabug.crash.CrashPlugin",
                                    "com.instabug.ndkcrash.NDKCrashPlugin",
                                    "com.instabug.survey.SurveyPlugin",
                                    "com.instabug.chat.ChatPlugin",
                                    "com.instabug.bug.BugPlugin",
                                    "com.instabug.featuresrequest.FeaturesRequestPlugin",
                                    "com.instabug.apm.APMPlugin"
                                )
                                // Each plugin is loaded by class name through reflection, created
                                // with its no-arg constructor and initialized with the builder's
                                // context before being added. A class absent from the classpath is
                                // logged at verbose level and skipped, so the list holds only
                                // plugins present in the app, in array order.
                                for (pluginClass in pluginClasses) {
                                    try {
                                        val plugin = Class.forName(pluginClass)
                                            .newInstance() as com.instabug.library.core.plugin.a_2
                                        plugin.init(pluginContext)
                                        com.instabug.library.core.plugin.d_2.b.add(plugin)
                                        SdkLog.debug("IBG-Core", "pluginClassPath: " + pluginClass)
                                    } catch (e: ClassNotFoundException) {
                                        SdkLog.verbose("IBG-Core", "Can't load " + pluginClass)
                                    } catch (e: InstantiationException) {
                                        SdkLog.error("IBG-Core", "InstantiationException Can't get: " + pluginClass)
                                    } catch (e: IllegalAccessException) {
                                        SdkLog.error("IBG-Core", "IllegalAccessException Can't get: " + pluginClass)
                                    }
                                }
                            }
                        }
                        SettingsPreferences(builder.context).editor.putBoolean("sdk_last_state_enabled", enabled).apply()
                        val settingsManager = SettingsManager.getInstance()
                        // CoreServices is created once, under the class lock, with the settings
                        // manager fetched just above.
                        synchronized(CoreServices::class.java) {
                            if (CoreServices.instance == null) {
                                CoreServices.instance = CoreServices(settingsManager)
                            }
                        }
                        // The build steps run in this order: repro config, configurations stored
                        // and broadcast, delegate preparation, final state, services start,
                        // pending builder settings, then finishBuild. Any exception stops the
                        // remaining steps and is logged, and execution continues with trace
                        // recording.
                        try {
                            ConfigApplier.apply(builder.reproConfig)
                            val configurations = builder.configurations
                            if (SettingsManager.getInstance() != null) {
                                SettingsHolder.getInstance().configurations = configurations
                            }
                            SdkEventBus.post(SdkEvent.ConfigurationsChanged(C_2.v(configurations.entries)))
                            delegate.prepare()
                            SdkDelegate.setState(if (enabled) SdkState.ENABLED else SdkState.DISABLED)
                            delegate.startServices()
                            builder.applyPendingSettings()
                            builder.finishBuild(enabled)
                            SdkLog.debug("IBG-Core", "SDK Built")
                        } catch (e: Exception) {
                            SdkLog.errorWithCause("IBG-Core", "Error while building the sdk: ", e)
                        }
                        // The end time is taken after the build attempt, whether it succeeded or
                        // failed.
                        val currentTimeMillis = System.currentTimeMillis()
                        // The trace is saved only while the SDK reports enabled and the flag check
                        // passes.
                        synchronized(LaunchTraceTimes) {
                            LaunchTraceTimes.builderEndTime = currentTimeMillis
                            // Record the trace only when its trace flag allows it
                            if (Sdk.isEnabled() &&
                                (if (kotlin.collections.m_2.p(TraceNames.launchTraces, "builder-bg"))
                                    androidx.appcompat.widget.m_2.l().c
                                else
                                    !kotlin.collections.m_2.p(TraceNames.featureTraces, "builder-bg") ||
                                        androidx.appcompat.widget.m_2.l().d)
                            ) {
                                // Both times go from milliseconds to microseconds; start 2000 ms
                                // and end 2150 ms become 2000000 and 2150000, and the log reports
                                // 150000 microseconds.
                                LaunchTraceTimes.builderStartTime *= 1000
                                LaunchTraceTimes.builderEndTime *= 1000
                                SdkPreferences.saveTrace(
                                    "builder-bg",
                                    LaunchTraceTimes.builderStartTime,
                                    LaunchTraceTimes.builderEndTime
                                )
                                SdkLog.trace(
                                    "builder-bg trace executed in " +
                                        (LaunchTraceTimes.builderEndTime - LaunchTraceTimes.builderStartTime) +
                                        " microseconds"
                                )
                                // The end time resets to 0 after saving, while the start time
                                // keeps its scaled value.
                                LaunchTraceTimes.builderEndTime = 0L
                                // Launch traces are flushed through a pooled task only if they
                                // have not been flushed yet.
                                if (Sdk.isEnabled() && !LaunchTraceTimes.launchTracesFlushed) {
                                    SdkLog.verbose("IBG-Core", "Instabug enabled, flushing launch traces")
                                    PoolProvider.postTask(SdkTask(LaunchTraceTimes, 22))
                                }
                            }
                        }
                    } else {
                        SdkLog.warn("IBG-Core", "Invalid application token. Abort building the SDK")
                    }
                }
            }
            // Task 4: reports the job as done with wantsReschedule false, so the scheduler does
            // not retry it.
            4 -> {
                (this.first as JobInfoSchedulerService).jobFinished(this.second as JobParameters?, false)
            }
            // Task 5: runs the runnable on the current thread at niceness 10, below the default
            // priority. Any Throwable, including the NullPointerException from a null runnable, is
            // caught and logged with the factory's name instead of ending the thread.
            5 -> {
                val command = this.second as Runnable?
                val factory = this.first as PriorityThreadFactory
                try {
                    android.os.Process.setThreadPriority(10)
                    command!!.run()
                } catch (e: Throwable) {
                    SdkLog.error("IBG-Core", "Creating new thread (" + factory.name + ") threw an exception: " + e)
                }
            }
            // Task 6: records the executing thread on the tracked runnable while the inner
            // runnable runs; a null inner runnable is skipped and the field is cleared at once.
            6 -> {
                val task = this.first as TrackedRunnable
                task.runningThread = Thread.currentThread()
                (this.second as Runnable?)?.run()
                task.runningThread = null
            }
            // Task 7: first holds the current and previous lifecycle events, second the handlers.
            // A Stopped event invokes the stop handler whenever one is returned.
            7 -> {
                val events = this.first as EventPair
                val handlers = this.second as SessionEventHandlers
                val current = events.current as LifecycleEvent?
                if (current != null) {
                    if (current is LifecycleEvent.Stopped) {
                        (handlers.onStopped.invoke() as EventHandler?)?.invoke(Unit)
                    } else if (current is LifecycleEvent.Started) {
                        // A Started event reaches the start handler only when nothing preceded it
                        // or the previous event was Stopped, so two Started events in a row fire
                        // it once; the handler receives the (current, previous) pair.
                        val previous = events.previous as LifecycleEvent?
                        if (previous == null || previous is LifecycleEvent.Stopped) {
                            (handlers.onStarted.invoke() as EventHandler?)?.invoke(Pair(current, previous))
                        }
                    }
                }
            }
            // Task 8: stores the JSON of the inspected hierarchy in the current report, then sets
            // its inspection state to 3, posts COMPLETED and clears the inspector's busy flag.
            8 -> {
                val inspector = this.first as ViewHierarchyInspector
                val rootViewHierarchy = this.second as ViewHierarchy
                SdkLog.verbose("IBG-BR", "Activity view inspection done successfully")
                if (com.instabug.bug.l_2.e().a != null) {
                    val report = com.instabug.bug.l_2.e().a!!
                    report.viewHierarchy = ViewHierarchyInspector.toJson(rootViewHierarchy).toString()
                    // The report is looked up again before the state update; if it is gone by
                    // then, no completion event is posted and isInspecting stays true.
                    if (com.instabug.bug.l_2.e().a != null) {
                        val currentReport = com.instabug.bug.l_2.e().a!!
                        currentReport.viewHierarchyState = 3
                        InspectionEventBus.getInstance().post(InspectionEvent.Status.COMPLETED)
                        inspector.isInspecting = false
                    }
                }
            }
            // Task 9: handles a failed crash upload. A RateLimitedException sets the rate-limit
            // end from the exception's b value, passes the crash and context to m_2.w, and logs a
            // limit notice; any other error is only logged.
            9 -> {
                val uploader = this.first as CrashUploader
                val error = this.second as Throwable
                val dependencies = uploader.dependencies
                if (error is RateLimitedException) {
                    (dependencies.preferences as SdkPreferences).setRateLimitedUntil(error.b)
                    val context = dependencies.context as Context?
                    androidx.appcompat.widget.m_2.w(uploader.crash, context)
                    SdkLog.debug(
                        "IBG-CR",
                        String.format(
                            "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                            "Crashes"
                        )
                    )
                } else {
                    SdkLog.debug("IBG-CR", "Something went wrong while uploading crash")
                }
            }
            // Task 11: with null callbacks nothing is requested. Otherwise the features request
            // goes through the network manager under "CORE", and a JSONException while building it
            // is reported through onFailed instead of thrown.
            11 -> {
                val service = this.first as FeaturesService
                val callbacks = this.second as Request.Callbacks?
                if (callbacks != null) {
                    try {
                        SdkLog.debug("IBG-Core", "Getting enabled features for this application")
                        val request = FeaturesService.buildFeaturesRequest()
                        service.networkManager.doRequest("CORE", 1, request, FeaturesCallback(service, callbacks))
                    } catch (e: JSONException) {
                        callbacks.onFailed(e)
                    }
                }
            }
            // Task 12: forwards the plugin and the possibly null configurations.
            12 -> CrashPlugin.a(this.first as CrashPlugin, this.second as Configurations?)
            // Task 13: first is the Context, second the crash plugin delegate. The configuration
            // handler runs and the crash event handler is registered only when the settings
            // manager and stored configurations both exist.
            13 -> {
                val context = this.first as Context
                val delegate = this.second as CrashPluginDelegate
                if (SettingsManager.getInstance() != null) {
                    val configurations = SettingsHolder.getInstance().configurations
                    if (configurations != null) {
                        val map = C_2.v(configurations.entries)
                        delegate.configurationHandler.value.handleConfiguration(map)
                        ServiceLocator.eventRegistry().register(delegate.crashEventHandler.value)
                    }
                }
                // Both preference singletons are replaced on every run, not created lazily, under
                // the SdkPreferences class lock; the crash preferences come from the service
                // locator's named file.
                synchronized(SdkPreferences::class.java) {
                    SdkPreferences.instance = SdkPreferences(0)
                    val crashPreferences = CrashPreferences()
                    crashPreferences.preferences = ServiceLocator.getPreferences(context, "instabug_crash")
                    CrashPreferences.instance = crashPreferences
                }
                // Crashes are synced first; the sync manager starts only if crash reporting is
                // enabled and at least one crash is cached.
                CrashPluginDelegate.syncCrashes()
                if (CrashState.isCrashReportingEnabled() && CrashCache.count() > 0) {
                    CrashSyncManager.getInstance().start()
                }
            }
            14 -> finishAnnouncement()
            // Task 15: delivers the typeface, possibly null.
            15 -> (this.first as FontCallback).onTypefaceRetrieved(this.second as Typeface?)
            // Task 16: passes the event to each registered store that is a HubEventStore, skipping
            // other store types. runCatching stops at the first store that throws, so later stores
            // miss the event, and the outcome is handed to c_2.j with the error message.
            16 -> {
                val controller = this.first as HubController
                val event = this.second as SdkEvent
                val result = runCatching {
                    TaggedLog.debug("[Hub] Controller received new event " + event)
                    TaggedLog.info("[Hub] Delegating event to registered stores ...", "IBG-Core")
                    for (store in controller.stores.filterIsInstance<HubEventStore>()) {
                        store.onNewEvent(event)
                    }
                }
                com.google.crypto.tink.aead.c_2.j(
                    "[Hub] Error while delegating new event to hub data stores.",
                    null,
                    6,
                    result
                )
            }
            // Task 17: first is the launch id, second the controller. The provider is given the id
            // and asked for the launch directory, which is created; the directories are then
            // trimmed, and every store is initialized with it.
            17 -> {
                val controller = this.second as HubController
                val directoryProvider = controller.directoryProvider
                val launchId = this.first as String
                val result = runCatching {
                    TaggedLog.debug("[Hub] Hub is being initialized with ALID " + launchId)
                    directoryProvider.setLaunchId(launchId)
                    val directory = directoryProvider.invoke() as LaunchDirectory?
                    if (directory != null) {
                        TaggedLog.verbose("[Hub] ALID directory is being created " + directory)
                        DirectoryOperation(DirectorySelector(1), CreateDirectoryOperation()).execute(directory)
                        TaggedLog.info("[Hub] Directories is being trimmed to 100 limit", "IBG-Core")
                        DirectoryOperation(DirectorySelector(0), TrimDirectoriesOperation(1)).execute(directory)
                        TaggedLog.verbose("[Hub] Registered stores is being initialized with " + directory)
                        // All stores start initializing before any is awaited. get() blocks until
                        // each finishes, and a failure from any of them surfaces as an exception
                        // that ends the block.
                        val futures = controller.stores.map { it.initialize(directory) }
                        for (future in futures) {
                            future.get()
                        }
                    } else {
                        TaggedLog.error("[Hub] Directory creation produced null.", "IBG-Core")
                    }
                    // currentDirectory is set even when the provider returned null, but not when
                    // an earlier step threw.
                    controller.currentDirectory = directory
                }
                com.google.crypto.tink.aead.c_2.j("[Hub] Error while initializing hub controller.", null, 6, result)
            }
            // Task 18: wraps the text from first in a deferred task and gives it to the handler's
            // debouncer.
            18 -> {
                val handler = this.second as TextInputHandler
                val task = DeferredTask(15, handler, this.first as String?)
                handler.debouncer.debounce(task)
            }
            19 -> applyTraceFlag()
            20 -> saveTraces()
            21 -> {
                // Task 21: when native UI traces are enabled, the trace manager is told the new
                // session's id; any exception is caught and logged through the handler's logger
                // rather than propagated.
                val sessionHandler = this.first as MilaTiaSessionHandler
                val runningSession = this.second as Session
                val result = runCatching {
                    if (sessionHandler.configurations.isEnabled()) {
                        val manager = sessionHandler.traceManager
                        val id = runningSession.id
                        (manager as MilaTiaManagerImpl).onNewSession(id)
                    }
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    com.google.crypto.tink.aead.c_2.h(
                        sessionHandler.logger,
                        "error while handling native ui traces on new session start",
                        error
                    )
                }
            }
            // Task 22: forwards both objects to the accessor unchanged.
            22 -> {
                androidx.activity.j_2.`_access$addObserverForBackInvoker`(
                    this.first as androidx.activity.j_2,
                    this.second as androidx.activity.w_2
                )
            }
            // Task 23: the same shape as runCommand with the slots swapped. The command is in
            // second, and a() on first runs in finally, even when a null command throws a
            // NullPointerException.
            23 -> {
                val command = this.second as Runnable?
                val executor = this.first as androidx.appcompat.app.i_2.c_2
                try {
                    command!!.run()
                } finally {
                    executor.a()
                }
            }
            24 -> applyLongSparseArray()
            25 -> scheduleDelayedInstall()
            26 -> runCommand()
            27 -> setReportText()
            28 -> showAttachments()
            else -> {
                // Ids without a branch, such as 10, end here. first must be an
                // AttachmentsPresenter, and the attachment in second is added only while its view
                // reference and its view both exist.
                val viewRef = (this.first as AttachmentsPresenter).viewRef
                if (viewRef != null) {
                    val view = viewRef.get() as AttachmentsView?
                    if (view != null) {
                        view.addAttachment(this.second as com.instabug.library.model.b_2?)
                    }
                }
            }
        }
    }
}
