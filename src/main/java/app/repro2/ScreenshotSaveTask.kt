/*
 * Runs one of four unrelated jobs chosen by kind, storing the constructor arguments in five
 * untyped slots whose meaning changes per kind. Kind 0 builds a screenshot event model and saves
 * it to the screenshot store from the service locator. Kind 1 waits on a future for a fragment and
 * records a visual user step from it. Kind 2 fills the time fields and their accessibility
 * descriptions on an absence shift activity, and any other kind finishes a successful early crash
 * upload. Only kinds 0 and 1 have dedicated constructors; the other kinds must pass their kind to
 * the six-argument one.
 */
package app.repro2

import android.graphics.Bitmap
import app.cachemode.CacheExecMode
import app.crashcache.EarlyCrashCache
import app.crashreport.CrashReportingPrefs
import app.earlycrash.EarlyCrashUploader
import app.diagnostics5.SdkHelper
import app.reprosettings.ReproStepsConfig
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceShiftTypeActivity
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.util.TimeUtils
import java.util.concurrent.Future
import cytelin.ScreenshotStore
import cytelin.locator.NorlaVoServiceLocator
import cytelin.model.ImageScreenshotEventPropertiesModel

/**
 *  Runs one of several screenshot, step, time label or crash report operations, selected by [kind].
 */
class ScreenshotSaveTask : Runnable {

    /**
     * Every value other than 0, 1 and 2 selects the crash-upload branch.
     */
    private val kind: Int
    private val owner: Any?
    private val viewOrientation: Any?
    private val text: Any?
    private val bitmap: Any?
    private val callback: Any?

    constructor(owner: Any?, viewOrientation: Any?, text: Any?, bitmap: Any?, callback: Any?, kind: Int) {
        // Slot mapping by kind: for 0, text is the screen name and callback the capture config;
        // for 1, bitmap holds the future and callback the repro config; for 2, owner, text, bitmap
        // and callback hold the four times; otherwise text holds the response, bitmap the cache
        // mode and viewOrientation the crash id.
        this.owner = owner; this.viewOrientation = viewOrientation; this.text = text; this.bitmap = bitmap;
        this.callback = callback; this.kind = kind
    }

    /** Saves a screenshot for session replay. */
    constructor(tracker: VisualUserStepTracker, viewOrientation: String, bitmap: Bitmap?, config: CaptureConfig, screenName: String) : this(tracker, viewOrientation, screenName, bitmap, config, 0)

    /** Appends a visual user step once its fragment is ready. */
    constructor(tracker: VisualUserStepTracker, future: Future<*>?, config: ReproStepsConfig, viewOrientation: String, stepName: String) : this(tracker, viewOrientation, stepName, future, config, 1)

