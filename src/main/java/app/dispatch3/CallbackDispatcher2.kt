/*
 * Routes many unrelated platform and library callbacks through one class: each instance holds a
 * target object and an integer kind, and every interface method casts target to the type its
 * branch expects before acting on it. Methods with several branches pick one by kind, while
 * methods without a when block ignore kind and always use the same cast. The dispatcher keeps no
 * state of its own; every change it makes lands on the target or on shared singletons and
 * locators. A kind paired with the wrong target type fails with a ClassCastException at the first
 * cast.
 */
package app.dispatch3

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.ui.graphics.colorspace.h_2
import androidx.compose.ui.graphics.colorspace.p_2
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.actions.ActionItem
import app.agentlog.AgentLog
import app.bus.CoreEventBus
import app.capture.CaptureCallback
import app.captureevents.CaptureResult
import app.welsaria.CoreLogger
import app.welsaria.DeviceInfoReader
import app.welsaria.FileListing
import app.welsaria.LayoutObserver
import app.core.CoreSettings
import app.core.CoreState
import app.core.CoreTask
import app.core.FeatureState2
import app.core.FeaturesFetchTask
import app.core.InitTask
import app.core.SdkCore
import app.detail.DetailListener
import app.detail.DetailView
import app.diagnostics.DiagnosticsManager
import app.diagnostics.DiagnosticsTask
import app.events.ActionHandler
import app.events.StateHandler
import app.functions.Callback2
import app.functions.Consumer2
import app.functions.Supplier2
import app.guard.Callbacks
import app.lambda.TriFunction
import app.lifecycle.SessionState
import app.locator.DiagnosticsLocator
import app.math.RangeUtils
import app.metrics.MetricsRegistry
import app.migration.LegacyDbMigration
import app.overlay.OverlayController
import app.presenter.DispatchConsumer
import app.presenter.DispatchRunnable
import app.recording.RecordingSession
import app.result.Outcome
import app.runtime.RuntimeSettings
import app.screens.ActivityState
import app.screens.ActivityTracker
import app.screenshot.FeatureFlags
import app.sessions.SessionLocator
import app.settings.SettingsStore
import app.sync.SyncConfigParser
import app.sync2.ValueTask
import app.tasks.RecordTask
import app.threading.ThreadPools
import app.trackertasks.TrackerTask
import app.tracking.SessionTracker
import app.transport.ContextScheduler
import app.transport.TransportUploader
import app.logging.SessionEndWriter
import app.userinfo.UserSession
import app.windows.WindowRootInfo
import com.dynatrace.android.agent.u_2
import com.dynatrace.android.agent.w_2
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity
import com.symezo.frontlinemobile.feature.absences.adapter.AbsenceAdapter
import com.symezo.frontlinemobile.feature.absences.adapter.LeaveBalanceAdapter
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesOverviewFragment
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesWidgetFragment
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesWidgetFragment
import com.symezo.frontlinemobile.feature.calendar.activity.CalendarActivity
import com.symezo.frontlinemobile.feature.home.activity.ValuePredicateAdapter
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthMainFragment
import com.symezo.frontlinemobile.feature.inbox.activity.InboxActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.OrgPickerActivity
import com.symezo.frontlinemobile.feature.settings.activity.DiagnosticsActivity
import com.symezo.frontlinemobile.feature.settings.activity.ResetRegistrationCallback
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockEventDetailsActivity
import com.symezo.frontlinemobile.model.EntitlementBalance
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.util.CompatUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import java.io.Serializable
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.Executor
import java8.util.stream.StreamSupport
import kotlin.collections.t_2
import okhttp3.k_2
import org.joda.time.LocalDate
import org.json.JSONException
import org.json.JSONObject

