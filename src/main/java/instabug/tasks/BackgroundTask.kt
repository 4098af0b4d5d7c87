/*
 * Runs one of five kinds of background work chosen by an integer kind, with the inputs carried in
 * four untyped slots whose meaning depends on that kind. The constructors only fill those fields,
 * and run casts them back to the types its branch expects, so slot contents that do not match the
 * kind fail with a ClassCastException when the task runs. The first constructor fixes kind 1, and
 * the two general constructors differ only in argument order. The last branch works as a chain: it
 * captures one view hierarchy and posts a follow-up task that carries the list onward.
 */
package instabug.tasks

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.lazy.layout.V_2
import app.activity.ListTailTask
import app.activity.ViewHierarchyCapture
import app.binding.ActionWrapper
import app.bugs.UploadTask
import app.capture.ScreenshotCapturer
import app.core.BackgroundJob
import app.core.FeatureState
import app.core.FeatureStore
import app.diagnostics4.DiagnosticsLogger
import app.dispatch.TaskDispatchRunnable
import app.errors.NonFatalReporter
import app.executor.TaskExecutor
import app.factory.PreferenceFactory
import app.gesture.ViewInfo
import app.guard.ActivityGuard
import app.network.ReportRequest
import app.repro.ReproCallback
import app.repro.ReproConfig
import app.repro.ReproExecutor
import app.repro.ReproHandler
import app.report.ViewHierarchyNode
import app.steps.StepRecorder
import app.threads.TaskRunner
import app.ui.AttrResolver
import app.upload.BugUploader
import com.instabug.library.networkv2.NetworkManager
import java.lang.ref.WeakReference

/**
 * Runnable shared by several background jobs; [kind] selects the work:
 *  0    -> records a touch user step for the [ViewInfo] in [payload], screen name in [tag],
 *          activity in [extra]
 *  1    -> runs the bugs uploader job named [tag] with the runnable in [payload]
 *  2    -> hands a [ReportRequest] ([tag]) to the [NetworkManager] in [target]
 *  3    -> prepares repro data for the activity held weakly in [payload]
 *  else -> captures the first pending view hierarchy in [payload] and queues the rest
 */
class BackgroundTask : Runnable {
    /**
     * Read once in run; any value other than 0 to 3 falls through to the view hierarchy capture.
     */
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    @JvmField
    val tag: Any?

    @JvmField
    val payload: Any?

    @JvmField
    val extra: Any?

    constructor(job: BackgroundJob?, task: UploadTask?, resolver: AttrResolver?) {
        // Fixed job name and slots for the uploader: tag becomes the job identifier and payload
        // the task that run hands to BackgroundJob.execute.
        kind = 1
        target = job
        tag = "InstabugBugsUploaderJob"
        payload = task
        extra = resolver
    }

    constructor(target: Any?, payload: Any?, tag: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.tag = tag
        this.extra = extra
    }

    /** Takes [extra] before [tag]; [swapped] only selects this overload. */
    constructor(target: Any?, payload: Any?, extra: Any?, tag: Any?, kind: Int, swapped: Boolean) {
        // Same assignments as the general constructor above; only the parameter order differs.
        this.kind = kind
        this.target = target
        this.payload = payload
        this.extra = extra
        this.tag = tag
    }

