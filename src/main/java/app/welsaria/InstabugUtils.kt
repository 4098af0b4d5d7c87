/*
 * Wraps logcat calls so null messages are dropped and logging failures are sent to the error log,
 * and adds PointF geometry helpers for drawing, MD5 hex hashing, UTC timestamp parsing and
 * keyboard hiding. Each method is stateless, so they can be called in any order. The verbose,
 * info, warning and debug wrappers all fall back to logErrorWithThrowable, which falls back to a
 * plain Log.e with a fixed tag, so a failing log call ends after at most two more attempts.
 */
package app.welsaria

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Log and small drawing/text helpers. The logs go to logcat (the bug-reporting SDK's own log file
 * and log-level setting are not part of this app).
 */
object InstabugUtils {

    /**
     * Integer division truncates, so 1999 ms gives 1 second.
     */
    @JvmStatic
    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000

    @JvmStatic
    fun drawLine(canvas: Canvas, p1: PointF, p2: PointF, paint: Paint?) {
        // A null paint throws NullPointerException here instead of drawing.
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint!!)
    }

    @JvmStatic
    fun logDebug(tag: String?, message: String?) {
        // A null message is skipped silently, with no log entry.
        if (message == null) {
            return
        }
        try {
            Log.d(tag, message)
        } catch (e: java.lang.Exception) {
            // Failures are sent to logErrorWithThrowable, whose own catch uses Log.e directly, so
            // the fallback cannot loop.
            logErrorWithThrowable("IB-InstabugSDKLogger", e.message, e)
        }
    }

    @JvmStatic
    fun logError(tag: String?, message: String?) {
        if (message == null) {
            return
        }
        try {
            Log.e(tag, message)
        } catch (e: java.lang.Exception) {
            Log.e("IBG-Core", e.message, e)
        }
    }

    @JvmStatic
    fun logErrorWithThrowable(tag: String?, message: String?, tr: Throwable?) {
        if (message == null) {
            return
        }
        try {
            Log.e(tag, message, tr)
        } catch (e: java.lang.Exception) {
            Log.e("IBG-Core", e.message, e)
        }
    }

    @JvmStatic
    fun md5Hex(str: String?): String? {
        // Null or empty input returns an empty string, not null; null is returned only when
        // hashing throws one of the two caught exceptions.
        if (str == null || str.length <= 0) return ""

        try {
            val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
            val builder = StringBuilder()
            for (b in digest) {
                // Masking with 0xff turns a negative byte into 0..255, e.g. byte -1 gives 255 and
                // so "ff" instead of a sign-extended value.
                val value = b.toInt() and 0xff
                // pad single hex digits with a leading zero
                if (value < 16) {
                    builder.append("0")
                }
                builder.append(Integer.toHexString(value))
            }
            return builder.toString()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun parseUtcDate(date: String?): Date? {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // expects three millisecond digits and a literal trailing Z, read as UTC.
        val simpleDateFormat: java.text.DateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        try {
            return simpleDateFormat.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            // Text that cannot be parsed yields null after the stack trace is printed.
            return null
        }
    }

    @JvmStatic
    fun midpoint(p1: PointF, p2: PointF): PointF {
        val point = PointF()
        point.x = (p1.x + p2.x) / 2.0f
        point.y = (p1.y + p2.y) / 2.0f
        return point
    }

    @JvmStatic
    fun hideKeyboard(activity: FragmentActivity) {
        val view = activity.currentFocus
        if (view != null) {
            // This hides the keyboard only when some view has focus, and returns quietly if the
            // service is unavailable.
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                ?: return
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @JvmStatic
    fun logInfo(tag: String?, message: String?) {
        if (message == null) {
            return
        }
        try {
            Log.i(tag, message)
        } catch (e: java.lang.Exception) {
            logErrorWithThrowable("IB-InstabugSDKLogger", e.message, e)
        }
    }

    @JvmStatic
    fun pointLineDistance(point1: PointF, point2: PointF, point3: PointF): Double {
        val p1 = doubleArrayOf(point1.x.toDouble(), point1.y.toDouble())
        val p2 = doubleArrayOf(point2.x.toDouble(), point2.y.toDouble())
        val p3 = doubleArrayOf(point3.x.toDouble(), point3.y.toDouble())
        // Gives the distance from point3 to the infinite line through point1 and point2 as |cross
        // product| / segment length. For p1 (0,0), p2 (2,0), p3 (1,3), the numerator is -6 and the
        // length is 2, so the result is 3. If p1 equals p2, the result is NaN (0/0).
        return abs(
            ((p2[1] - p1[1]) * p3[0] - (p2[0] - p1[0]) * p3[1] + p2[0] * p1[1] - p2[1] * p1[0]) / sqrt(
                (p2[1] - p1[1]) * (p2[1] - p1[1]) + (p2[0] - p1[0]) * (p2[0] - p1[0])
            )
        )
    }

    @JvmStatic
    fun polarToPoint(distance: Float, angle: Float, center: PointF?): PointF {
        val point = PointF()
        computePolarPoint(distance, angle, center, point)
        return point
    }

    @JvmStatic
    fun computePolarPoint(distance: Float, angle: Float, center: PointF?, output: PointF?) {
        // Converts degrees to radians. Distance 10 at 90 degrees lands at (cx, cy+10), below the
        // center in screen coordinates.
        val angleRad = Math.PI * angle.toDouble() / 180.0
        // Both output and center must be non-null, or the !! throws.
        output!!.x = (cos(angleRad) * distance).toFloat() + center!!.x
        output.y = (sin(angleRad) * distance).toFloat() + center.y
    }

    @JvmStatic
    fun rotatePoint(x: Float, y: Float, angle: Float, item: PointF) {
        val angleRad = Math.PI * angle.toDouble() / 180.0
        val sinA = sin(angleRad)
        val cosA = cos(angleRad)
        val dx = item.x - x
        val dy = item.y - y
        // Rotates item in place about (x, y). Rotating (1,0) about the origin by 90 degrees gives
        // roughly (0,1).
        item.x = x + (cosA * dx.toDouble() - sinA * dy.toDouble()).toFloat()
        item.y = y + (sinA * dx.toDouble() + cosA * dy.toDouble()).toFloat()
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
            if (message.length > 4000) {
                // logcat cuts long entries, so the text is sent in 4000-char pieces. For 9000
                // chars, chunkCount is 2, giving pieces 0-4000, 4000-8000 and 8000-9000. An exact
                // multiple such as 8000 ends with an empty third piece.
                val chunkCount: Int = message.length / 4000 // integer division
                Log.v(tag, "logMessage length = " + message.length + " divided to " + (chunkCount + 1) + " chunks")
                for (i in 0..chunkCount) {
                    val max: Int = 4000 * (i + 1)
                    if (max >= message.length) {
                        // The last piece takes the remainder up to the end of the message.
                        Log.v(tag, "chunk " + (i + 1) + " of " + (chunkCount + 1) + ":\n" + message.substring(4000 * i))
                    } else {
                        Log.v(tag, "chunk " + (i + 1) + " of " + (chunkCount + 1) + ":\n" + message.substring(4000 * i, max))
                    }
                }
            } else {
                Log.v(tag, message)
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
            Log.w(tag, message)
        } catch (e: java.lang.Exception) {
            // A failing warning log is reported through the error logger with the exception
            // attached.
            logErrorWithThrowable("IB-InstabugSDKLogger", e.message, e)
        }
    }
}
