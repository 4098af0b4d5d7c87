/*
 * Gates screenshot capture behind the base capability's enabled-id set, with the enabled state
 * read from isScreenshotsEnabled. While nothing is enabled, capture reports to the action's
 * callback that no screenshot was taken instead of capturing. After a config leaves nothing
 * enabled, the screenshots directory is deleted.
 */
package app.repro2

import app.binding.ActionWrapper
import app.capture.DefaultScreenshotsCapturer
import app.capture.ScreenshotsCapturer
import app.core.ScreenshotsDirProvider
import app.executor.TaskExecutor
import com.instabug.library.visualusersteps.g_2
import java.io.File

internal class ScreenshotsCapability(
    private val savingDirectory: ScreenshotsDirProvider,
    executor: TaskExecutor
) : ScreenshotsCapturing, BaseReproCapability(executor, "repro-screenshots-exec") {

    private val screenshotsCapturer: ScreenshotsCapturer = DefaultScreenshotsCapturer

    override fun capture(action: ActionWrapper) {
        if (!hasEnabledSteps()) {
            action.callback.onScreenshotNotCaptured(
                g_2(
                    "Repro screenshots capturing is disabled for all report types or feature not available"
                )
            )
            return
        }
        screenshotsCapturer.capture(action)
    }

    override fun getEnabledSelector(): (ReproConfigProvider) -> Boolean = ReproConfigProvider::isScreenshotsEnabled

    override fun onSelectionChanged() {
        if (!hasEnabledSteps()) {
            // runCatching swallows any failure of the blocking directory lookup or of the
            // deletion.
            kotlin.runCatching { savingDirectory.screenshotsDirAsync?.takeIf(File::exists)?.deleteRecursively() }
        }
    }
}