// Shared callback object: [kind] selects which body runs and [target] is the object it acts on.
class CallbackDispatcher2(
    val target: Any?,
    val kind: Int,
) : ActionItem.Listener,
    LayoutObserver.Callback, ActionHandler, Callbacks.Sink, StateHandler,
    ValueTask, k_2.b_2, h_2, u_2.a_2, Consumer2, Callback2, ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener, Supplier2, OnCompleteListener<Any> {

    /**
     * Expects a Pair whose first value is a Canvas and whose second is a HashMap keyed by views.
     * Each key view is set to INVISIBLE, which keeps its layout space but leaves it out of the
     * drawing, before the target's root view draws onto the canvas. The views are not made visible
     * again here, and the same pair is returned.
     */
    override fun apply(value: Any?): Any? {
        val pair = value as Pair<*, *>
        for (view in (pair.second as HashMap<*, *>).keys) {
            (view as View).visibility = View.INVISIBLE
        }
        (target as WindowRootInfo).rootView.draw(pair.first as Canvas)
        return pair
    }

    /**
     * Branches on kind: 3, 7, 10, 13 and 18 to 21 each have their own body, and every other kind
     * is treated as the professional growth fragment.
     */
    override fun accept(value: Any?) {
        when (kind) {
            3 -> {
                val core = target as SdkCore
                val state = value as SessionState
                // A START state runs this block and then the later else-if block for START, in
                // that order. A FINISH state runs only the FINISH block, and any other state does
                // nothing.
                if (state == SessionState.START) {
                    val tracker = MetricsRegistry.instance.sessionTracker()
                    SessionTracker.executor().execute(TrackerTask(tracker, 1))
                    val diagnosticsTask = synchronized(DiagnosticsLocator::class.java) {
                        DiagnosticsTask()
                    }
                    // The diagnostics task only runs when this feature flag is on, and then on a
                    // named single-thread executor fetched under the locator's lock.
                    if (FeatureFlags.isEnabled("INSTABUG")) {
                        val executor: Executor = synchronized(DiagnosticsLocator.lock) {
                            ThreadPools.getSingleThreadExecutor("ibg-diagnostics-executor")
                        }
                        executor.execute(DispatchRunnable(diagnosticsTask, 21))
                    }
                    DiagnosticsManager.instance.start()
                    // The handler is looked up again for each call, so begin and then flush both
                    // go to the current handler. When no handler exists, both calls are skipped.
                    SessionLocator.getSessionHandler()?.begin()
                    SessionLocator.getSessionHandler()?.flush()
                }
                if (state == SessionState.FINISH) {
                    // The timestamp is taken before any plugin or state work, so the recorded end
                    // time matches when FINISH arrived.
                    val now = System.currentTimeMillis()
                    // If holder.extra is not an Executor, the cast throws inside this try. Any
                    // failure to schedule the write is logged and does not stop the rest of the
                    // FINISH handling.
                    try {
                        val holder = CoreLogger.logHolder
                        if (holder != null) {
                            val task = SessionEndWriter(holder, now)
                            (holder.extra as Executor).execute(task)
                        }
                    } catch (e: Exception) {
                        Log.e("IBG-Core", e.message, e)
                    }
                    val lock = com.instabug.library.core.plugin.d_2.a
                    val pluginsReady = synchronized(lock) {
                        com.instabug.library.core.plugin.d_2.e()
                    }
                    // An InitTask for the core is posted only when the check made under the lock
                    // returns false.
                    if (!pluginsReady) {
                        ThreadPools.post(InitTask(core))
                    }
                    if (CoreSettings.getInstance().state as FeatureState2 == FeatureState2.DISABLED) {
                        core.refreshState()
                    }
                    // Every plugin is asked to sleep, and the current state is cleared, only when
                    // the check inside this lock passes. The START path mirrors this with wake().
                    synchronized(lock) {
                        if (com.instabug.library.core.plugin.d_2.c("sleep()")) {
                            for (plugin in com.instabug.library.core.plugin.d_2.b as ArrayList<com.instabug.library.core.plugin.a_2>) {
                                plugin.sleepIfPossible()
                            }
                            CoreState.current = null
                        }
                    }
                } else if (state == SessionState.START) {
                    // The parser always receives a string. It gets the stored sessions sync JSON
                    // when the first lookup is non-null and preferences exist, and "{}" when
                    // preferences are missing, the key is absent or the lookup returned null.
                    val settings = androidx.core.view.d_2.k()
                    val fallback = "{}"
                    val syncConfig = if (settings != null) {
                        val prefs = SettingsStore.getInstance().prefs
                        SyncConfigParser.parse(
                            if (prefs != null) prefs.getString("ib_sessions_sync_configurations", "{}") else fallback
                        )
                    } else {
                        SyncConfigParser.parse("{}")
                    }
                    core.syncHolder.config = syncConfig
                    val context = core.context()
                    // Reading the version code through a weak reference means a cleared or null
                    // context yields -1L instead of a crash.
                    val contextRef: Reference<Context> = WeakReference(context)
                    val versionName = DeviceInfoReader.readVersionName()
                    val refContext = contextRef.get()
                    val versionCode = if (refContext != null) DeviceInfoReader.readVersionCode(refContext) else -1L
                    val appToken = RuntimeSettings.getInstance().appToken
                    val sessionInfo = com.instabug.library.model.l_2()
                    sessionInfo.a = appToken
                    sessionInfo.b = versionName
                    sessionInfo.c = "13.3.0"
                    sessionInfo.d = versionCode
                    // As in the FINISH path, a failure to schedule this record is logged and does
                    // not stop the rest of START.
                    try {
                        val holder = CoreLogger.logHolder
                        if (holder != null) {
                            val task = RecordTask(6, holder, sessionInfo)
                            (holder.extra as Executor).execute(task)
                        }
                    } catch (e: Exception) {
                        Log.e("IBG-Core", e.message, e)
                    }
                    core.debouncer.debounce(CoreTask(core, 2))
                    // The guard keeps repeated START events from adding a second event-bus
                    // subscriber, so only the first START subscribes.
                    if (core.subscription == null) {
                        core.subscription = CoreEventBus.subscribe(DispatchConsumer(core, 1))
                    }
                    core.refreshState()
                    val lock = com.instabug.library.core.plugin.d_2.a
                    synchronized(lock) {
                        if (com.instabug.library.core.plugin.d_2.c("wake()")) {
                            for (plugin in com.instabug.library.core.plugin.d_2.b as ArrayList<com.instabug.library.core.plugin.a_2>) {
                                plugin.wakeIfPossible()
                            }
                        }
                    }
                    // With no context reference nothing is fetched. With a reference whose context
                    // has been collected, an error is logged instead of posting the features
                    // fetch.
                    val contextReference = core.contextRef
                    if (contextReference != null) {
                        val currentContext = contextReference.get()
                        if (currentContext != null) {
                            ThreadPools.post(FeaturesFetchTask(currentContext, 0))
                        } else {
                            CoreLogger.logError("IBG-Core", "Couldn't fetch plan features because Context was null.")
                        }
                    }
                }
            }

            // Status codes map as follows. 1 stores result.extra and does not release. 2 delivers
            // the URI. 0 resets the recording and delivers the URI. 4 resets and delivers null. 3
            // resets without delivering. For statuses 0, 2, 3 and 4 the callback is then released,
            // and any other status returns without releasing.
            7 -> {
                val result = value as CaptureResult
                val callback = target as CaptureCallback
                val status = result.status
                if (status == 1) {
                    com.instabug.bug.l_2.e().d = result.extra
                } else {
                    val uri = result.uri
                    if (status != 2) {
                        if (status != 0) {
                            if (status == 4) {
                                RecordingSession.getInstance().reset()
                                CaptureCallback.deliver(null)
                            } else {
                                if (status != 3) {
                                    return
                                }
                                RecordingSession.getInstance().reset()
                            }
                        } else {
                            RecordingSession.getInstance().reset()
                            CaptureCallback.deliver(uri)
                        }
                    } else {
                        CaptureCallback.deliver(uri)
                    }
                    callback.release()
                }
            }

            // Only the first element of the target array is logged, at debug level on success and
            // at error level on failure.
            10 -> {
                val success = value as Boolean
                val messages = target as Array<String>
                if (!success) {
                    CoreLogger.logError("IBG-Core", messages[0])
                } else {
                    CoreLogger.logDebug("IBG-Core", messages[0])
                }
            }

            // RESUMED moves the overlay onto a resumed bottom-sheet dialog's window, and DETACHED
            // reattaches it to the current activity with no window. Other states are ignored.
            13 -> {
                val controller = target as OverlayController
                val state = value as ActivityState
                if (state == ActivityState.RESUMED) {
                    val tracker = ActivityTracker.instance
                    val reference = tracker.currentFragmentRef
                    // The cached weak fragment reference is preferred, and the tracker's lookup is
                    // used only when that reference is missing or cleared.
                    val current = if (reference != null && reference.get() != null) {
                        reference.get()
                    } else {
                        tracker.findCurrentFragment()
                    }
                    if (current is BottomSheetDialogFragment) {
                        var window: Window? = null
                        val fragment = current as DialogFragment
                        // A window is used only from a dialog that exists and belongs to a
                        // fragment that is resumed, not being removed and not detached. Otherwise
                        // window stays null and the overlay is left as it is.
                        if (fragment.dialog != null && fragment.isResumed && !fragment.isRemoving && !fragment.isDetached) {
                            window = fragment.dialog!!.window
                        }
                        val activity = ActivityTracker.instance.getCurrentActivity()
                        if (activity != null && window != null) {
                            // The overlay is dismissed before attaching, so it is never attached
                            // twice.
                            controller.dismiss()
                            controller.attach(activity, window)
                        }
                    }
                } else if (state == ActivityState.DETACHED) {
                    controller.dismiss()
                    val activity = ActivityTracker.instance.getCurrentActivity()
                    if (activity != null) {
                        controller.attach(activity, null)
                    }
                }
            }

            18 -> {
                val activity = target as AbsencesActivity
                val profile = activity.sessionStorageService.loginProfile
                // Without a login profile the previous leaveBalancesHidden value is kept, but the
                // content is refreshed either way.
                if (profile != null) {
                    activity.leaveBalancesHidden = !profile.hasLeaveBalances
                }
                activity.refreshContent()
            }

            19 -> {
                val fragment = target as AbsencesWidgetFragment
                val bff = fragment.absenceService.getAbsenceBucket()
                fragment.hideProgress()
                if (bff != null && bff.absencesByMonth.isNotEmpty()) {
                    fragment.emptyText.visibility = View.GONE
                    var totalAbsences = 0
                    for (month in bff.absencesByMonth) {
                        totalAbsences += month.absences.size
                    }
                    // The bubble shows the total only when there are more than three absences. For
                    // months holding 2, 1 and 4 absences, it shows "7".
                    if (totalAbsences > 3) {
                        fragment.widgetHeader().setBubbleColors(0)
                        fragment.widgetHeader().setRightBubbleText(totalAbsences.toString())
                        fragment.widgetHeader().setRightBubbleVisible(true)
                    }
                    // Count the months needed to show the first three absences.
                    var countedAbsences = 0
                    var monthCount = 0
                    var shownAbsences = 3
                    var hasMore = false
                    // For months holding 2, 1 and 4 absences, months one and two are counted
                    // (running totals 2, then 3). Month three pushes the total to 7 and sets
                    // hasMore, so the adapter gets 2 + 3 = 5. For months holding 1 and 1, the
                    // count is 2 months plus 2 absences = 4, and hasMore stays false. hasMore
                    // becomes true exactly when the total exceeds three, matching the bubble
                    // condition.
                    for (month in bff.absencesByMonth) {
                        val absences = month.component3()
                        // The month is counted only while fewer than three absences came before
                        // it, so the month that reaches the limit is still included.
                        if (countedAbsences < 3) {
                            monthCount++
                        }
                        countedAbsences += absences.size
                        if (countedAbsences > 3) {
                            hasMore = true
                            break
                        }
                    }
                    if (!hasMore) {
                        shownAbsences = countedAbsences
                    }
                    val adapter = AbsenceAdapter(bff, monthCount + shownAbsences, fragment)
                    fragment.adapter = adapter
                    fragment.absencesListView.adapter = adapter
                    fragment.absencesViewMoreTv.visibility = if (hasMore) View.VISIBLE else View.GONE
                } else {
                    fragment.emptyText.visibility = View.VISIBLE
                    fragment.emptyText.text = String.format(
                        fragment.getString(R.string.no_absences),
                        fragment.getString(R.string.upcoming)
                    )
                }
                // Loading is finished with true in both the filled and the empty case.
                fragment.finishLoading(true)
            }

            20 -> {
                val fragment = target as AbsencesOverviewFragment
                fragment.loadAbsences()
                // The pull-to-refresh spinner is stopped right after loadAbsences returns.
                fragment.getRefreshLayout().isRefreshing = false
            }

            21 -> {
                val fragment = target as LeaveBalancesWidgetFragment
                val summary = fragment.absenceService.entitlementSummary
                val balances: List<EntitlementBalance>? = summary?.balances
                fragment.hideProgress()
                val profile = fragment.sessionStorageService.loginProfile
                val trackingType: Int? = profile?.workerDetails?.balanceTrackingType
                val availHours: Int
                val availHoursAccessibility: Int
                // A tracking type of 1 selects the day strings. A null profile, null worker
                // details or any other type falls back to hours.
                if (trackingType == null || trackingType != 1) {
                    availHours = R.string.avail_hours
                    availHoursAccessibility = R.string.avail_hours_accessibility
                } else {
                    availHours = R.string.avail_days
                    availHoursAccessibility = R.string.avail_days_accessility
                }
                // Each binding view is cast as nullable, so a null binding skips the header, the
                // list and the content description without failing.
                val header = fragment.binding?.primary as TextView?
                header?.setText(availHours)
                val adapter = LeaveBalanceAdapter(
                    availHoursAccessibility,
                    if (balances != null) t_2.K(balances, 4) else ArrayList<EntitlementBalance>()
                )
                val listView = fragment.binding?.secondary as RecyclerView?
                listView?.adapter = adapter
                val headersView = fragment.binding?.extra as TextView?
                if (headersView != null) {
                    // The spoken header is built from the format with a talk-back pause string
                    // between the column title, the reasons label and the selected available hours
                    // or days label.
                    headersView.contentDescription = String.format(
                        fragment.getString(R.string.leave_balance_widget_headers_content_description_format),
                        fragment.getString(R.string.headers_of_columns),
                        fragment.getString(R.string.accessibility_talk_back_pause),
                        fragment.getString(R.string.reasons),
                        fragment.getString(R.string.accessibility_talk_back_pause),
                        fragment.getString(availHoursAccessibility)
                    )
                }
                // More than three balances are passed to finishLoading as true, and null or at
                // most three as false.
                fragment.finishLoading(balances != null && balances.size > 3)
            }

            else -> {
                val fragment = target as ProfessionalGrowthMainFragment
                fragment.showContent(fragment.currentContent())
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // A result code of -1 is Activity.RESULT_OK, and every other result is ignored.
            23 -> {
                val activity = target as CalendarActivity
                if (result.resultCode == -1) {
                    var serializable: Serializable? = null
                    val data = result.data
                    // isAbsenceDeleted is non-null whenever data is non-null, so any OK result
                    // that carries an Intent reloads the month, whatever the flag's value.
                    val isAbsenceDeleted = data?.getBooleanExtra("IsAbsenceDeleted", false)
                    if (data != null) {
                        serializable = CompatUtils.getSerializable(data, "absenceDate", Date::class.java)
                    }
                    // A missing or non-Date absenceDate falls back to today's date.
                    val date = if (serializable is Date) LocalDate.fromDateFields(serializable) else LocalDate()
                    if (isAbsenceDeleted != null) {
                        activity.getCalendarAdapter().isFirstLoad = false
                        // The month is shown from its first day, so the date 2 May in some year
                        // shows that year's May starting on the 1st. Then the current day view, if
                        // any, is clicked to restore the selection.
                        val firstDay = date.withDayOfMonth(1)
                        activity.showMonth(firstDay, false)
                        activity.currentDayView?.performClick()
                    }
                }
            }

            else -> {
                val activity = target as TimeClockEventDetailsActivity
                val resultCode = result.resultCode
                // Result 2 means the timesheet changed, result 3 returns a success message to the
                // caller, and every other code is ignored.
                if (resultCode != 2) {
                    if (resultCode == 3) {
                        val intent = Intent()
                        intent.putExtra(
                            "time_entry_intent_message",
                            activity.getString(R.string.delete_time_event_success_message)
                        )
                        // -1 is RESULT_OK, so the caller receives the delete success message
                        // before this activity finishes.
                        activity.setResult(-1, intent)
                        activity.finish()
                    }
                } else {
                    activity.hasChanges = true
                    activity.shouldRefresh = true
                    val data = result.data
                    if (data != null) {
                        val serializable = CompatUtils.getSerializable(
                            data,
                            "time_entry_activity_timesheet_out",
                            TATimesheet::class.java
                        )
                        // The cast requires the returned Intent to carry a timesheet, or it
                        // throws.
                        activity.timesheet = serializable as TATimesheet
                        val stream = StreamSupport.stream(activity.requireTimesheet().timeClockEvents as Collection<*>)
                        val matcher = TimeClockEventDetailsActivity.EventMatcher(activity)
                        // findFirst().get() throws when no event passes the matcher, so the
                        // returned timesheet must contain an event that the matcher accepts.
                        val event = stream.filter(ValuePredicateAdapter(matcher, 20)).findFirst().get()
                        activity.timeClockEvent = event as TimeSheetTimeClockEvent
                    }
                }
            }
        }
    }

    /**
     * Kind 25 refreshes the inbox through its view model and disposable, and every other kind
     * reloads the job list.
     */
    override fun onRefresh() {
        when (kind) {
            25 -> {
                val activity = target as InboxActivity
                activity.viewModel.fetchData(activity.disposable)
            }

            else -> {
                val activity = target as JobListActivity
                activity.refreshJobs()
            }
        }
    }

    override fun invokeWith(first: Any, second: Any, third: Any): Any? {
        val function = target as TriFunction
        // A null result or one that is not an Outcome makes the cast throw.
        return function.invoke(first, second, third) as Outcome
    }

    override fun run(): Any? {
        // Returns the listing of the target File, and kind is not consulted.
        return FileListing.list(target as File)
    }

    override fun e(dispatcher: com.dynatrace.agent.b_2) {
        val userInfo = target as UserSession
        val tag = userInfo.userTag
        var json: JSONObject? = null
        // A null or empty tag builds no JSON, so nothing is passed to the dispatcher.
        if (tag != null && tag.isNotEmpty()) {
            // Tags longer than 250 characters are cut to their first 250. A 300-character tag
            // keeps characters 0 to 249.
            val finalTag = if (tag.length > 250) tag.substring(0, 250) else tag
            try {
                json = JSONObject()
                json.put("dt.rum.user_tag", finalTag)
                AgentLog.debug("createIdentifyUserEvent json is generated: $json")
            } catch (e: JSONException) {
                AgentLog.logFailure()
                json = null
            }
        }

        json?.let {
            dispatcher.a(it, w_2.c.a(),
                0L, LegacyDbMigration.createSession(userInfo), true, null)
        }
    }

    override fun onToggle(value: Boolean) {
        val listener = target as LayoutObserver.Listener

        // Only real changes are reported, so repeating the current visibility does nothing. The
        // callback is told before the new value is stored.
        if (value != listener.visible) {
            listener.owner.callback.onVisibilityChanged(value)
            listener.visible = value
        }
    }

    override fun release() {
        // Kind 0 releases the presenter behind a controller view's listener, and other kinds use a
        // detail view's listener. A null listener or null presenter leaves nothing to release.
        when (kind) {
            0 -> {
                val listener = (target as ControllerView).listener
                if (listener != null) {
                    val presenter = (listener as ControllerListener).presenter
                    presenter?.release()
                }
            }

            else -> {
                val listener = (target as DetailView).listener
                if (listener != null) {
                    val presenter = (listener as DetailListener).presenter
                    presenter?.release()
                }
            }
        }
    }

    override fun g(value: Double): Double {
        return when (kind) {
            // Kind 14 applies the platform color space's electro-optical transfer function, which
            // turns an encoded component value into its linear value.
            14 -> (target as ColorSpace.Rgb).eotf.applyAsDouble(value)
            else -> {
                val rgb = target as p_2
                RangeUtils.coerce(rgb.k.g(value), rgb.e, rgb.f)
            }
        }
    }

    override fun drain(): Any? {
        when (kind) {
            // Kind 4 resets the uploader's health store and returns null.
            4 -> {
                (target as TransportUploader).healthStore.reset()
                return null
            }

            5 -> {
                return (target as com.google.android.datatransport.runtime.scheduling.persistence.c_2).d()
            }

            else -> {
                // Every context loaded from the store is handed to the work scheduler with the
                // value 1, and null is returned.
                val scheduler = target as ContextScheduler
                for (context in scheduler.store.loadContexts()) {
                    scheduler.workScheduler.schedule(context, 1)
                }
                return null
            }
        }
    }

    override fun runAction() {
        val activity = target as OrgPickerActivity
        // Always shows the no-organisations error on the target activity, whatever kind is set.
        activity.showNoOrgsError()
    }

    override fun onComplete(task: Task<Any>) {
        val activity = target as DiagnosticsActivity
        // A successful task must yield a String or null, since another type makes the cast throw.
        // A null token does nothing, and a failed task shows the registration error.
        if (task.isSuccessful) {
            val token = task.result as String?
            if (token != null) {
                // The progress bar is shown only while the activity is active, but the token
                // request is made either way.
                if (activity.isActive()) {
                    activity.progressBar.visibility = View.VISIBLE
                }
                activity.mTokenManager.requestToken(
                    ResetRegistrationCallback(
                        activity,
                        token
                    )
                )
            }
        } else {
            activity.showRegistrationError(null)
        }
    }
}
