/*
 * Ties the screen-capture listener to activity visibility: it registers the callback when an
 * activity is shown and unregisters it when the activity is hidden. Each step runs only if the
 * permission check passes. A failure in either step is reported as non-fatal and logged instead of
 * being thrown. The permission check reads the application context's permission state, logs that
 * state verbosely, warns when it is not granted, and returns true when the check itself throws.
 */
package app.screencapture

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import app.compat.ColorCompat
import app.errors.buildMessageWith
import app.executor.BackgroundExecutor
import app.logging.SdkLogger
import app.nonfatal.NonFatalReporter

/**

 * صف العمليات على الأحداث: registerScreenCaptureCallback / unregisterScreenCaptureCallback

 * مع الحفاظ على التحقّق من الإذن DETECT_SCREEN_CAPTURE وقت التنفيذ.

 */

class ScreenCaptureHandler2(

    val callback: ScreenCaptureListener

) : ApplicationStateListener.ActivityCallbacks {



    override fun onActivityHidden(activity: Activity) {

        // runCatching catches any Throwable from the permission check or the platform call, so a
        // failure never reaches the lifecycle caller.
        runCatching {

            if (hasScreenCapturePermission(activity)) {

                // This is the same callback instance that onActivityShown registers, so the
                // register and unregister calls pair up for each activity.
                activity.unregisterScreenCaptureCallback(callback)

            }

        }.onFailure {

            val msg = buildMessageWith("Error happened while unregistering ScreenCaptureCallback", it)

            NonFatalReporter.report(0, msg, it)

            SdkLogger.e("IBG-Core", msg, it)

        }

    }



    override fun onActivityShown(activity: Activity) {

        runCatching {

            if (hasScreenCapturePermission(activity)) {

                // The callback is delivered on the main executor taken from BackgroundExecutor.
                activity.registerScreenCaptureCallback(

                    BackgroundExecutor.getInstance().mainExecutor,

                    callback

                )

            }

        }.onFailure {

            val msg = buildMessageWith("Error happened while registering ScreenCaptureCallback", it)

            NonFatalReporter.report(0, msg, it)

            SdkLogger.e("IBG-Core", msg, it)

        }

    }



    companion object {

        // Falls back to true when the permission state cannot be read.
        @JvmStatic

        fun hasScreenCapturePermission(activity: Activity): Boolean {

            return activity.applicationContext

                .let { context ->

                    try {

                        val perm = Manifest.permission.DETECT_SCREEN_CAPTURE

                        val result = ColorCompat.checkSelfPermission(

                            context,

                            perm

                        )

                        // The logged text reads "Permission <name> state is granted" or
                        // "Permission <name> state is NOT granted".
                        SdkLogger.v(

                            "IBG-Core",

                            String.format("Permission %1\$s ", perm) +

                                    "state is ${if (result == PackageManager.PERMISSION_GRANTED) "" else "NOT "}granted"

                        )



                        result == PackageManager.PERMISSION_GRANTED

                    } catch (e: Exception) {

                        true

                    }

                }

                .also { hasPermission ->

                    if (!hasPermission)

                        // This runs only when the check returned false, so it never warns after an
                        // exception, because that path yields true.
                        SdkLogger.w(

                            "IBG-Core",

                            "DETECT_SCREEN_CAPTURE permission is not granted"

                        )

                }

        }

    }

}