    override fun run() {
        when (kind) {
            0 -> {
                val tracker = owner as VisualUserStepTracker
                val orientation = viewOrientation as String
                val screenshot = bitmap as Bitmap?
                val config = callback as CaptureConfig
                val screenName = text as String
                // A zero tracker timestamp falls back to the last step's time and then to the
                // current time; for example 0 with a last step at 12345 gives 12345.
                var timestamp: Long = tracker.screenshotTimestamp
                if (timestamp == 0L) { timestamp = config.getLastStep()?.timestamp ?: TimeUtils.currentTimeMillis() }
                val isSecure: Boolean = config.isSecure
                val builder = ImageScreenshotEventPropertiesModel.Builder()
                builder.screenName = screenName
                builder.timestamp = timestamp
                builder.viewOrientation = orientation
                builder.isSecure = isSecure
                // The model is built only when a screen name is set and the timestamp is non-zero;
                // with timestamp 12345 and screen name "a.b.MainActivity", it gets the file name
                // "sr_12345.jpeg" and the short name "MainActivity".
                val model =
                    if (builder.screenName != null && builder.timestamp != 0L) {
                        val name = builder.screenName!!
                        ImageScreenshotEventPropertiesModel(
                            screenshot,
                            String.format("sr_%s.jpeg", builder.timestamp),
                            name.split(".").lastOrNull() ?: "NA",
                            builder.screenName ?: "NA",
                            builder.isSecure,
                            builder.viewOrientation!!,
                            builder.timestamp
                        )
                    } else null
                model?.let {
                    (NorlaVoServiceLocator.screenshotStore.getValue() as ScreenshotStore).save(it)
                }
                // Clearing the timestamp makes the next save take the fallback path unless the
                // tracker sets a new value first.
                tracker.screenshotTimestamp = 0L // reset
            }
            1 -> {
                val tracker = owner as VisualUserStepTracker
                val config = callback as ReproStepsConfig
                val orientation = viewOrientation as String
                val stepName = text as String
                try {
                    // No step is added while the tracker's state is 7 or 8, and an exception while
                    // reading the state is logged and also ends the task.
                    if (tracker.state == 7 || tracker.state == 8) return
                } catch (t: Throwable) {
                    CrashReportingPrefs.logError("Something Went Wrong While Adding VUS ", "IBG-Core", t)
                    return
                }
                val future = bitmap as Future<*>?
                try {
                    // get() blocks this thread until the future completes, and a failure or
                    // interruption lands in the catch below. A null future or fragment, or a
                    // config that is both enabled and restricted, ends the task without a step.
                    val fragment = future?.get() as BaseFragment?
                    if (fragment == null || config.isEnabled() && config.isRestricted()) return
                    tracker.addVisualUserStep(fragment.view, orientation, stepName, fragment.viewName, fragment.viewId)
                } catch(t: Throwable) {
                    CrashReportingPrefs.logError("Something Went Wrong While Adding VUS ", "IBG-Core", t)
                }
            }
            2 -> {
                val activity = viewOrientation as CreateAbsenceShiftTypeActivity
                val startTime = owner as CharSequence?
                if (startTime != null && startTime.isNotEmpty()){
                    activity.startTimeView.text = startTime
                    // The description is formatted from the field's label, a pause string and the
                    // time itself.
                    activity.startTimeLayout.contentDescription = String.format(activity.getString(R.string.absence_start_end_time_content_description_format), activity.getString(R.string.start_time), activity.getString(R.string.accessibility_talk_back_pause), startTime)
                }
                val  endTime = text as CharSequence?
                if (endTime != null && endTime.isNotEmpty()){
                    activity.endTimeView.text = endTime
                    activity.endTimeLayout.contentDescription = String.format(activity.getString(R.string.absence_start_end_time_content_description_format), activity.getString(R.string.end_time), activity.getString(R.string.accessibility_talk_back_pause), endTime)
                }
                val  breakStartTime = bitmap as CharSequence?
                if (breakStartTime != null && 0 != breakStartTime.length){
                    activity.breakStartTimeView.text = breakStartTime
                    activity.breakStartTimeLayout.contentDescription = String.format(activity.getString(R.string.absence_start_end_time_content_description_format), activity.getString(R.string.deduct_break_start_time_label), activity.getString(R.string.accessibility_talk_back_pause), breakStartTime)
                }
                val  breakEndTime = callback as CharSequence?
                if (breakEndTime != null && 0 != breakEndTime.length){
                    activity.breakEndTimeView.text = breakEndTime
                    activity.breakEndTimeLayout.contentDescription = String.format(activity.getString(R.string.absence_start_end_time_content_description_format), activity.getString(R.string.deduct_break_end_time_label), activity.getString(R.string.accessibility_talk_back_pause), breakEndTime)
                }
            }
            else -> {
                val uploader = owner as EarlyCrashUploader
                val id = viewOrientation as String
                val cacheExecMode = bitmap as CacheExecMode
                (uploader.cacheHandler as EarlyCrashCache).deleteCrash(id, cacheExecMode)
                val crashPrefs = uploader.crashPrefs as CrashReportingPrefs
                crashPrefs.setRetryAfter(0L)
                val response = text as RequestResponse?
                SdkHelper.logWarning("reporting EarlyCrash request Succeeded, Response code: ${response?.responseCode}")
                crashPrefs.setLastCrashTime(TimeUtils.currentTimeMillis())
                // The optional callback runs last, after the prefs are written, and gets the same
                // response, which may be null.
                @Suppress("UNCHECKED_CAST")
                (callback as Function1<Any?, Unit>?)?.invoke(response)
            }
        }
    }
}
