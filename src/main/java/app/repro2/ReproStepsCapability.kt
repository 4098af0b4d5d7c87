/*
 * Gates a repro steps handler behind the base capability's enabled-id set. While no selection id
 * is enabled, every recording call returns without reaching the handler, and getSteps hands back a
 * new empty list. reset, clear and getRecordingController pass through whatever the state. Once a
 * config application leaves no id enabled, the handler is cleared and reset on this capability's
 * queue.
 */
package app.repro2

import android.view.View
import app.executor.TaskExecutor
import app.gesture.ViewInfo
import java.lang.ref.WeakReference
import java.util.concurrent.Future

internal class ReproStepsCapability(
    steps: DefaultReproStepsHandler,
    executor: TaskExecutor
) : ReproSteps, BaseReproCapability(executor, "repro-steps-exec") {

    private val steps: ReproStepsHandler = steps

    /**
     * When disabled, a new list is built on each call, so callers never get the handler's own
     * list.
     */
    override fun getSteps(): ArrayList<*> = if (!hasEnabledSteps()) arrayListOf<Any>()
    else steps.steps

    override fun addStep(id: String?, name: String?, kind: String?) {
        if (!hasEnabledSteps()) {
            return
        }
        steps.addStep(id, name, kind)
    }

    override fun setTarget(target: WeakReference<out Any>?) {
        if (!hasEnabledSteps()) {
            return
        }
        steps.setTarget(target)
    }

    /**
     * Not gated, so the controller is returned even while disabled.
     */
    override fun getRecordingController(): ReplayRecordingController =
        steps.recordingController

    override fun addStepWithView(
        stepType: String,
        name: String?,
        destinationImg: ViewInfo?,
        destinationMatch: Future<String?>?
    ) {
        if (!hasEnabledSteps()) {
            return
        }
        steps.addStepWithView(stepType, name, destinationImg, destinationMatch)
    }

    override fun setRecording(recording: Boolean) {
        if (!hasEnabledSteps()) {
            return
        }
        steps.setRecording(recording)
    }

    override fun prune() {
        if (!hasEnabledSteps()) {
            return
        }
        steps.prune()
    }

    override fun addViews(decorViewBefore: View?, decorViewAfter: View?) {
        if (!hasEnabledSteps()) {
            return
        }
        steps.addViews(decorViewBefore, decorViewAfter)
    }

    override fun addScreenshot(screenshotUri: String) {
        if (!hasEnabledSteps()) {
            return
        }
        steps.addScreenshot(screenshotUri)
    }

    override fun flush() {
        if (!hasEnabledSteps()) {
            return
        }
        steps.flush()
    }

    override fun start() {
        if (!hasEnabledSteps()) {
            return
        }
        steps.start()
    }

    override fun stop() {
        if (!hasEnabledSteps()) {
            return
        }
        steps.stop()
    }

    override fun reset() = steps.reset()

    override fun clear() = steps.clear()

    /**
     * The enabled state for this capability comes from the provider's isStepsEnabled.
     */
    override fun getEnabledSelector(): (ReproConfigProvider) -> Boolean = ReproConfigProvider::isStepsEnabled

    override fun onSelectionChanged() {
        if (!hasEnabledSteps()) {
            // Runs after every applyConfig that leaves the set empty, so a repeated disabled
            // config clears and resets again.
            steps.clear()
            steps.reset()
        }
    }
}
