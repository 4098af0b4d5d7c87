/*
 * Runs one of several unrelated jobs through a single Callable. The integer type picks the job,
 * and the untyped slots first and second are cast to whatever that job needs, so a wrong pairing
 * only fails with ClassCastException once call runs. Results differ per branch: the canvas, loaded
 * step data, a Runnable, a list of rects, or null after drawing a window root.
 */
package app.welsaria

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.instabug.library.util.TimeUtils

import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

import org.json.JSONException

import app.binding.ActionWrapper
import app.crash3.CrashSupport
import app.dispatch.TaskRunnable
import app.tasks3.ResultFuture
import uploading.CrashUploader
import app.jobs.MaintenanceTask
import steps.StepScreenshotLoader
import steps.StepsStore
import app.core.util.MultiHandler
import windows.ActivityViewCollector
import windows.WindowRootInfo
import crash.CrashReport
import core.PreferenceFactory
import sessions.SessionStore

/**
 * type selects the branch in call, and every value outside 0 to 6 falls through to the session
 * query; a slot may be null only where its branch casts it to a nullable type.
 */
class SwitchCallable(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Callable<Any?> {

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun call(): Any? {
        return when (type) {
            // The drawable's bounds are stretched to the whole canvas, for example 0,0 to
            // 1080,1920, before drawing, so it fills the canvas; the same canvas is returned.
            0 -> {
                val canvas = second as Canvas
                val width = canvas.width
                val height = canvas.height
                val drawable = first as Drawable

                drawable.setBounds(0, 0, width, height)
                drawable.draw(canvas)
                canvas
            }
            1 -> {
                val directory = PreferenceFactory.getInstance().getStorageDirectory()
                StepScreenshotLoader.load(
                    first as Context, directory, second as String?
                )
            }
            2 -> {
                StepsStore.read(second as String?)
            }
            3 -> {
                val viewObject: View? = (first as WindowRootInfo).view
                val canvas: Canvas = second as Canvas
                // The !! makes a window root whose view is null throw NullPointerException instead
                // of skipping the draw.
                viewObject!!.draw(canvas)
                null
            }
            4 -> {
                val wrapper = first as ActionWrapper
                val crash = second as CrashReport
                val crashSupport = wrapper.rateLimiter as CrashSupport
                // While limited, no upload starts and no start time is recorded; a TaskRunnable of
                // kind 18 over the same wrapper and crash is returned instead.
                if (crashSupport.isRateLimited()) {
                    TaskRunnable(18, wrapper, crash)
                } else {
                    crashSupport.setLastRequestStartedAt(TimeUtils.currentTimeMillis())
                    SdkLogger.debug(
                        "IBG-CR",
                        "Uploading crash: " + crash.id + " is handled: " + crash.isHandled
                    )
                    val resultFuture = ResultFuture(wrapper, crash)
                    (wrapper.uploader as CrashUploader).upload(resultFuture, crash, false)
                    // The MaintenanceTask is attached only while the deferred result is still
                    // pending; the final get waits on the deferred task, and its result must be a
                    // Runnable or the cast throws.
                    val executionNotifier = MaintenanceTask(10)
                    val deferredCallable = resultFuture.deferred
                    if (!deferredCallable.isDone()) {
                        deferredCallable.attach(executionNotifier)
                    }
                    deferredCallable.task.get() as Runnable
                }
            }
            5 -> {
                val windows =
                    ActivityViewCollector.getRootViews(
                        first as Activity?,
                        PreferenceFactory.rootViewFilter
                    )
                val visibleRects = ArrayList<Rect>().also {
                    for (windowInfo in windows as ArrayList<WindowRootInfo>) {
                        val view = windowInfo.view
                        (second as MultiHandler).collectVisibleRects(view, it)
                    }
                }

                // Each rect is shifted left by the activity's horizontal inset, which is read
                // again for every rect; with an inset of 48, a rect spanning 100 to 300 becomes 52
                // to 252.
                visibleRects.forEach {
                    val inset = DeviceUtils.getHorizontalInset(first as Activity)
                    it.left -= inset
                    it.right -= inset
                }

                visibleRects
            }
            6 -> {
                FirebaseRemoteConfig.a(first as FirebaseRemoteConfig?, second as FirebaseRemoteConfigSettings?)
            }
            else -> {
                (first as SessionStore).querySessions(second as MutableList<Long?>)
            }
        }
    }
}
