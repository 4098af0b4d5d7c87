/*
 * Updates the launch data held by an AbsenceRequestService as an activity is created or started,
 * closing the previous launch stage with a monotonic end time and opening the next with wall-clock
 * and monotonic start times. mode picks the transition and flag decides whether it applies.
 * TaskDispatchRunnable selector 0 later reads the flags set here to classify the launch.
 */
package app.dispatch

import android.app.Activity
import apm.AppLaunchStageDetails
import apm.LifecycleStage
import apm.TimeSource

// Mode 0 records the activity start stage; any other mode records the activity creation stage.
class LaunchStageRunnable : Runnable {
    val activity: Activity
    val timeCapture: TimeSource
    val flag: Int
    val owner: AbsenceRequestService
    val mode: Int

    override fun run() {
        // Non-zero mode: flag 0 ends APP_CREATION and opens ACTIVITY_CREATION, and every flag
        // value clears isHotStart.
        if (mode != 0) {
            val service = owner
            val timeSource = timeCapture
            val launchActivity = activity
            val launchData = service.appLaunchDataRepository

            if (flag == 0) {
                // A missing earlier stage is skipped, yet the new stage is still stored.
                val stage = launchData.appLaunchStages[LifecycleStage.APP_CREATION]
                if (stage != null) {
                    stage.stageEndTimeMicro = timeSource.getMonotonicMicros()
                }
                val stages = launchData.appLaunchStages
                stages[LifecycleStage.ACTIVITY_CREATION] =
                        AppLaunchStageDetails(
                                timeSource.getWallClockMicros(),
                                timeSource.getMonotonicMicros(),
                                launchActivity.javaClass.name,
                                4)
            }
            launchData.isHotStart = false
            return
        }

        val service = owner
        val timeSource = timeCapture
        val launchActivity = activity
        val isStarting = flag == 1
        val launchData = service.appLaunchDataRepository
        launchData.isActivityStarting = isStarting
        // A start clears isStartRecorded so the coming launch can be recorded again; e.g. true
        // with flag 1 becomes false, with flag 0 it stays true.
        launchData.isStartRecorded = launchData.isStartRecorded && !isStarting
        if (!isStarting) return

        val stages = launchData.appLaunchStages
        val creationDetails = stages[LifecycleStage.ACTIVITY_CREATION]
        if (creationDetails != null) {
            creationDetails.stageEndTimeMicro = timeSource.getMonotonicMicros()
        }
        stages[LifecycleStage.ACTIVITY_START] =
                AppLaunchStageDetails(
                        timeSource.getWallClockMicros(),
                        timeSource.getMonotonicMicros(),
                        launchActivity.javaClass.name,
                        4)
    }

    constructor(flag: Int, owner: AbsenceRequestService, timeCapture: TimeSource, activity: Activity, mode: Int) {
        this.owner = owner
        this.timeCapture = timeCapture
        this.activity = activity
        this.flag = flag
        this.mode = mode
    }
}
