/*
 * Runs one of 29 numbered jobs chosen by type (0 to 28), or, for any other value, back handling on
 * a ComponentActivity. Each branch casts target to the type it needs, so a type and target that
 * don't match throw ClassCastException before any work starts. The runnable keeps no state besides
 * its two fields; every branch works through target or through shared singletons such as
 * InvocationManager, CrashesServiceLocator, DatabaseManager and SdkLogger. Most branches finish
 * quickly, but type 3 loops on the calling thread until the SDK is disabled or the detector is
 * stopped or interrupted.
 */
package app.task

import announcement.db.AnnouncementStore
import app.anr.diagnostics.AnrEventSource
import app.anr.reporting.AnrReporter
import app.anr.sync.AnrsSyncManager
import app.compat.ResourcesHelper
import app.core.InstabugConfigurationProvider
import app.core.SettingsManager
import app.crash.CrashesServiceLocator
import app.crash.callbacks.CrashCallbacks
import app.crash.metadata.IncidentMetadata
import app.crash.settings.CrashSettings
import app.data.hub.DataHubController
import app.data.hub.OldSpansCleaner
import app.db.DatabaseManager
import app.diagnostics.DiagnosticsReporter
import app.diagnostics.events.DiagnosticEvent
import app.dialogs.AddCommentPresenter
import app.dialogs.NewFeatureFragment
import app.dispatch.TaskDispatchRunnable
import app.errors.ErrorHandling
import app.executor.BackgroundExecutor
import app.helpers.CoreHelper
import app.interactions.UserInteractionStore
import app.invocation.ShakeInvoker
import app.invocation.TwoFingerSwipeInvoker
import app.jobs.JobRunner
import app.log.CoreLogger
import app.modal.ProactiveBugsModalPresenter
import app.modes.ModeHandler
import app.repro2.ReproCleaner
import app.repro2.ScreenshotsDirManager
import app.runnables.IndexedRunnable
import app.sdk.CustomText
import app.sdk.SdkState
import app.session.FileOperationFactory
import app.session.SessionDirectories
import app.snackbar.SnackbarTouchListener
import app.surveys.db.SurveysDbHelper
import app.surveys.model.SurveyModel
import app.sync2.ThrowingRunnable
import app.ui.picker.DatePickerFragment
import app.ui.picker.TimePickerFragment
import app.milatia.MilaTiaFeatureHandler
import app.uploader.ReportUploader
import app.user.UserManager
import app.util.CustomTextResolver
import app.util.LayoutUtils
import app.util.SdkLogger
import app.util.comparators.IndexedComparator
import app.announcement.model.Announcement
import anr.AnrDetectorThread

import android.app.ActivityManager
import android.graphics.drawable.AnimationDrawable
import android.os.Debug
import android.view.View
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.crypto.tink.aead.c_2
import com.instabug.bug.BugPlugin
import com.instabug.bug.BugReporting
import com.instabug.bug.invocation.invoker.FloatingButtonInvoker
import com.instabug.crash.CrashPlugin
import com.instabug.featuresrequest.R_2
import com.instabug.featuresrequest.ui.custom.IbFrRippleView
import com.instabug.featuresrequest.ui.custom.SnackbarLayout
import com.instabug.featuresrequest.ui.custom.b_2
import com.instabug.featuresrequest.ui.custom.f

import java.io.IOException
import java.lang.reflect.Method

import org.json.JSONException

/**
 * Runnable whose work is selected by [type]; [target] is the object the work acts on.
 */
