/*
 * Collects helpers for bug reporting and screen tracing. Instance methods turn remote category
 * lists stored as JSON in preferences into nested b_2 trees. getRemoteSubReportCategories reads
 * and filters the stored JSON and passes the list to buildReportCategories, which calls
 * buildReportCategory for each entry, and that call recurses back for the entry's subcategories.
 * Companion functions handle argument checks, the attachment path, chat-time and TTL preferences,
 * view inspection, trace log messages and screen session parameters. The companion's viewInspector
 * holds state shared across calls and is replaced under a lock on the ReportUtils class.
 */
package app.report

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.view.Display

import app.activity.ViewInspector
import app.category.RemoteCategory
import app.welsaria.InstabugUtils
import app.crash3.CrashSupport
import app.device.DeviceStateProvider
import app.logging.ErrorLogger
import app.naming.ClassNameUtils
import app.network.NetworkChecker
import app.onboarding.OnboardingPreferences
import app.screen.ScreenUtils
import app.screens.ActivityTracker
import app.settings2.BugReportPreferences
import app.settings2.BugReportState
import app.trace.MilaTiaEndParams
import app.tracing.cache.MilaTiaModel

import com.instabug.bug.BugPlugin
import com.instabug.bug.l_2
import com.instabug.library.core.plugin.b_2
import com.instabug.library.core.plugin.d_2

import java.io.OutputStreamWriter
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException

abstract class ReportUtils internal constructor() {
    /**
     * Builds one node from a remote category with id as its identifier. Its children come from
     * recursing through buildReportCategories over category.subCategories with the new node passed
     * as parent, so an empty subcategory list gives no children.
     */
    fun buildReportCategory(
        category: RemoteCategory,
        parentCategory: b_2?,
        categoryType: String,
        id: Int
    ): b_2 {
        val reportCategory = b_2()
        reportCategory.a = id
        reportCategory.b = category.title
        reportCategory.c = category.url
        reportCategory.s = true
        reportCategory.p =
            buildReportCategories(
                category.subCategories,
                reportCategory,
                categoryType
            )
        return reportCategory
    }

    /**
     * Returns the top-level categories for a report type. "bug", "feedback" and "ask a question"
     * each select one section of the stored JSON array. Any other type, a missing preference, a
     * parse error or an empty section all yield an empty list.
     */
    fun getRemoteSubReportCategories(categoryType: String): ArrayList<b_2> {
        var remoteCategories: List<RemoteCategory>? = null
        CrashSupport.getCachedInstance()
        val jsonString = BugReportPreferences.getInstance()?.prefs
            ?.getString("ib_remote_report_categories", null)
        if (jsonString != null) {
            try {
                val jsonArray = JSONArray(jsonString)
                // takeIf turns an empty parsed list into null, so an empty section is handled the
                // same as a missing one.
                remoteCategories = when (categoryType) {
                    "bug" -> RemoteCategory.fromJson(
                        jsonArray,
                        "report-a-problem"
                    )?.takeIf { it.isNotEmpty() }

                    "feedback" -> RemoteCategory.fromJson(
                        jsonArray,
                        "suggest-an-improvement"
                    )?.takeIf { it.isNotEmpty() }

                    "ask a question" -> RemoteCategory.fromJson(
                        jsonArray,
                        "ask-a-question"
                    )?.takeIf { it.isNotEmpty() }

                    else -> null
                }
            } catch (e: JSONException) {
                // Malformed JSON is logged instead of thrown and remoteCategories stays null, so
                // the caller still gets an empty list.
                InstabugUtils.logErrorWithThrowable(
                    "IBG-BR",
                    "error while getRemoteSubReportCategories",
                    e
                )
            }
        }
        if (remoteCategories == null) {
            CrashSupport.getCachedInstance()
            BugReportState.getInstance()
        }
        return buildReportCategories(remoteCategories, null, categoryType)
    }

    /**
     * Ids come from list position and restart at 0 on every level, so they are unique only among
     * siblings. Two top-level categories with one child each get ids 0 and 1, and both children
     * get id 0.
     */
    fun buildReportCategories(
        categories: List<RemoteCategory>?,
        parentCategory: b_2?,
        categoryType: String
    ): ArrayList<b_2> {
        val reportCategories = ArrayList<b_2>()
        // A null list gives zero iterations, which is what keeps the !! on the next line from
        // throwing.
        for (i in 0 until (categories?.size ?: 0)) {
            reportCategories.add(buildReportCategory(categories!![i], parentCategory, categoryType, i))
        }
        return reportCategories
    }

