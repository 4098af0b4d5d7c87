/*
 * Runs one deferred action, picking the branch from kind and casting target to the type that
 * branch expects. Kinds 0 to 5 update app state such as a chart filter, an item selection, watcher
 * maps, a handler's pending action and the cold-start flag. Any other kind trims a recorded video,
 * stores the result and stops the service reached through the recorder. Constructors only assign
 * fields, so a mismatched target fails with ClassCastException in run, not at construction.
 */
package app.dispatch

import android.app.Service
import app.callback2.Action
import app.welsaria.InstabugUtils
import app.cleansing.CleansingController
import app.dispatch2.ActionTask
import app.executor.BackgroundExecutor
import app.onboarding.TaggedHandler
import app.repro2.ScreenshotsDirManager
import app.screenshot.FeatureFlags
import app.selection.ItemSelectionListener
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.activity.MetricsByMonthActivity
import com.instabug.bug.internal.video.ScreenRecordingService
import com.instabug.bug.internal.video.b_2
import app.files.AttachmentDirectory
import app.video.VideoTrimmer
import app.video.TrimResultStore
import java.io.File
import java.io.IOException

// [kind] selects the task; [value] is its integer argument.
class ActionRunnable : Runnable {
    val target: Any?
    val value: Int
    val kind: Int

    override fun run() {
        when (this.kind) {
            5 -> {
                val metricsActivity = this.target as MetricsByMonthActivity
                // The new criteria value is stored before the event is logged and the chart
                // reloaded.
                metricsActivity.insightsService.selectedCriteria = this.value
                metricsActivity.analyticsService.logEventWithParams(metricsActivity.resources, R.string.event_change_insights_filter_criteria, metricsActivity.insightsService.criteria)
                metricsActivity.loadChart()
            }
            4 ->
                (this.target as ItemSelectionListener).onItemSelected(this.value)
            3 -> {
                val manager = this.target as ScreenshotsDirManager
                // Removal and cleanup happen only when the key is present, so running the same
                // value twice cleans once.
                if (manager.watchers.containsKey(this.value)) {
                    manager.watchers.remove(this.value)
                    manager.cleanseOldDirs()
                }
            }
            2 -> {
                val handler = this.target as TaggedHandler
                // Nothing happens while the flag is on; otherwise a background ActionTask is
                // queued with the same value, then the handler's pending Action runs on this
                // thread and the target is cleared so a later run finds null.
                if (!FeatureFlags.isEnabled()) {
                    BackgroundExecutor.execute(ActionTask(handler, this.value, 1))

                    val action = handler.target as Action?
                    if (action != null) {
                        action.perform()
                    }
                    handler.target = null
                }
            }
            1 -> {
                val controller = this.target as CleansingController
                if (controller.watcherStates.containsKey(this.value)) {
                    controller.watcherStates.remove(this.value)
                    controller.cleanse()
                }
            }
            0 -> {
                val service2 = this.target as AbsenceRequestService
                // Only a value of 0 clears the cold-start flag; any other value leaves it as it
                // was.
                val isColdStart = this.value == 0
                if (isColdStart) {
                    service2.appLaunchDataRepository.isColdStart = false
                }
            }
            else -> {
                val recorder = this.target as b_2
                val maxDuration = this.value
                val originalFile = File(recorder.c)
                try {
                    val root = AttachmentDirectory.getDirectory(recorder.a)
                    // value is the limit passed to trimVideo; the recorder constructor fixes it at
                    // 30000, while the general constructor can pass any value.
                    val trimmedFile = VideoTrimmer.trimVideo(originalFile, root, maxDuration)
                    // Integer division by 1024 truncates, e.g. 2,560,500 bytes logs as 2500 KB.
                    InstabugUtils.logVerbose("IBG-Core", "Recorded video file size after trim: " + trimmedFile.length() / 1024L + " KB")
                    TrimResultStore.getInstance().result.videoFile = trimmedFile
                } catch (e: IOException) {
                    // On an IOException or IllegalArgumentException the untrimmed file is stored,
                    // so a failed trim still leaves a file in the store.
                    e.printStackTrace()
                    TrimResultStore.getInstance().result.videoFile = originalFile
                } catch (e2: IllegalArgumentException) {
                    e2.printStackTrace()
                    TrimResultStore.getInstance().result.videoFile = originalFile
                }
                // The service is stopped only after the store holds a file; an exception other
                // than the two caught ones skips this.
                val service: Service = (recorder.b as ScreenRecordingService.a).`this$0`
                service.stopForeground(true)
                service.stopSelf()
            }
        }
    }

    constructor(target: Any?, value: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.value = value
    }

    constructor(value: Int, service: AbsenceRequestService) {
        this.kind = 0
        this.value = value
        this.target = service
    }

    constructor(recorder: b_2) {
        // Kind 6 has no case of its own and falls to the else branch.
        this.kind = 6
        this.target = recorder
        this.value = 30000
    }
}
