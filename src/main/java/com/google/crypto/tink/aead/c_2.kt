/*
 * Groups static helpers for a support SDK: two intents that open ChatActivity in different modes,
 * a temporary folder for view hierarchy images, turning throwables and failed results into log
 * entries or JSON, copying a file into a zip stream, blank-text checks on views and a root check.
 * The result helpers share one path: d and j delegate to k, which pulls the failure out of a
 * result through ResultUtils and reports it to both DiagnosticsLogger and SdkLogger. Exception
 * formatting nests as well, since g uses e for the trimmed stack trace and recurses into causes.
 * The object holds no fields.
 */
package com.google.crypto.tink.aead

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import app.dispatch2.ProcessingCallable
import app.di.ServiceLocator
import app.diagnostics4.DiagnosticsLogger
import repro.ProcessingTarget
import errors.ErrorLogger
import com.instabug.chat.ui.ChatActivity
import crash.CrashStateHelper
import logging.LogUtil
import sdklog.SdkLogger
import result.ResultUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.concurrent.FutureTask
import java.util.zip.ZipOutputStream
import org.json.JSONException
import org.json.JSONObject

object c_2 {

    @JvmStatic
    fun a(context: Context): Intent {
        // The two chat intents differ only in the chat_process code (160 here, 161 in b) and b's
        // chat_number extra. NEW_TASK is needed because the given context may not be an activity.
        return Intent(context, ChatActivity::class.java).apply {
            putExtra("chat_process", 160)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    @JvmStatic
    fun b(context: Context, chatNumber: String?): Intent {
        return Intent(context, ChatActivity::class.java).apply {
            putExtra("chat_process", 161)
            putExtra("chat_number", chatNumber)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    @JvmStatic
    fun c(context: Context): File {
        val directory = File("${CrashStateHelper.getStoragePath(context)}/view-hierarchy-images/")
        // mkdir creates only the last path segment; if it fails, nothing is logged and the File is
        // returned anyway, so callers cannot assume the folder exists.
        if (!directory.exists() && directory.mkdir()) {
            LogUtil.verbose("IBG-BR", "Temp directory for view hierarchy images created successfully")
        }
        return directory
    }

    /**
     * Logs the failure held by [result], if any, and returns [fallback] when it failed, else [result].
     */
    @JvmStatic
    fun d(result: Any?, fallback: Any?, message: String, tag: String = "IBG-Core"): Any? {
        k(message, tag, result, false)
        // The failure is logged first, without the throwable attached since logThrowable is false.
        // The fallback is returned only when a throwable is found.
        return if (ResultUtils.exceptionOrNull(result) != null) fallback else result
    }

    /**
     * @return the throwable's description followed by at most the configured number of stack frames
     */
    @JvmStatic
    fun e(e: Throwable): String {
        val builder = StringBuilder(e.toString())
        builder.append("\n")
        val elements = e.stackTrace

        // The storage limit caps the frames: 40 frames with a limit of 20 give 20 "at" lines, and
        // a limit of 0 or less leaves only the description line.
        val stackTraceElementsCount = minOf(
            elements.size,
            ServiceLocator.getStorage().getStackTraceLinesLimit()
        )
        for (i in 0 until stackTraceElementsCount) {
            builder.append("\t at ")
            builder.append(elements[i].toString())
            builder.append("\n")

        }
        return builder.toString()
    }

    @JvmStatic
    fun f(callable: ProcessingTarget): FutureTask<*> {
        val futureTask: FutureTask<*> = FutureTask<Any?>(ProcessingCallable(callable, 5))
        // Runs synchronously on the calling thread, so the returned future is already done and
        // get() does not block. An exception from the callable is stored in the future rather than
        // thrown here.
        futureTask.run()
        return futureTask
    }

    /**
     * Converts throwable to JSONObject
     * */
    @JvmStatic
    fun g(custom_tag: String?, throwable: Throwable?): JSONObject {
        val json = JSONObject()
        // A null throwable gives an empty object, which also ends the recursion over causes.
        if (throwable == null) return json

        try {
            val exceptionName = throwable.javaClass.name
            // The tag is appended to the class name, for example "java.io.IOException-net".
            json.put("name", if (custom_tag != null) "$exceptionName-$custom_tag" else exceptionName)

            val element = if (throwable.stackTrace != null && throwable.stackTrace.size > 0)
                throwable.stackTrace[0] else null

            // Only the top frame is used, giving for example "Foo.kt:42". Without a file name the
            // key is left out and a warning is logged.
            if (element != null && element.fileName != null) {
                json.put("location", "${element.fileName}:${element.lineNumber}")
            } else {
                LogUtil.warning("IBG-CR", "Incomplete crash stacktrace, if you're using Proguard, add the following line to your configuration file to have file name and line number in your crash report:")
                LogUtil.warning("IBG-CR", "-keepattributes SourceFile,LineNumberTable")
            }

            json.put("exception", throwable.toString())
            throwable.message?.let {
                json.put("message", it)
            }
            json.put("stackTrace", e(throwable))
            throwable.cause?.let {
                json.put("cause", g(custom_tag, it))
            }
        } catch (e: JSONException) {
            // On a JSON error the object keeps whatever keys were put before it.
            LogUtil.error("IBG-CR", e.message ?: "Json exception while creating formatted exception", e)
        }
        return json
    }

    @JvmStatic
    fun ErrorLogger.h(message: String, error: Throwable?) {
        DiagnosticsLogger.log(0, message, error);
        // The message goes to diagnostics at level 0 first, then to the receiver's own log.
        log(message, error);
    }

    @JvmStatic
    fun i(file: File, zipOutputStream: ZipOutputStream) {
        FileInputStream(file).use { fileInputStream ->
            val buffer = ByteArray(2048)
            var len: Int
            // read returns -1 at the end of the file, which ends the loop. The caller must open a
            // zip entry first, because ZipOutputStream rejects writes without one. Only the input
            // stream is closed here.
            while ((fileInputStream.read(buffer).also { len = it }) >= 0) {
                zipOutputStream.write(buffer, 0, len)
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun j(message: String, tag: String = "IBG-Core", result: Any?) {
        // Passes logThrowable as false, so SdkLogger receives only the text.
        k(message, tag, result, false)
    }

    @JvmStatic
    fun k(
        message: String,
        tag: String,
        result: Any?,
        logThrowable: Boolean
    ) {
        // The throwable message is joined directly to the text with no separator: "Sync failed"
        // plus "timeout" gives "Sync failedtimeout". A null message adds nothing.
        ResultUtils.exceptionOrNull(result)?.let { throwable ->
            DiagnosticsLogger.log(0, message + (throwable.message ?: ""), throwable)
        }
        ResultUtils.exceptionOrNull(result)?.let { throwable ->
            SdkLogger.log(
                message + (throwable.message ?: ""),
                tag,
                if (logThrowable) throwable else null
            )
        }
    }

    @JvmStatic
    fun l(view: View): Boolean {
        return !view.contentDescription.isNullOrBlank()
    }

    @JvmStatic
    fun m(text: TextView?): Boolean {
        // A null TextView counts as blank, so the result is false.
        return !text?.text.isNullOrBlank()
    }

    /**
     * Checks the build tags, the Superuser app and the su binary for signs of a rooted device.
     */
    @JvmStatic
    fun n(): Boolean {
        val tags = Build.TAGS
        // The checks run in order, and the first one that matches returns true.
        if (tags != null && tags.contains("test-keys")) {
            return true
        }
        try {
            if (File("/system/app/Superuser.apk").exists()) {
                return true
            }
        } catch (ignored: Exception) {
        }

        val lines = ArrayList<String>()
        val process: Process
        process = try {
            // If which cannot be started, the result is false and no output is read.
            Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
        } catch (e: Exception) {
            return false
        }

        val `in` = BufferedReader(
            InputStreamReader(
                process.inputStream,
                Charset.forName("UTF-8")
            )
        )
        try {
            while (true) {
                val line = `in`.readLine() ?: break
                LogUtil.verbose("IBG-Core", "SHELL --> Line received: $line")
                lines.add(line)
            }
            // The process is destroyed on every path. A Throwable that is not an Exception is
            // rethrown after the reader is closed.
            process.destroy()
        } catch (ignored: Exception) {
            process.destroy()
        } catch (e: Throwable) {
            process.destroy()
            try {
                `in`.close()
            } catch (ignored: IOException) {
            }
            throw e
        }

        try {
            `in`.close()
        } catch (ignored: IOException) {
        }

        LogUtil.verbose("IBG-Core", "SHELL --> Full response was: $lines")

        // Any output line means which found su on the path, so a non-empty list counts as rooted.
        return lines.size != 0
    }

}
