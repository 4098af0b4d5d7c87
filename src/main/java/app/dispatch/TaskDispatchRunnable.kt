/*
 * Carries one deferred task whose three inputs sit in untyped slots, and runs it by casting them
 * to the types the selector's branch expects. Branches cover naming the launch type from flags
 * that LaunchStageRunnable sets, saving bitmaps to files, filling a form, notifying session and
 * job-list listeners, building a bar chart, refreshing an access token, and forwarding to static
 * library methods. Selector 5 and any value above 15 fall to the feature-request branch. The
 * constructor stores the slots unchecked, so mismatched types only fail inside run.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.foundation.text.j0_2
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.emoji2.text.m_2
import apm.LifecycleStage
import apm.TimeSource
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity
import com.symezo.frontlinemobile.feature.home.activity.KindedConsumer
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobListAdapter
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobEmployeeModel
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobFilterViewModel
import com.symezo.frontlinemobile.insights.fragment.ChartSelectionListener
import com.symezo.frontlinemobile.insights.fragment.JobPostingDetailFragment
import com.symezo.frontlinemobile.model.AccessToken
import com.symezo.frontlinemobile.service.AesopSessionManager
import com.symezo.frontlinemobile.service.ErrorListenerFunction
import com.symezo.frontlinemobile.service.StateData
import com.symezo.frontlinemobile.service.events.GetStatusResponseOnForegroundEvent
import com.symezo.frontlinemobile.service.events.ScheduledJobCancelEvent
import com.symezo.frontlinemobile.view.charts.BarChartView
import app.ui.picker.ProgressDialogFragment
import app.helper.AppLifecycleEvent
import app.dialogs.FeatureRequestHost
import app.welsaria.InstabugUtils
import app.sync3.InsightsRequestComparator
import app.sync3.SessionStartListener
import app.activity.ActivityViewInspector
import app.report.ViewHierarchyInfo
import app.diagnostics5.SdkHelper
import app.files.CrashStateHelper
import app.network.Request
import app.features.FeatureRequest
import app.requests.RequestClient
import app.requests.ResponseCallback
import app.auth.AuthTokenStore
import app.session.Session
import app.callbacks.SessionCallback
import app.text.StringConcat
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.android.gms.tasks.TaskCompletionSource
import com.instabug.library.util.BitmapUtils
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import org.json.JSONException
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import kotlin.collections.s_2
import kotlin.collections.t_2
import kotlin.jvm.internal.Ref

// Runs one of several deferred tasks chosen by [selector]; the three slots hold that task's captured values.
class TaskDispatchRunnable : Runnable {
    /**
     * A branch that casts a slot to a non-null type throws when that slot holds null.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val selector: Int

    override fun run() {
        when (selector) {
            0 -> {
                val service = first as AbsenceRequestService
                val activity = second as Activity
                val timeSource = third as TimeSource
                val name = activity.javaClass.name
                val launchData = service.appLaunchDataRepository
                val stages = launchData.appLaunchStages
                // While a start is in progress, ACTIVITY_START is closed and the launch named:
                // cold only if both the repository and the service report cold, else hot or warm
                // by isHotStart, each only while isStartRecorded is false. Example: cold false,
                // hot false, recorded false gives warm.
                if (launchData.isActivityStarting) {
                    val stage = stages[LifecycleStage.ACTIVITY_START]
                    if (stage != null) {
                        stage.stageEndTimeMicro = timeSource.getMonotonicMicros()
                    }
                    if (launchData.isColdStart) {
                        // A cold repository flag with isColdAppStart false records nothing, since
                        // the hot and warm checks are else branches.
                        if (service.isColdAppStart) {
                            service.recordStart(name, "cold")
                        }
                    } else if (launchData.isHotStart && !launchData.isStartRecorded) {
                        service.recordStart(name, "hot")
                    } else if (!launchData.isHotStart && !launchData.isStartRecorded) {
                        service.recordStart(name, "warm")
                    }
                } else if (launchData.isHotStart && !launchData.isStartRecorded) {
                    // With no start in progress, only an unrecorded hot start is closed and
                    // recorded.
                    val stage = stages[LifecycleStage.ACTIVITY_START]
                    if (stage != null) {
                        stage.stageEndTimeMicro = timeSource.getMonotonicMicros()
                    }
                    service.recordStart(name, "hot")
                }
                // The reset runs on every path, so the next launch counts as hot and already
                // recorded until LaunchStageRunnable clears those flags.
                launchData.isStartPending = false
                launchData.isColdStart = false
                launchData.isHotStart = true
                launchData.isStartRecorded = true
            }
            1 -> {
                val context = first as Context
                val bitmap = second as Bitmap
                val saveCallback = third as BitmapUtils.a_2
                val directory = CrashStateHelper.getImageDirectory(context)
                // The name embeds System.currentTimeMillis(), giving bug_<millis>_.jpg in the
                // image directory.
                val imageFile = File(directory, "bug_" + System.currentTimeMillis() + "_.jpg")
                try {
                    val fos: OutputStream = BufferedOutputStream(FileOutputStream(imageFile))
                    // use closes the stream whether or not the write throws; the call's result is
                    // passed along with the file's Uri.
                    val success = fos.use { BitmapUtils.d(bitmap, Bitmap.CompressFormat.JPEG, it) }
                    val uri = Uri.fromFile(imageFile)
                    // The callback is reached through a runnable posted to the main looper, while
                    // an IOException calls onError directly on the current thread and posts
                    // nothing.
                    Handler(Looper.getMainLooper()).post(com.instabug.library.util.a_2(uri, saveCallback, success))
                } catch (e: IOException) {
                    saveCallback.onError(e)
                }
            }
            2 -> {
                val owner = first as FeatureRequestHost
                val message = second as String?
                val title = third as String?
                val form = owner.form
                // Each text is set only when non-null, so a null leaves the form's current value;
                // without a form nothing changes.
                if (form != null) {
                    if (message != null) form.setMessage(message)
                    if (title != null) form.setTitle(title)
                }
            }
            3 -> {
                val listener = first as SessionStartListener
                val runningSession = second as Session
                val otherSession = third as Session?
                val callback = listener.listenerSource.invoke() as SessionCallback?
                if (callback != null) {
                    // Passes the running session with the other one, which may be null; a listener
                    // source that returns null skips this call.
                    callback.invoke(Pair(runningSession, otherSession))
                }
            }
            4 -> {
                val inspector = first as ActivityViewInspector
                val viewHierarchy = second as ViewHierarchyInfo
                val onTaskCompletedCallback = third as Function0<*>
                val isCancelled = inspector.isCancelled
                // A cancelled inspector skips both the save and the completion callback.
                if (!isCancelled) {
                    if (viewHierarchy.bitmap != null) {
                        InstabugUtils.logVerbose("ActivityViewInspectorTask", "Started saving image on disk, viewHierarchyId: " + viewHierarchy.id)
                        val view = viewHierarchy.view
                        if (view != null) {
                            // The image goes to <directory>/<id>.png, using the directory derived
                            // from the view's context.
                            val imageFile = File(StringConcat.appendTwoStrings(StringBuilder()
                                    .append(com.google.crypto.tink.aead.c_2.c(view.context).absolutePath)
                                    .append(File.separator), viewHierarchy.id, ".png"))
                            try {
                                val bitmap = viewHierarchy.bitmap
                                if (bitmap != null) {
                                    CrashStateHelper.saveBitmap(bitmap, imageFile)
                                    viewHierarchy.imageUri = Uri.fromFile(imageFile)
                                } else {
                                    InstabugUtils.logError("IBG-BR", "trying to save a null value bitmap")
                                }
                            } catch (e: IOException) {
                                InstabugUtils.logErrorWithThrowable("IBG-BR", "save viewHierarchy image got error: " + e.message, e)
                            }
                        }
                        // The bitmap is dropped after the attempt even when saving failed or the
                        // view was null, and the completion callback then runs whether or not a
                        // bitmap existed.
                        viewHierarchy.bitmap = null
                        InstabugUtils.logVerbose("ActivityViewInspectorTask", "view hierarchy image saved successfully, uri: " + viewHierarchy.imageUri)
                    }
                    onTaskCompletedCallback.invoke()
                }
            }
            6 -> {
                val initializer = first as EmojiCompatInitializer.b_2
                val loaderCallback = second as androidx.emoji2.text.f.i_2
                val executor = third as ThreadPoolExecutor
                try {
                    val config = androidx.emoji2.text.c_2.a(initializer.a)
                    if (config == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    synchronized((config.a as m_2.b_2).d) {
                        (config.a as m_2.b_2).f = executor
                    }
                    config.a.a(androidx.emoji2.text.h_2(initializer, loaderCallback, executor))
                } catch (t: Throwable) {
                    // Any Throwable here, including the RuntimeException thrown for a null config,
                    // is passed to loaderCallback.a and the executor is shut down so it accepts no
                    // new tasks.
                    loaderCallback.a(t)
                    executor.shutdown()
                }
            }
            7 -> {
                val activity = first as BaseActivity
                val stateData = second as StateData
                val comingFrom = third as AppLifecycleEvent
                // The dialog is dismissed only when it is a ProgressDialogFragment and the
                // activity is active.
                if (activity.progressDialogFragment is ProgressDialogFragment && activity.isActive()) {
                    activity.dismissProgressDialog()
                }
                // The event goes to the default EventBus and status checks are turned off before
                // handleState runs; statusRequestPending is cleared last, so an exception in
                // handleState leaves it set.
                EventBus.getDefault().f(GetStatusResponseOnForegroundEvent())
                (activity.application as FLApplication).statusCheckAllowed = false
                activity.getStatusHelper.handleState(activity, stateData, comingFrom)
                activity.statusRequestPending = false
            }
            8 -> {
                val pos = first as Ref.ObjectRef<Int?>
                val adapter = second as JobListAdapter
                val jobListing = third as JobListing?
                val jobs = adapter.jobs
                // index becomes the position of the first job whose vacancyId equals the
                // listing's, -1 with no match, or stays null when the list is null; with a null
                // listing, a job with a null vacancyId matches.
                var index: Int? = null
                if (jobs != null) {
                    val iterator = jobs.iterator()
                    var i = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            i = -1
                            break
                        }
                        val next = iterator.next()
                        if (next.vacancyId == jobListing?.vacancyId) {
                            break
                        }
                        i++
                    }
                    index = i
                }

                // The result is written into the caller's shared reference before any removal
                // happens.
                pos.element = index

                if (index != null) {
                    val position: Int = index
                    // Example: ids [A, B, C] and listing B give 1, so B is removed and position 1
                    // reported as one removed item; -1 removes nothing.
                    if (position != -1) {
                        val currentJobs = adapter.jobs
                        if (currentJobs != null) t_2.P(currentJobs).removeAt(position)

                        adapter.listUpdater.notifyRemoved(position, 1)

                        val eventBus = EventBus.getDefault()
                        // A null listing or vacancyId hands null to f instead of an event.
                        eventBus.f(jobListing?.vacancyId?.let { ScheduledJobCancelEvent(it) })
                    }
                }
            }
            9 -> {
                val list = first as List<JobListing>
                // New employees are appended to the caller's list, so any entries it already held
                // take part in the sort and the de-duplication.
                val employeesList = second as ArrayList<JobEmployeeModel>
                val viewModel = third as JobFilterViewModel

                for (listing in list) {
                    // A listing counts when either name part is non-empty; both null or empty
                    // skips it.
                    if (!listing.worker.firstName.isNullOrEmpty() || !listing.worker.lastName.isNullOrEmpty()) {
                        employeesList.add(JobEmployeeModel(SdkHelper.getTrimmedFullName(listing.worker)))
                    }
                }

                if (employeesList.size > 1) {
                    s_2.q(employeesList, InsightsRequestComparator(4))
                }

                // Keep only the first employee of each name, in list order.
                val seenNames = HashSet<String?>()
                val distinctEmployees = ArrayList<JobEmployeeModel>()
                for (employee in employeesList) {
                    // Example: names Ann, Bob, Ann give Ann, Bob, since HashSet.add returns false
                    // for a repeat.
                    if (seenNames.add(employee.name)) {
                        distinctEmployees.add(employee)
                    }
                }
                viewModel.employeeFilters.j(distinctEmployees)
            }
            10 -> {
                val fragment = first as JobPostingDetailFragment
                val context = second as Context
                val entries = third as BarChartView.BarChartData

                // Old views are removed first so the container holds only the new chart.
                fragment.mainContent.removeAllViews()

                val event = ChartSelectionListener(fragment)

                // Each series label falls back to its default string when that filter is off.
                val lbl1 = if (fragment.insightsService.isFilterA())
                    fragment.getString(R.string.filter_a_label) else fragment.getString(R.string.you)

                val lbl2 = if (fragment.insightsService.isFilterB())
                    fragment.getString(R.string.filter_b_label) else fragment.getString(R.string.national)

                val barChartView = BarChartView(context)
                barChartView.setChartData(entries,
                        lbl1, lbl2,
                        R.attr.insights_primary_blue, R.attr.insights_primary_purple, event)

                // The chart fills the width, and its height is the dimension resource truncated to
                // whole pixels.
                fragment.mainContent.addView(barChartView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, fragment.resources.getDimension(R.dimen.bar_chart_widget_height).toInt()
                ))
            }
            11 -> {
                val sessionManager = first as AesopSessionManager
                val accessToken = second as Ref.ObjectRef<AccessToken>
                val listener = third as AuthTokenStore
                // The refresh uses the current token string; the success and failure handlers both
                // receive the listener.
                sessionManager.refreshAesopToken(accessToken.element.accessToken)
                        .thenAccept(KindedConsumer(
                                j0_2(5, listener, accessToken),
                                6
                        ))
                        .exceptionally(ErrorListenerFunction(listener, 1))
            }
            // Selectors 12 to 15 only cast the slots and forward them, in slot order, to static
            // methods of the library classes.
            12 -> {
                val callable = first as Callable<Any?>
                val executor = second as Executor
                val taskCompletionSource = third as TaskCompletionSource<Any?>
                Utils.e(callable, executor, taskCompletionSource)
            }
            13 ->
                GaugeManager.d(first as GaugeManager, second as String, third as ApplicationProcessState)
            14 ->
                TransportManager.c(first as TransportManager, second as TraceMetric, third as ApplicationProcessState)
            15 ->
                TransportManager.d(first as TransportManager, second as NetworkRequestMetric, third as ApplicationProcessState)
            else -> {
                val client = first as RequestClient
                val featureRequest = second as FeatureRequest
                val callbacks = third as Request.CommentResultCallback

                try {
                    // Building the request can throw JSONException, in which case onError gets it
                    // and no request is sent.
                    val request = RequestClient.fromRequest(featureRequest)
                    val responseCallback = ResponseCallback(callbacks)
                    // The ResponseCallback wraps the caller's callbacks for the outcome of the
                    // FEATURES_REQUEST call.
                    client.requestService.doRequest("FEATURES_REQUEST", 1, request, responseCallback)
                } catch (e: JSONException) {
                    callbacks.onError(e)
                }
            }
        }
    }

    /**
     * No checks here: a selector that names no branch still falls to the feature-request path.
     */
    constructor(first: Any?, second: Any?, third: Any?, selector: Int) {
        this.first = first
        this.second = second
        this.third = third
        this.selector = selector
    }
}