class MultiTaskRunnable(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    /**
     * Types 3 and 25 can block the calling thread: type 3 until its loop ends, and type 25 until
     * every store's cleanse future completes. Some branches handle their own errors and some let
     * them escape from run, so behaviour on failure differs by type.
     */
    override fun run() {
        when (type) {
            0 -> {
                val manager = target as InvocationManager
                // Locks the manager itself, so update() cannot overlap other code that
                // synchronizes on the same InvocationManager instance.
                synchronized(manager) {
                    manager.update()
                }
            }

            1 -> {
                (target as IbFrRippleView).invalidate()
            }

            2 -> {
                val id = target as String
                InstabugConfigurationProvider.getInstance()
                Preconditions.remove(InstabugConfigurationProvider.getInstabugLogFile(), id)
            }

            3 -> {
                val detector = target as AnrDetectorThread
                // Polls every 500 ms for an ANR reported for this process
                while (SdkState.isEnabled() && !detector.isInterrupted && !detector.stopped) {
                    // While a debugger is attached or awaited, detection is skipped, but the 500
                    // ms sleep below still runs, so the loop keeps polling.
                    if (!Debug.isDebuggerConnected() && !Debug.waitingForDebugger()) {
                        val context = SdkState.getApplicationContext()
                        var errorState: ActivityManager.ProcessErrorStateInfo? = null
                        if (context != null) {
                            val processesInErrorState =
                                (context.getSystemService("activity") as ActivityManager).processesInErrorState
                            if (processesInErrorState != null) {
                                try {
                                    // Keeps the last entry whose pid matches this process. An
                                    // exception while iterating is swallowed, and errorState keeps
                                    // whatever was found before it.
                                    for (info in processesInErrorState) {
                                        if (info.pid == android.os.Process.myPid()) {
                                            errorState = info
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                        // anrReported acts as a latch: it is set after the first NOT_RESPONDING
                        // state and cleared only once no error state exists for this process. A
                        // single ANR is reported once, however many polls see it. While the latch
                        // is set and the error state persists, nothing happens.
                        val anrReported = detector.anrReported
                        if (!anrReported && detector.anrListener != null) {
                            // condition 2 is ProcessErrorStateInfo.NOT_RESPONDING. A crashed state
                            // (condition 1) is neither reported here nor clears the latch, because
                            // errorState is non-null.
                            if (errorState != null && errorState.condition == 2) {
                                try {
                                    DiagnosticsReporter.getInstance()
                                        .report(DiagnosticEvent(AnrEventSource(), "captured", "sdk"))
                                    CrashesServiceLocator.eventTracker.track("Anr")
                                    val shortMsg = errorState.shortMsg
                                    val longMsg = errorState.longMsg
                                    val message = if (longMsg != null) {
                                        // Caps the message at 199 characters: a 250-character
                                        // longMsg becomes substring(0, 199), a 199-character one
                                        // is kept whole, and a null longMsg gives an empty string.
                                        if (longMsg.length >= 200) longMsg.substring(0, 199) else longMsg
                                    } else {
                                        ""
                                    }
                                    val metadata = IncidentMetadata.create()
                                    val anr = detector.anrFactory.create(shortMsg, message, metadata)
                                    // The factory may return null; then nothing is stored,
                                    // reported or synced, but the latch below is still set.
                                    if (anr != null) {
                                        CrashesServiceLocator.getAnrRepository().insert(anr)
                                        anr.reportState = 1
                                        AnrReporter.report(anr)
                                        AnrsSyncManager.getInstance().sync()
                                    }
                                } catch (e: JSONException) {
                                    SdkLogger.e(
                                        "IBG-CR",
                                        "Couldn't create a new ANR object due to a JSON exception", e
                                    )
                                } catch (e: IOException) {
                                    SdkLogger.e(
                                        "IBG-CR",
                                        "Couldn't create a new ANR object due to an IO exception", e
                                    )
                                }
                                // Set even when creation threw a JSONException or IOException or
                                // returned null, so a failed attempt is not retried for the same
                                // error state. Any other exception escapes the try and ends the
                                // loop.
                                detector.anrReported = true
                            }
                        } else if (errorState == null) {
                            // The recovery event is tracked only on the change from reported to
                            // not reported, not on every poll that finds no error.
                            if (anrReported) {
                                CrashesServiceLocator.eventTracker.track("Anr Recovery")
                            }
                            detector.anrReported = false
                        }
                    }
                    // When Thread.sleep throws it clears the current thread's interrupt status and
                    // the exception is swallowed, so the loop continues unless SdkState,
                    // detector.isInterrupted or detector.stopped ends it.
                    try {
                        Thread.sleep(500L)
                    } catch (e: InterruptedException) {
                    }
                }
            }

            4 -> {
                val invoker = target as FloatingButtonInvoker
                invoker.s.a()
                // When lastUsedInvoker is null, the invoker is not recorded, but invoker.s.a() has
                // already run.
                val lastUsedInvoker = InvocationManager.getInstance().lastUsedInvoker
                lastUsedInvoker?.set(invoker)
            }

            5 -> {
                val invoker = target as ShakeInvoker
                SdkLogger.d("IBG-Core", "Shake detected, invoking SDK")
                val lastUsedInvoker = InvocationManager.getInstance().lastUsedInvoker
                // Recording comes before the invocation request, so code reached from
                // onInvocationRequested that reads lastUsedInvoker sees this shake invoker.
                lastUsedInvoker?.set(invoker)
                invoker.invocationListener.onInvocationRequested()
            }

            6 -> {
                val gestureListener = target as TwoFingerSwipeInvoker.GestureListener
                SdkLogger.d("IBG-Core", "Two fingers swiped left, invoking SDK")
                val lastUsedInvoker = InvocationManager.getInstance().lastUsedInvoker
                // The invoker recorded and invoked belongs to the gesture listener; target itself
                // is never stored.
                val invoker = gestureListener.invoker
                lastUsedInvoker?.set(invoker)
                invoker.invocationListener.onInvocationRequested()
            }

            7 -> {
                val fragment = target as NewFeatureFragment
                // A fragment with no context does nothing at all, so no toast is built.
                if (fragment.context != null) {
                    var message: String? = CustomTextResolver.resolve(
                        CustomText.Key.FEATURES_REQUEST_ADD_FEATURE_TOAST,
                        fragment.getString(R_2.string.feature_requests_new_toast_message)
                    )
                    val layout = fragment.rootLayout
                    // When CustomTextResolver returns null, the same string resource used as its
                    // default is loaded again as a fallback.
                    if (message == null) {
                        message = fragment.getString(R_2.string.feature_requests_new_toast_message)
                    }
                    val snackbar = b_2(layout)
                    snackbar.c.messageView?.text = message
                    snackbar.d = 0
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white.
                    snackbar.c.actionView?.setTextColor(-1)
                    // The close icon goes on the leading side of the message
                    if (LayoutUtils.isRtl(fragment.context)) {
                        val closeIcon = R_2.drawable.ibg_core_ic_close
                        val messageView = snackbar.c.messageView
                        val context = snackbar.b
                        val drawable = ResourcesHelper.getDrawable(context, closeIcon)
                            ?: throw IllegalArgumentException("resource_id is not a valid drawable!")
                        // Converts 24 dp to pixels: a densityDpi of 480 gives 480 / 160 * 24 = 72
                        // px, and 420 gives 63.0 px, truncated to 63 by toInt.
                        val scaledDrawable = snackbar.a(
                            drawable,
                            (context.resources.displayMetrics.densityDpi / 160.0f * 24.0f).toInt()
                        )
                        if (messageView != null) {
                            // compoundDrawables is ordered left, top, right, bottom. This branch
                            // replaces index 0 and keeps the other three.
                            val compoundDrawables = messageView.compoundDrawables
                            messageView.setCompoundDrawables(
                                scaledDrawable, compoundDrawables[1],
                                compoundDrawables[2], compoundDrawables[3]
                            )
                        }
                    } else {
                        val closeIcon = R_2.drawable.ibg_core_ic_close
                        val messageView = snackbar.c.messageView
                        val context = snackbar.b
                        val drawable = ResourcesHelper.getDrawable(context, closeIcon)
                            ?: throw IllegalArgumentException("resource_id is not a valid drawable!")
                        val scaledDrawable = snackbar.a(
                            drawable,
                            (context.resources.displayMetrics.densityDpi / 160.0f * 24.0f).toInt()
                        )
                        if (messageView != null) {
                            // Here the icon replaces index 2 (right), and the existing left, top
                            // and bottom drawables stay in place.
                            val compoundDrawables = messageView.compoundDrawables
                            messageView.setCompoundDrawables(
                                compoundDrawables[0], compoundDrawables[1],
                                scaledDrawable, compoundDrawables[3]
                            )
                        }
                    }
                    val snackbarLayout: SnackbarLayout = snackbar.c
                    snackbarLayout.c = 3000
                    snackbarLayout.setBackgroundColor(fragment.resources.getColor(R_2.color.ib_fr_new_feature_toast_bg))
                    val textView = snackbarLayout.findViewById<TextView>(R_2.id.snackbar_text)
                    // When the layout has no snackbar_text view, the queueing block and the touch
                    // listener below are both skipped.
                    if (textView != null) {
                        textView.setTextColor(-1)
                        val manager = f.a()
                        val duration = snackbar.d
                        val callback = snackbar.e
                        // Every read and write of manager.c and manager.d in this block happens
                        // under the lock on manager.a, so these steps do not interleave with other
                        // code holding that lock.
                        synchronized(manager.a) {
                            val current = manager.c
                            var next = manager.d
                            // A current entry for this callback is rescheduled; otherwise the
                            // toast is queued as next.
                                if (current != null && manager.e(callback)) {
                                    current.b = duration
                                    manager.b.removeCallbacksAndMessages(current)
                                    manager.d(current)
                                } else {
                                    val queued = manager.d
                                    // A queued entry is reused only when its callback is the same
                                    // instance (===); otherwise a new entry replaces manager.d.
                                    if (queued != null && callback != null && queued.a.get() === callback) {
                                        queued.b = duration
                                    } else {
                                        next = f.b_2(duration, callback)
                                    }
                                    manager.c = current
                                    manager.d = next
                                    if (current == null || !f.c(current, 4)) {
                                        manager.c = null
                                        val pending = manager.d
                                        if (pending != null) {
                                            manager.c = pending
                                            manager.d = null
                                            // When get() yields null, manager.c is reset to null,
                                            // so an entry with no callback is not kept as current.
                                            val pendingCallback = pending.a.get() as f.a_2?
                                            if (pendingCallback != null) {
                                                pendingCallback.a()
                                            } else {
                                                manager.c = null
                                            }
                                        }
                                    }
                                }
                        }
                        // The touch listener is attached after the toast is queued, and only when
                        // snackbar_text exists.
                        snackbar.c.setOnTouchListener(SnackbarTouchListener(snackbar))
                    }
                }
            }

            8 -> {
                val presenter = target as AddCommentPresenter
                val email = UserManager.getEmail()
                // The email is set on the presenter here, and it is also passed to the main-thread
                // task together with the name.
                presenter.userEmail = email
                val settings = androidx.core.view.d_2.k()
                // enteredName stays empty when d_2.k() or the preferences are null, and getString
                // also falls back to an empty string when no name is saved.
                var enteredName: String? = ""
                if (settings != null) {
                    val preferences = SettingsManager.getInstance().preferences
                    if (preferences != null) {
                        enteredName = preferences.getString("entered_name", "")
                    }
                }
                // The result is delivered through TaskDispatchRunnable type 2 posted to the main
                // thread. The presenter is not called directly from this thread.
                BackgroundExecutor.runOnMainThread(TaskDispatchRunnable(presenter, email, enteredName, 2))
            }

            9 -> {
                val handler = target as ModeHandler
                val config = handler.modeConfig
                // A mode of 0 goes to CoreLogger.handleModeDisabled, and the receiver is not
                // updated. Any other mode passes the config value to the receiver.
                if (config.getMode() != 0) {
                    handler.receiver.update(config.getValue())
                } else {
                    CoreLogger.handleModeDisabled()
                }
            }

            10 -> {
                val state = target as WelcomeMessageState
                try {
                    // BETA maps to 1 and LIVE to 2; every other WelcomeMessageState constant maps
                    // to 0. A null target throws at the cast above, outside this try.
                    val stateValue = when (state) {
                        WelcomeMessageState.BETA -> 1
                        WelcomeMessageState.LIVE -> 2
                        else -> 0
                    }
                    // The method is looked up by exact name with a primitive int parameter, so a
                    // boxed Integer overload would not match. setAccessible(true) allows calling a
                    // non-public method.
                    val declaredMethod: Method = BugReporting::class.java.getDeclaredMethod(
                        "setWelcomeMessageState",
                        Int::class.javaPrimitiveType
                    )
                    declaredMethod.isAccessible = true
                    declaredMethod.invoke(BugReporting::class.java, stateValue)
                    declaredMethod.isAccessible = false
                } catch (e: Exception) {
                    okhttp3.internal.http2.a_2.c(
                        e,
                        StringBuilder("something went wrong while calling by reflection class not found "),
                        "IBG-Core"
                    )
                }
            }

            11 -> {
                val runner = target as JobRunner
                // Only hands IndexedRunnable type 6 to the runner's own executor and returns
                // without waiting for it.
                val task = IndexedRunnable(runner, 6)
                runner.executor.execute(task)
            }

            12 -> {
                val task = target as ThrowingRunnable
                // Only Exception is caught and printed; an Error thrown by runThrowing propagates
                // out of run.
                try {
                    task.runThrowing()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            13 -> {
                val task = target as Runnable
                // When BackgroundExecutor.getInstance() is null, the task is dropped without
                // running or logging.
                if (BackgroundExecutor.getInstance() != null) {
                    try {
                        task.run()
                    } catch (e: Throwable) {
                        if (e is OutOfMemoryError) {
                            SdkLogger.e("IBG-Core", "low memory, can't run i/o task", e)
                        } else {
                            SdkLogger.e("IBG-Core", "Error while running IO task", e)
                        }
                    }
                }
            }

            14 -> {
                val presenter = target as ProactiveBugsModalPresenter
                // The disposable is released before the plugin state changes. The safe cast leaves
                // the state untouched when the lookup yields null or a non-BugPlugin object.
                CoreHelper.dispose(presenter.disposable)
                val plugin = com.instabug.library.core.plugin.d_2.a(BugPlugin::class.java)
                (plugin as? BugPlugin)?.setState(0)
            }

            15 -> {
                // Only a throwable raised while reading CrashSettings is logged; the selected
                // value itself is not used further.
                val error = runCatching {
                    val callbacks = CrashCallbacks
                    if (!CrashSettings.getInstance().isEnabled()) null else callbacks
                }.exceptionOrNull()
                if (error != null) {
                    SdkLogger.e("IBG-CR", "Something went wrong while calling OnCrashSentCallback", error)
                }
            }

            16 -> {
                val dirManager = target as ScreenshotsDirManager
                val directories = dirManager.getDirectories(false)
                // Keeps at most four directories, deleting from the end of the sorted list
                val trimResult = runCatching {
                    if (directories.size >= 5) {
                        // Worked cases: 5 directories give delta 1, which passes the check, and
                        // one directory is deleted. 6 directories give delta 2, which fails the
                        // check, yet both are still deleted, leaving 4. Fewer than 5 directories
                        // change nothing.
                        val delta = directories.size - 4
                        val deltaCheck = runCatching {
                            check(delta <= 1) { "Max delta exceeded." }
                        }
                        c_2.j("Repro screenshots dirs exceeded max allowed delta.", null, 6, deltaCheck)
                        // Deletions take entries from the end of the list as ordered by
                        // IndexedComparator(1), not from the order getDirectories returned.
                        val sorted = directories.sortedWith(IndexedComparator(1)).toMutableList()
                        for (i in 0 until delta) {
                            val directory = sorted.removeLastOrNull()
                            directory?.deleteRecursively()
                        }
                    }
                }
                // Anything thrown while trimming, such as a failing sort or delete, is captured in
                // trimResult and not thrown from run.
                c_2.j("Couldn't trim repro screenshots old dirs.", null, 6, trimResult)
            }

            17 -> {
                (target as ReproCleaner).clean()
            }

            18 -> {
                // Restores the saved visibility of each view
                val visibilities = target as HashMap<*, *>?
                if (visibilities != null && visibilities.size != 0) {
                    // Keys must be Views and values Ints. A mismatched entry throws
                    // ClassCastException partway through, and views visited before it keep their
                    // restored visibility.
                    for ((view, visibility) in visibilities) {
                        (view as View).visibility = visibility as Int
                    }
                }
            }

            19 -> {
                val announcements = AnnouncementStore.getAll()
                if (!announcements.isEmpty()) {
                    val userUuid = UserManager.getUserUuid()
                    // Only announcements that have a stored interaction for the current user are
                    // collected and passed to updateAll; the others are left as stored.
                    val updated = ArrayList<Announcement>()
                    for (announcement in announcements) {
                        val interaction = UserInteractionStore.retrieve(userUuid, 1, announcement.id)
                        if (interaction != null) {
                            announcement.userInteraction = interaction
                            updated.add(announcement)
                        }
                    }
                    if (!announcements.isEmpty()) {
                        AnnouncementStore.updateAll(updated)
                    }
                }
            }

            20 -> {
                (target as DatePickerFragment).eventBus.f(
                    DatePickerFragment.DatePickerShownEvent()
                )
            }

            21 -> {
                (target as TimePickerFragment).eventBus.f(
                    TimePickerFragment.TimePickerShownEvent()
                )
            }

            22 -> {
                val uploader = target as ReportUploader
                val error = runCatching {
                    uploader.upload()
                }.exceptionOrNull()
                if (error != null) {
                    // An InterruptedException is rethrown so the interruption reaches the caller
                    // instead of being reported. runCatching catches every other Throwable,
                    // including Errors.
                    if (error is InterruptedException) {
                        throw error
                    }
                    ErrorHandling.report(error)
                    // An OutOfMemoryError reaches both ErrorHandling.report and reportOutOfMemory.
                    if (error is OutOfMemoryError) {
                        ErrorHandling.reportOutOfMemory(error)
                    }
                }
            }

            23 -> {
                (target as CrashPlugin).subscribeOnSDKEvents()
            }

            24 -> {
                (target as AnimationDrawable).start()
            }

            25 -> {
                val controller = target as DataHubController
                val result = runCatching {
                    CoreLogger.logDebug("[Hub] Controller is being cleansed.", "IBG-Core")
                    CoreLogger.logVerbose("[Hub] Delegating cleansing command to registered store ...", "IBG-Core")
                    val stores = controller.stores
                    // map starts every store's cleanse before any get, so the loop below waits on
                    // all of them. The first failing get aborts the rest of the block, including
                    // the old-spans cleanup.
                    val futures = stores.map { it.cleanse() }
                    for (future in futures) {
                        future.get()
                    }
                    CoreLogger.logVerbose("[Hub] Deleting old spans directories ...", "IBG-Core")
                    val operationFactory = FileOperationFactory(0)
                    val sessionDirectories = SessionDirectories()
                    val directory = controller.directory
                    // When the controller has no directory, old-span cleanup is skipped, and the
                    // block's result is null instead of failing.
                    if (directory != null) OldSpansCleaner(sessionDirectories, operationFactory).clean(directory) else null
                }
                c_2.j("[Hub] Error while cleansing hub data stores.", null, 6, result)
            }

            26 -> {
                val survey = target as SurveyModel
                // Locking on the SurveysDbHelper class serializes this insert with any other code
                // that synchronizes on that class.
                synchronized(SurveysDbHelper::class.java) {
                    val databaseConnection = DatabaseManager.getInstance().openDatabase()
                    try {
                        SurveysDbHelper.insert(databaseConnection, survey)
                    } catch (e: Exception) {
                        CoreHelper.logError("survey insertion failed due to " + e.message, "IBG-Surveys", e)
                    }
                }
            }

            27 -> {
                (target as RecyclerView.e_2?)?.j()
            }

            28 -> {
                val featureHandler = target as MilaTiaFeatureHandler
                val result = runCatching {
                    featureHandler.refresh()
                    // When handlerProvider returns null, the refresh above is the only effect.
                    val traceHandler = featureHandler.handlerProvider()
                    if (traceHandler != null) {
                        // Registration requires both the feature flag and the MilaTia setting.
                        // refresh runs first, so both checks read the refreshed state.
                        val enabled = featureHandler.isFeatureEnabled() && featureHandler.settings.isMilaTiaEnabled()
                        val registry = featureHandler.registry
                        if (enabled) {
                            traceHandler.register()
                            registry.add(traceHandler)
                        } else {
                            traceHandler.unregister()
                            // Unregistering removes the handler through registry.handlers
                            // directly, while registering goes through registry.add.
                            registry.handlers.remove(traceHandler)
                        }
                    }
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    // Any throwable from refresh, register or unregister is logged under the
                    // feature handler's own tag and not rethrown.
                    c_2.h(featureHandler.tag, "Error while handling MilaTia feature state changed", error)
                }
            }

            else -> {
                // Reached for any type outside 0 to 28, including negative values.
                val activity = target as ComponentActivity
                try {
                    ComponentActivity.`access$onBackPressed$s1027565324`(activity)
                } catch (e: IllegalStateException) {
                    // Only these two exact messages are swallowed: back handling after the state
                    // was saved, and a missing fragment host handler. A differently worded message
                    // or any other exception type propagates.
                    if (e.message != "Can not perform this action after onSaveInstanceState") {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw e
                    }
                }
            }
        }
    }
}