    override fun run() {
        when (kind) {
            0 -> {
                // A null ViewInfo skips the whole branch, so no step is recorded.
                val viewInfo = payload as ViewInfo?
                if (viewInfo != null) {
                    val screenName = tag as String?
                    val activity = extra as Activity?
                    try {
                        // The touch step goes to the StepRecorder only while TRACK_USER_STEPS is
                        // ENABLED. An IllegalArgumentException from building or delivering it is
                        // logged, and processing continues to UserStepsManager.
                        if (FeatureStore.getInstance().getFeatureState("TRACK_USER_STEPS") == FeatureState.ENABLED) {
                            try {
                                val recorder = StepRecorder.getInstance()
                                val userStep = viewInfo.toUserStep(activity, screenName)
                                recorder.stepListener.invoke(userStep)
                            } catch (e: IllegalArgumentException) {
                                DiagnosticsLogger.logError("IBG-Core", "Error while adding touch user step")
                            }
                        }
                        // Runs whatever the feature state is. Any Throwable here or above goes to
                        // the non-fatal reporter and the diagnostics log instead of escaping run.
                        UserStepsManager.processUserStep(viewInfo, screenName, activity)
                    } catch (e: Throwable) {
                        NonFatalReporter.report(0, "Error while processing steps", e)
                        DiagnosticsLogger.reportError("IBG-Core", "Error while processing steps", e)
                    }
                }
            }
            1 -> {
                val identifier = tag as String
                val runnable = payload as Runnable
                try {
                    // Exceptions from the job are caught and never rethrown. The error is logged
                    // only when it is not an a_2 and extra is non-null.
                    BackgroundJob.execute(identifier, runnable)
                } catch (e: Exception) {
                    if (e !is com.instabug.library.networkv2.execptions.a_2 &&
                        (extra as BackgroundJob.Callback?) != null
                    ) {
                        DiagnosticsLogger.reportError("IBG-BR", "Error occurred while uploading bugs", e)
                    }
                }
            }
            2 -> {
                val request = tag as ReportRequest?
                val callback = extra as BugUploader.Callback?
                NetworkManager.a(target as NetworkManager?, payload as BugUploader?, request, callback)
            }
            3 -> {
                val handler = target as ReproHandler
                val activityRef = payload as WeakReference<*>
                val config = extra as ReproConfig
                val screenName = tag as String?
                if (activityRef.get() != null) {
                    val executor: TaskExecutor = PreferenceFactory.reproExecutor.value as ReproExecutor
                    // Orientation is "landscape" only for ORIENTATION_LANDSCAPE; any other
                    // configuration value, or a null activity, counts as "portrait".
                    val activity = activityRef.get() as Activity?
                    val currentActivity = activityRef.get() as Activity?
                    val orientation =
                        if (currentActivity != null &&
                            currentActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        ) "landscape" else "portrait"
                    // True only when the window flags include the FLAG_SECURE bit. It is written
                    // onto the config passed in before the callback that carries that config is
                    // built.
                    config.isSecure = currentActivity != null &&
                        (currentActivity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
                    val callback = ReproCallback(handler, config, orientation, screenName)
                    executor.execute(ActionWrapper.wrap(V_2(2, activity, callback)))
                }
            }
            else -> {
                val capture = target as ViewHierarchyCapture
                @Suppress("UNCHECKED_CAST")
                val hierarchies = payload as List<ViewHierarchyNode>
                val activity = extra as Activity
                @Suppress("UNCHECKED_CAST")
                val onTaskCompleted = tag as () -> Unit
                // A cancelled capture stops the chain here without calling onTaskCompleted.
                if (!capture.cancelled) {
                    // An empty list ends the chain, and onTaskCompleted runs.
                    if (!hierarchies.isEmpty()) {
                        val node = hierarchies[0]
                        // When ActivityGuard blocks the activity, this node is not captured and no
                        // follow-up is posted, so the chain ends without the completion callback.
                        if (!ActivityGuard.isBlocked(activity)) {
                            DiagnosticsLogger.logVerbose("IBG-BR", "staring capture viewHierarchy: " + node.id)
                            val view = node.view
                            val bitmap: Bitmap?
                            if (view is ViewGroup) {
                                // Hide visible children while capturing, then show them again.
                                val childCount = view.childCount
                                // Records each child's visibility so that only children that were
                                // VISIBLE are shown again, while INVISIBLE or GONE children keep
                                // their state. With three children where the second is GONE,
                                // wasVisible is [true, false, true].
                                val wasVisible = BooleanArray(childCount)
                                var i = 0
                                while (i < view.childCount) {
                                    if (view.getChildAt(i).visibility == View.VISIBLE) {
                                        wasVisible[i] = true
                                        view.getChildAt(i).visibility = View.INVISIBLE
                                    } else {
                                        wasVisible[i] = false
                                    }
                                    i++
                                }
                                // Taken while those children are INVISIBLE; they are restored
                                // right after, before the bitmap is stored on the node.
                                bitmap = ScreenshotCapturer.capture(node)
                                val group = node.view as ViewGroup
                                for (index in 0 until childCount) {
                                    if (wasVisible[index]) {
                                        group.getChildAt(index).visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                bitmap = ScreenshotCapturer.capture(node)
                            }
                            node.bitmap = bitmap
                            DiagnosticsLogger.logVerbose("IBG-BR", "capture viewHierarchy done successfully: " + node.id)
                            // The follow-up carries the capture, activity, full list and
                            // completion callback, and is posted with the captured node under
                            // dispatch code 4.
                            val next = ListTailTask(capture, activity, hierarchies, onTaskCompleted)
                            TaskRunner.post(TaskDispatchRunnable(capture, node, next, 4))
                        }
                    } else {
                        onTaskCompleted.invoke()
                    }
                }
            }
        }
    }
}