    companion object {
        @JvmStatic
        fun checkPositive(value: Int, name: String?) {
            require(value > 0) { "$name > 0 required but it was $value" }
        }

        @JvmStatic
        fun setBugReportAttachmentPath(uri: Uri?) {
            val bugPlugin = d_2.a(
                BugPlugin::class.java
            )
            // When the plugin lookup returns a BugPlugin with an app context, that context is
            // passed to l_2.e().f before the checks below run.
            if (bugPlugin != null) {
                if (bugPlugin.appContext != null) {
                    l_2.e().f(
                        bugPlugin.appContext!!
                    )
                }
            }
            if (uri != null && CrashSupport.getCachedInstance()
                    .settingsConfig.enabled && l_2.e().a != null
            ) {
                l_2.e().a.x = uri.path
            }
        }

        fun saveLastChatTime(epoch: Long) {
            val prefs = OnboardingPreferences.getInstance().prefs
            // apply() queues the write asynchronously; if the preferences object is null, the call
            // does nothing.
            prefs?.edit()?.putLong("ibc_last_chat_time", epoch)?.apply()
        }

        fun getCacheTtl(): Long {
            val prefs = OnboardingPreferences.getInstance().prefs
            // Falls back to 60 both when the key is missing and when the preferences object is
            // null.
            return prefs?.getLong("ibc_ttl", 60)
                ?: 60
        }

        /**
         * Starts a view inspection for the current activity, cancelling an inspection that is still
         * running, if the current bug allows it and the network check for the activity fails.
         */
        fun startViewInspection() {
            val activity = ActivityTracker.instance.getCurrentActivity() ?: return

            // Returns early unless l_2.e().a exists with s set and the activity reports no network
            // connection.
            if (l_2.e().a == null ||
                !l_2.e().a.s ||
                NetworkChecker.isConnected(activity)
            ) {
                return
            }

            // The lock on the ReportUtils class makes cancelling and replacing the shared
            // viewInspector one step, so concurrent calls replace it one at a time.
            synchronized(ReportUtils::class.java) {
                if (viewInspector != null && viewInspector!!.isCapturing) {
                    val applicationContext = activity.applicationContext
                    viewInspector!!.cancel(applicationContext)
                }
                // isCapturing is set before inspect, so a later call treats this inspector as
                // running and cancels it.
                viewInspector = ViewInspector().apply {
                    isCapturing = true
                }
                viewInspector!!.inspect(activity)
            }
        }

        fun ErrorLogger.logScreenTraceStart(screenName: String) {
            log(
                "Started Auto UI Trace for screen with name \"$screenName\".",
            )
        }

        fun ErrorLogger.logScreenTraceEnd(
            screenName: String,
            traceModel: MilaTiaModel,
        ) {
            // Both durations are read as microseconds and truncated. 2,500,000 µs logs as 2
            // seconds, and hang durations of 1,500 and 700 µs add up to 2,200 µs and log as 2 ms.
            @Suppress("MagicNumber")
            val rounding = TimeUnit.MICROSECONDS

            @Suppress("MagicNumber")
            log(
                "Ended Auto UI Trace for screen with name \"$screenName\".\nTotal duration: ${
                    rounding.toSeconds(
                        traceModel.durationMicros,
                    )
                } " +
                        "seconds\nTotal hang duration: ${
                            rounding.toMillis(
                                traceModel.majorHangDuration +
                                        traceModel.minorHangDuration,
                            )
                        } ms",
            )
        }

        @SuppressLint("MissingPermission")
        fun Activity.createScreenSession(
            deviceStateProvider: DeviceStateProvider,
            elapsedTimeMicro: Long,
        ): MilaTiaEndParams {
            val displayManager =
                getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

            // The default display's refresh rate is truncated, so 59.94 Hz gives 59; if there is
            // no display, 60 is used.
            val fps = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
                ?.refreshRate?.toInt() ?: 60

            // Arguments are, in order, the screen title, the activity class name, the frame rate
            // and the elapsed time in microseconds.
            return MilaTiaEndParams(
                ScreenUtils.getScreenTitle(this),
                ClassNameUtils.getName(javaClass),
                fps,
                elapsedTimeMicro,
            )
        }

        fun isAndroid11OrLater(): Boolean {
            // VERSION_CODES.R is API level 30, which is Android 11.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        }

        /**
         * Ensures that a given object is not null.
         * If the object is null, a NullPointerException is thrown with the specified message.
         *
         * @param obj The object to check for null.
         * @param message The message to include in the NullPointerException if the object is null.
         */
        @Throws(NullPointerException::class)
        fun checkNotNull(obj: Any?, message: String) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Closes a resource, logging any exceptions that occur.
         *
         * @param closeable The resource to close.
         */
        fun closeQuietly(closeable: OutputStreamWriter) {
            try {
                // The catch is on Throwable, so Errors from close are also logged with the
                // writer's class name and not rethrown.
                closeable.close()
            } catch (e: Throwable) {
                InstabugUtils.logErrorWithThrowable(
                    "IBG-Core",
                    "Failed to close " + closeable.javaClass.simpleName,
                    e
                )
            }
        }

        /**
         * Shared across calls; startViewInspection reads and replaces it only while holding the
         * ReportUtils class lock.
         */
        var viewInspector: ViewInspector? = null
    }
}
