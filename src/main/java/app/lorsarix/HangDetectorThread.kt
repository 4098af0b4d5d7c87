/*
 * Watches the main thread for fatal hangs from a background thread. Each loop adds 500 ms to a
 * shared counter and posts an action to the main looper when the counter was zero before the add.
 * If the counter reaches the configured hang timeout, it queues a snapshot job on the background
 * executor once per thread instance. buildHangReport turns a HangSnapshot into a HangReport with
 * message, rewritten error JSON, device state saved to a file, and optional attachments.
 */
package app.lorsarix

import android.net.Uri
import android.os.Debug
import android.os.Handler
import android.os.Looper
import app.welsaria.InstabugUtils
import app.welsaria.MetadataWriter
import app.core.AppContextHolder
import app.core.FeatureState
import app.dimens.HangSnapshot
import app.di.ServiceLocator
import app.diagnostics5.SdkHelper
import app.executor.BackgroundExecutor
import app.jobs.JsonEncoder
import app.lifecycle.DeferredAction
import app.lifecycle2.FunctionRunnable
import app.reporting.SdkServiceFactory
import app.screenshot.FeatureFlags
import app.screens.ActivityTracker
import app.view.bridge.AppContext
import factory.PreferenceFactory
import com.instabug.library.model.State
import app.crash3.ServiceProvider
import attachments.AttachmentUtils
import device.DeviceInfo
import network.NetworkChecker
import serializer.StateSerializer
import sdkcore.SdkCore
import anr.AnrConfig.AnrConfigProvider
import hangreport.HangReport
import org.json.JSONException
import userlogs.LogCollector
import userlogs.UserEventsLog
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class HangDetectorThread(
    val callback: (HangReport) -> Unit
) : Thread() {

    /**
     * The run loop checks this flag rather than the thread's interrupt status, because the
     * runCatching around sleep swallows InterruptedException and clears that status.
     */
    private var interrupted: Boolean = false

    /**
     * Created lazily at 0. It rises by PING_INTERVAL_MS on each check and is tested against the
     * hang timeout.
     */
    private val heartbeatCounter: AtomicLong by lazy { AtomicLongProvider() }

    /**
     * Once set, this instance queues no more snapshots. A new thread instance starts at false
     * again.
     */
    private val hangReported: AtomicBoolean by lazy { AtomicBooleanProvider() }

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The action handed to the main thread, wrapped in a new FunctionRunnable on each post.
     */
    private val postRunnable = DeferredAction(this, 12)

    /**
     * The flag is set before super.interrupt so the loop ends even if the interrupt lands outside
     * sleep.
     */
    override fun interrupt() {
        interrupted = true
        super.interrupt()
    }

    /**
     * A failing check is logged and the loop goes on, so one exception does not stop detection.
     */
    override fun run() {
        name = "Instabug Fatal Hang detector thread"
        while (!interrupted) {
            val result = runCatching { checkForHang() }
            if (result.exceptionOrNull() != null) {
                InstabugUtils.logError("IBG-CR", "Error running fatal hangs check")
            }
        }
    }

    fun checkForHang() {
        // getAndAdd returns the old value: the first check sees 0 and posts, leaving 500. If
        // nothing resets the counter, the next check sees 500, does not post, and leaves 1000.
        val beatValue = heartbeatCounter.getAndAdd(PING_INTERVAL_MS)

        // Post to the main thread only when the counter was at zero.
        if (beatValue.takeIf { it == 0L } != null) {
            mainHandler.post(FunctionRunnable(postRunnable, 3))
        }

        // PING_INTERVAL_MS is both the sleep length and the step added, so the counter tracks
        // roughly how many milliseconds passed since it was last at zero.
        runCatching { sleep(PING_INTERVAL_MS) }

        // With a 2000 ms timeout and no reset, checks leave 500, 1000, 1500, 2000, so the fourth
        // check goes past this return.
        if (heartbeatCounter.get() < SdkCore.coreConfig().hangTimeoutMs()) {
            return
        }

        // A debugger that is attached or being waited for can pause the main thread, so no hang is
        // recorded then.
        if (hangReported.get() || Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            return
        }

        SdkHelper.logWarning("Fatal hang detected")

        // Failures while building or submitting the snapshot are ignored. A null executor means
        // nothing is submitted.
        runCatching {
            val snapshot = HangSnapshot(
                hangType = HangSnapshot.Dump.Kind.MAIN,
                details = HangSnapshot.Details.Threads(null, null)
            )

            BackgroundExecutor.getInstance().executor?.execute(
                com.google.firebase.perf.session.gauges.a_2(5, this, snapshot)
            )
        }

        // Set even when submission failed, so each thread instance makes at most one attempt.
        hangReported.set(true)
    }

    companion object {
        private const val PING_INTERVAL_MS = 500L

        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun buildHangReport(data: HangSnapshot): HangReport? {
            val context = AppContextHolder.get()
            val threshold = SdkCore.coreConfig().hangTimeoutMs()

            val mainThreadData = data.mainThreadData
            val threadsText = data.threadsDetails.toString()
            val anrConfig = AnrConfigProvider.get()

            if (context == null) {
                InstabugUtils.logVerbose(
                    "LorsaRix",
                    "Couldn't create a new instance of LorsaRix due to a null context."
                )
                return null
            }

            // The report id is the current epoch time in milliseconds, as text.
            val report = HangReport(System.currentTimeMillis().toString(), anrConfig)
            // With a 4000 ms timeout the message reads "...unresponsive for more than 4000
            // milliseconds".
            report.message =
                "The app’s main thread was unresponsive for more than xxx milliseconds".replace(
                    "xxx",
                    threshold.toString()
                )

            // optJSONObject yields null when "error" is missing or is not an object. In that case
            // the main-thread JSON is stored unchanged.
            val errorJson = mainThreadData.optJSONObject("error")
            errorJson
                ?.put("name", "Fatal Hang")
                ?.put("exception", "Fatal Hang: ${report.message}")
                ?.put("message", "Fatal Hang: ${report.message}")

            // optString returns an empty string for a missing key, so this is non-null whenever
            // errorJson exists. The prefix is joined to the old trace with no separator.
            val stackTrace = errorJson?.optString("stackTrace")
            if (stackTrace != null) {
                errorJson?.put("stackTrace", "Fatal Hang: ${report.message}$stackTrace")
            }

            if (errorJson != null) {
                mainThreadData.put("error", errorJson)
            }
            // The stack trace field holds the whole main-thread JSON as text.
            report.stackTrace = mainThreadData.toString()
            report.threadDetails = threadsText

            (ActivityTracker.currentActivity())?.let { activity ->
                report.activityName = activity.javaClass.name
            }

            val state = State.j(context)
            report.state = state

            // User events are attached only while offline with USER_EVENTS enabled. A JSON failure
            // is logged and the report goes on without them.
            if (!NetworkChecker.isConnected(context) &&
                FeatureFlags.featureState("USER_EVENTS") == FeatureState.ENABLED
            ) {
                try {
                    state.X = JsonEncoder.encode(
                        UserEventsLog.get().eventsFor(state.g0)
                    ).toString()
                } catch (e: JSONException) {
                    InstabugUtils.logErrorWithThrowable(
                        "IBG-CR",
                        "Got error while parsing user events logs",
                        e
                    )
                }
            }

            // The context is refreshed before its config is read, and again after the state has
            // been filled.
            AppContext.instance().refresh()
            state.U = AppContext.instance().currentConfig()
            state.L = State.a_2.d(state.g0)

            // User data and SDK logs are added only when their features are ENABLED. Any other
            // feature state leaves them out.
            if (FeatureFlags.featureState("USER_DATA") == FeatureState.ENABLED) {
                state.S = AppContext.instance().userData()
            }

            if (FeatureFlags.featureState("INSTABUG_LOGS") == FeatureState.ENABLED) {
                state.K = LogCollector.collect()
            }

            state.W = DeviceInfo.collect()
            if (SdkCore.coreConfig().isUserStepsEnabled()) {
                state.N = PreferenceFactory.getLogPrefs().toJson()
            }

            SdkServiceFactory.attachUserData(state)

            AppContext.instance().refresh()

            MetadataWriter.write(report.state, com.instabug.library.model.f())

            // The state is saved to a timestamped file in the report's cache directory. The report
            // then keeps only that file's Uri, and the in-memory state is dropped.
            val stateUri = StateSerializer(
                ServiceProvider.createTimestampedFile(report.cacheDirectory(context), "fatal_hang_state"),
                report.state?.c()
            ).save(context)

            report.screenshotUri = stateUri
            report.state = null

            // Visual steps need both the config flag and a screenshot directory. A null screenshot
            // path adds nothing.
            if (SdkCore.coreConfig().isVisualStepsEnabled()) {
                ServiceLocator.createScreenshotPrefs().directory()?.let { outputDir ->
                    val (screenshotPath, isPersistent) = ServiceProvider.prepareScreenshotPair(
                        context,
                        report.timestamp,
                        report.cacheDirectory(context),
                        outputDir
                    )

                    if (screenshotPath != null) {
                        report.attachments.addAttachment(
                            Uri.parse(screenshotPath),
                            com.instabug.library.model.b_2.b_3.VISUAL_USER_STEPS,
                            isPersistent
                        )
                    }
                }
            }

            // Each pending attachment is resolved to a Uri. Ones that do not resolve are skipped,
            // and the rest are added as non-persistent.
            if (!FeatureFlags.pendingAttachments().isNullOrEmpty()) {
                for ((filePath, attachmentConfig) in FeatureFlags.pendingAttachments()!!) {
                    AttachmentUtils.resolveUri(context, filePath, attachmentConfig)?.let { uri ->
                        report.attachments.addAttachment(
                            uri,
                            com.instabug.library.model.b_2.b_3.ATTACHMENT_FILE,
                            false
                        )
                    }
                }
            }

            return report
        }
    }
}
