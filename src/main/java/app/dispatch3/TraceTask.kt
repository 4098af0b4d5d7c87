/*
 * Each branch casts target to a different type, and both casts sit outside their error handling,
 * so a target that does not match mode throws from run instead of being logged; the timestamp is
 * handed on unchanged.
 */
package app.dispatch3

import errorlog.InstabugUtils
import feedback.TimelineCallback
import app.report.ReportUtils
import timeline.FeatureTimelineService
import tracehandling.DefaultMilaTiaHandler
import milatia.MilaTiaController

// Mode 0 requests the feature timeline; any other mode ends all UI traces.
class TraceTask(
    val target: Any,
    val mode: Int,
    val timestamp: Long,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> run {
                val time = timestamp
                val owner = target as AbsenceReasonComparators
                // The fetch is skipped when owner has no view, and nothing is logged then.
                if (owner.view != null) {
                    try {
                        FeatureTimelineService.getInstance().fetchTimeline(time, TimelineCallback(time, owner))
                    } catch (e: Exception) {
                        // A fixed text is used when the exception carries no message.
                        InstabugUtils.logErrorWithThrowable(
                            "IBG-FR",
                            e.message ?: "something went wrong while getting feature timeline",
                            e,
                        )
                    }
                }
                Unit
            }
            else -> run {
                val time = timestamp
                val controller = target as MilaTiaController
                kotlin.runCatching {
                    val activity = controller.activityProvider.currentActivity()
                    // With no current activity, no traces are updated and no error is logged.
                    if (activity != null) {
                        val params = ReportUtils.createScreenSession(activity, controller.traceSettings, time)
                        (controller.traceHandler as DefaultMilaTiaHandler).updateAllTraces(params)
                    }
                }.onFailure {
                    // Failures from the activity provider, session creation or the handler cast
                    // all reach this log call.
                    com.google.crypto.tink.aead.h(
                        controller.logger,
                        "An error occurred while ending all UiTraces",
                        it,
                    )
                }
                Unit
            }
        }
    }
}
