package app.welsaria

import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.AppContextHolder
import app.core.FeatureState
import app.logging.LogWriteTask
import app.logging.TimedLogWriteTask
import app.screenshot.FeatureFlags
import app.sync2.ApiEventDispatcher
import app.view.bridge.ViewBridge
import com.instabug.library.R
import com.instabug.library.model.State
import com.instabug.library.util.TimeUtils
import locale.LeaveBalancesBinding
import org.json.JSONException
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executor
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

// The members of InstabugUtils that served the bug-reporting SDK (its branding, report state, log
// writers, accessibility announcements), and the first forms of its log functions, whose SDK gating
// and log-writer dispatch were cut from the ones that stand in InstabugUtils.kt. Kept out of the build (compile-excludes.txt).
object SdkInstabugUtils {

    @Volatile
    @JvmStatic
    var logger: LeaveBalancesBinding? = null

    @JvmStatic
    fun applyPoweredByColor(
        rootView: View?,
        color: Int
    ) {
        // With white labeling enabled, the powered-by views are left uncolored.
        if (FeatureFlags.getState("WHITE_LABELING") == FeatureState.ENABLED) {
            return
        }
        val poweredByContainer: LinearLayout? =
            rootView?.findViewById(com.instabug.library.R.id.instabug_pbi_container)
                ?: return
        // A hidden container means the branding is not shown, so its views are not recolored.
        if ((poweredByContainer?.visibility == View.GONE) || (poweredByContainer?.visibility == View.INVISIBLE)) {
            return
        }
        val logo = rootView.findViewById<ImageView?>(com.instabug.library.R.id.image_instabug_logo)
            ?: return
        val poweredByTextView =
            rootView.findViewById<TextView?>(com.instabug.library.R.id.text_view_pb)
                ?: return

        logo.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        poweredByTextView.setTextColor(color)
    }

    @JvmStatic
    fun resetReportState(report: State) {
        // The string fields are reset to "[]", an empty JSON array. The lists are cleared in
        // place, and a list that rejects clear() with UnsupportedOperationException is replaced by
        // a new ArrayList. A null list stays null.
        report.V = "[]"
        report.K = "[]"
        report.L?.let {
            try {
                it.clear()
            } catch (e: UnsupportedOperationException) {
                report.L = ArrayList()
            }
        }
        report.M?.let {
            try {
                it.clear()
            } catch (e: UnsupportedOperationException) {
                report.M = ArrayList()
            }
        }
        report.X = "[]"
    }

    @JvmStatic
    fun logDebug(tag: String?, message: String?) {
        if (message == null) {
            return
        }
        try {
            if (FeatureFlags.isLoggable(2) && message.length > 4000) {
                val chunkCount = (message.length / 4000)
                for (i in 0..chunkCount) {
                    val max = 4000 * (i + 1)
                    if (max >= message.length) {
                        Log.d(tag, message.substring(4000 * i))
                    } else {
                        Log.d(tag, message.substring(4000 * i, max))
                    }
                }
            } else if (FeatureFlags.isLoggable(2)) {
                Log.d(tag, message)
            }
            // The message is dispatched to the log writer whether or not
            // FeatureFlags.isLoggable(2) holds.
            dispatchLog(tag, message)
        } catch (e: java.lang.Exception) {
            // Logging failures go to logErrorWithThrowable, which catches its own exceptions and
            // falls back to Log.e, so a logging error is not propagated to the caller.
            logErrorWithThrowable("IB-InstabugSDKLogger", e.message, e)
        }
    }

    @JvmStatic
    fun logError(tag: String?, message: String?) {
        if (message == null) {
            return
        }
        try {
            if (FeatureFlags.isLoggable(1)) {
                Log.e(tag, message)
            }
            dispatchLog(tag, message)
        } catch (e: java.lang.Exception) {
            // This uses Log.e directly instead of another InstabugUtils logger, so a failure here
            // cannot recurse back into this method.
            Log.e("IBG-Core", e.message, e)
        }
    }

    @JvmStatic
    fun logErrorWithThrowable(tag: String?, message: String?, tr: Throwable?) {
        if (message == null) {
            return
        }
        try {
            if (FeatureFlags.isLoggable(1)) {
                Log.e(tag, message, tr)
            }
            dispatchLog(tag, message)
        } catch (e: java.lang.Exception) {
            Log.e("IBG-Core", e.message, e)
        }
    }

    @JvmStatic
    fun formatTimestamp(context: Context?, timestampInSeconds: Long): String {
        val format: String = if (DateFormat.is24HourFormat(context)) {
            "dd-MMM HH:mm"
        } else {
            "dd-MMM hh:mm a"
        }
        // The value is in seconds and is multiplied to milliseconds, because SimpleDateFormat
        // formats a Number as epoch milliseconds. The pattern follows the device's 24-hour
        // setting.
        return SimpleDateFormat(format, FeatureFlags.getLocale(context)).format(
            timestampInSeconds * 1000
        )
    }

    @JvmStatic
    fun getSelectionLabel(resources: Resources, isSelected: Boolean): String {
        return if (isSelected) resources.getString(R.string.ib_selected) else resources.getString(
            R.string.ib_unselected
        )
    }

    @JvmStatic
    fun logInfo(tag: String?, message: String?) {
        if (message == null) {
            return
        }
        try {
            if (FeatureFlags.isLoggable(2)) {
                Log.i(tag, message)
            }
            dispatchLog(tag, message)
        } catch (e: java.lang.Exception) {
            logErrorWithThrowable("IB-InstabugSDKLogger", e.message, e)
        }
    }

    @JvmStatic
    fun isTalkBackEnabled(): Boolean {
        val context = AppContextHolder.getContext()
        val accessibilityManager: AccessibilityManager? =
            context?.getSystemService(Context.ACCESSIBILITY_SERVICE)?.let { it as? AccessibilityManager }

        // TalkBack is detected by a spoken-feedback service whose id contains "TalkBackService".
        // The result is false when either the context or the manager is missing.
        return accessibilityManager?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            ?.any { it.id.contains("TalkBackService") } ?: false
    }

    @JvmStatic
    fun dispatchLog(tag: String?, message: String?) {
        if (message == null) {
            return
        }
        // Nothing is written while logger is null. The thread name and time are captured here on
        // the calling thread, because the write itself runs later on the logger's executor.
        val binding = InstabugUtils.logger
        if (binding != null) {
            val threadName = Thread.currentThread().name
            val timestampMillis = System.currentTimeMillis()
            val task = LogWriteTask(binding, tag, message, threadName, timestampMillis)
            val executors = binding.executor as Executor
            executors.execute(task)
        }
    }

    @JvmStatic
    fun logCore(message: String?) {
        val binding = InstabugUtils.logger
        if (binding != null) {
            val threadName = Thread.currentThread().name
            val timestampMillis = TimeUtils.currentTimeMillis()
            val task = TimedLogWriteTask(binding, "IBG-Core", message, threadName, timestampMillis)
            val executors = binding.executor as Executor
            executors.execute(task)
        }
    }

    @SuppressLint("InlinedApi")
    @JvmStatic
    fun announceForAccessibility(message: String) {
        // An announcement is sent only when TalkBack is detected. Without a context, the event is
        // not sent.
        if (!isTalkBackEnabled()) return

        val context: Context? = AppContextHolder.getContext()

        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            ?: return

        // Populate the event text
        event.text.add(message)

        // Send the event to the system.
        context?.getSystemService(Context.ACCESSIBILITY_SERVICE)?.let { it as? AccessibilityManager }?.sendAccessibilityEvent(event)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun appendReportLogs(report: State, data: com.instabug.library.model.f) {
        val consoleLogsList: ArrayList<com.instabug.library.model.d_2> = data.b
        val stringList: MutableList<String> = ArrayList(consoleLogsList.size)
        for (log in consoleLogsList) {
            stringList.add(log.c())
        }

        // Console logs are appended to the existing report.L instead of replacing it, and a list
        // is created when report.L is null.
        val appendedList: MutableList<String> = report.L ?: ArrayList()
        appendedList.addAll(stringList)
        report.L = appendedList

        val attachments = data.d
        // Each attachment is dispatched separately as an "Instabug.addFileAttachment" event.
        for ((uri, key) in attachments) {
            ApiEventDispatcher.dispatch("Instabug.addFileAttachment", ViewBridge(uri, key))
        }
    }

    @JvmStatic
    fun applyReportTagsAndAttributes(report: State, data: com.instabug.library.model.f) {
        val newTags = data.a.joinToString(", ")
        // A blank existing tag string is replaced. Otherwise the new tags are appended, so "a"
        // plus ["b","c"] gives "a, b, c".
        val existingTags = report.U?.takeIf { it.isNotBlank() }
        report.U = existingTags?.let { "$it, $newTags" } ?: newTags
        val attributes = data.c
        // Attributes overwrite report.W; they are not merged.
        report.W = MetadataWriter.toJson(attributes)
    }

    /**
     * Log a message verbosely with the tag
     *
     * @param tag     the tag of the log
     * @param message the body of the log
     */
    @JvmStatic
    fun logVerbose(tag: String?, message: String?) {
        if (message == null) {
            return
        }
        try {
            if (FeatureFlags.isLoggable(3)) {
                if (message.length > 4000) {
                    // Logcat output is split into 4000-character chunks. For example, 9,500
                    // characters give chunkCount 2 and three chunks: [0,4000), [4000,8000) and
                    // [8000,9500). If the length is an exact multiple such as 8,000, the last
                    // chunk is substring(8000), which is empty.
                    val chunkCount: Int = message.length / 4000 // integer division
                    Log.v(tag, "logMessage length = " + message.length + " divided to " + (chunkCount + 1) + " chunks")
                    for (i in 0..chunkCount) {
                        val max: Int = 4000 * (i + 1)
                        if (max >= message.length) {
                            Log.v(tag, "chunk " + (i + 1) + " of " + (chunkCount + 1) + ":\n" + message.substring(4000 * i))
                        } else {
                            Log.v(tag, "chunk " + (i + 1) + " of " + (chunkCount + 1) + ":\n" + message.substring(4000 * i, max))
                        }
                    }
                } else {
                    Log.v(tag, message)
                }
            }
            // The full, unsplit message is handed to the log writer, and this happens even when
            // level 3 is not loggable.
            val binding = InstabugUtils.logger
            if (binding != null) {
                val threadName = Thread.currentThread().name
                val timestampMillis = System.currentTimeMillis()
                val task = TimedLogWriteTask(binding, tag, message, threadName, timestampMillis)
                val executors = binding.executor as Executor
                executors.execute(task)
            }
        } catch (e: java.lang.Exception) {
            logErrorWithThrowable("IB-InstabugSDKLogger", e.message, e)
        }
    }

    /**
     * Log a message as warning with the tag
     *
     * @param tag     the tag of the log
     * @param message the body of the log
     */
    @JvmStatic
    fun logWarning(tag: String?, message: String?) {
        if (message == null) {
            return
        }
        try {
            if (FeatureFlags.isLoggable(1)) {
                Log.w(tag, message)
            }
            dispatchLog(tag, message)
        } catch (e: java.lang.Exception) {
            logErrorWithThrowable("IB-InstabugSDKLogger", e.message, e)
        }
    }
}

