/*
 * Runs one of five file operations chosen by the constructor used, behind a single
 * ThrowingFunction, with the two collaborators kept untyped in target and handler and cast back
 * when invoke runs. Batched hub-log storage keeps its state in the shared HubBatcher across calls.
 * Each call first applies any header or footer op flagged by the previous call, then appends the
 * log to the file named by the batcher's timestamp, then recomputes the flags for the next call.
 * The directory and span operations select a child with target and run handler on it, and the
 * screenshot operation compresses a bitmap into the session's screenshots directory.
 */
package app.data.hub

import android.net.Uri
import app.capture.Screenshot
import app.core.util.MultiHandler
import app.crash3.ServiceProvider
import app.files.FileSelector
import app.logging.SdkLogger
import app.session.FileFunction
import app.session.FileSession
import app.session.ReplayFunction
import app.session.SessionBase
import app.session.SpanChannel
import app.session.ThrowingFunction
import app.norlavo.SessionDirectory
import com.google.crypto.tink.aead.c_2
import com.instabug.library.sessionreplay.monitoring.e_2
import com.instabug.library.sessionreplay.monitoring.f
import com.instabug.library.sessionreplay.monitoring.h_2
import com.instabug.library.util.TimeUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * opcode must agree with the types stored in target and handler; only the secondary constructors
 * below create instances, so each opcode is paired with matching collaborators.
 */
internal class FileOperation2 private constructor(
    private val opcode: Int,
    private val target: Any,
    private val handler: Any
) : ThrowingFunction {

    constructor(log: HubLog, batcher: HubBatcher) : this(0, log, batcher)

    /**
     * The span selector is stored in target and the operation in handler, the reverse of the
     * parameter order.
     */
    constructor(operation: ThrowingFunction, spanSelector: SpanChannel) : this(3, spanSelector, operation)

    constructor(directorySelector: ReplayFunction, operation: ThrowingFunction) : this(2, directorySelector, operation)

    constructor(fileSelector: FileSelector, json: JSONObject) : this(1, fileSelector, json)

    constructor(screenshot: Screenshot, compressor: MultiHandler) : this(4, screenshot, compressor)

    // Dispatches on the operation kind chosen by the constructor
    override fun invoke(input: Any): Any? {
        // The casts run outside any runCatching, so an input of the wrong type throws
        // ClassCastException to the caller; opcode 4 and any other value go to writeScreenshot.
        return when (opcode) {
            0 -> storeOnBatch(input as SessionBase)
            1 -> overwriteJson(input as SessionBase)
            2 -> operateOnDirectory(input as SessionBase)
            3 -> operateOnSpan(input as FileSession)
            else -> writeScreenshot(input as SessionDirectory)
        }
    }

    private fun storeOnBatch(input: SessionBase) {
        val result = input.runCatching {
            SdkLogger.logVerbose("[File Op] Storing on batched directory $this")
            val mapper = handler as HubBatcher
            val logger = target as HubLog
            // Ops are chosen from flags left by the previous call, header first, so a flag raised
            // now takes effect on the next stored log.
            val ops = buildList<ThrowingFunction> {
                if (mapper.headerPending) add(BatchOperations.header)
                if (mapper.footerPending) add(FileOperation(mapper.timestamp, 0))
            }
            // Storing on existing logs file in the session batched dir
            val file = ServiceProvider.existingOrNull(input) ?: return@runCatching null
            SdkLogger.logDebug("[File Op] Executing ${ops.size} batching ops")
            ops.forEach { it.invoke(file) }
            // Flags are cleared only after their ops ran: a header moves batchIndex down by one,
            // while a footer moves it up and resets count, so the log below is the first counted
            // in the new batch.
            if (mapper.headerPending) {
                mapper.headerPending = false
                mapper.batchIndex--
            }
            if (mapper.footerPending) {
                mapper.footerPending = false
                mapper.batchIndex++
                mapper.count = 0
            }
            // The timestamp was replaced at the end of the call that raised footerPending, so
            // after a footer the log is appended under a fresh file name.
            val logFileName = "${mapper.timestamp}.txt"
            HubFileStore(logger, logFileName).writeHubLog(file) ?: return@runCatching null
            // Updating count and checking header & footer pending flags
            mapper.count++
            val headerMark = (mapper.settings.getLimit(mapper.timeoutKey).toInt() * 0.25f).roundToInt()
            mapper.headerPending = mapper.batchIndex > 5 || (mapper.batchIndex == 5 && mapper.count >= headerMark)
            val footerMark = mapper.settings.getLimit(mapper.timeoutKey).toInt()
            // With a limit of 40 the 40th log in a batch raises footerPending; the flag is cleared
            // only at the start of a later call.
            if (mapper.count >= footerMark) mapper.footerPending = true
            if (mapper.footerPending) mapper.timestamp = TimeUtils.currentTimeMillis().toString()
            Unit
        }.mapCatching {
            // A null means the directory was missing or writeHubLog returned null; a Unit result
            // passes without logging.
            if (it == null) SdkLogger.logError("[File Op] Input directory does not exists or writing op yielded null", "IBG-Core")
        }
        c_2.j("[File Op] Failed to store on batched directory (Hub Op).", null, 6, result)
    }

    /**
     * THIS FUNCTION ONLY OVERWRITES THE CONTENT OF A FILE
     */
    private fun overwriteJson(input: SessionBase) {
        val result = input.runCatching {
            SdkLogger.logVerbose("[File Op] Writing JSON to file in parent directory $this")
            // target selects a file from the session directory, and handler holds the JSONObject
            // to write.
            val file = (target as FileFunction).invoke(this)
            file?.let { SdkLogger.logDebug("[File Op] Selected $it for operations") }
            val os = file?.let { ServiceProvider.existingOrNull(it) }
            // A missing selection or missing file is logged and ends with Unit, so nothing is
            // written.
            if (os == null) {
                SdkLogger.logError("[File Op] Selected file doesn't exist", "IBG-Core")
                return@runCatching Unit
            }
            // FileOutputStream opened without append truncates the file, and the UTF-8 bytes of
            // the JSON replace its content; the byte array becomes the success value.
            FileOutputStream(os).use {
                val bytes = (handler as JSONObject).toString().toByteArray()
                it.write(bytes)
                it.flush()
                return@runCatching bytes
            }
        }
        c_2.j(SdkLogger.formatMessage("[File Op] Error while overwriting file."), null, 6, result)
    }

    /**
     * Selector -> picks a directory from the parent
     * Receiver -> operates on the selected directory
     */
    private fun operateOnDirectory(input: SessionBase) = input.runCatching {
        SdkLogger.logVerbose("[File Op] Operating on directory from parent $this")
        // When the selector returns null, the operation is skipped and the null result is logged
        // below.
        val directory = (target as ReplayFunction).invoke(this)
        directory?.let { SdkLogger.logDebug("[File Op] Selected directory $it for operations") }
        val operation = directory?.let { (handler as ThrowingFunction).invoke(it) }
        operation.also {
            it ?: SdkLogger.logError("[File Op] Directory selector produced null or operation result is null", "IBG-Core")
        }
    }.let { c_2.d(it, null, SdkLogger.formatMessage("[File Op] Error while operating on directory"), null, 12) }

    /**
     * Selector -> picks a span directory from the parent
     * Receiver -> operates on the selected span directory
     */
    fun operateOnSpan(input: FileSession) = input.runCatching {
        SdkLogger.logVerbose("[File Op] Operating on a span from parent $this")
        val file = (target as SpanChannel).invoke(this)
        file?.let { SdkLogger.logDebug("[File Op] Selected span directory $it for operations") }
        val operation = file?.let { (handler as ThrowingFunction).invoke(it) }
        operation.also { if (operation == null) SdkLogger.logError("[File Op] Span selector produced null or operation result is null", "IBG-Core") }
    }.let { c_2.d(it, null, SdkLogger.formatMessage("[File Op] Error while operating on span"), null, 12) }

    /**
     * Writes the screenshot bitmap into the session's screenshots directory
     * and returns the size of the written file.
     */
    private fun writeScreenshot(input: SessionDirectory): Long {
        // The file is named after screenshot.name inside the screenshots subdirectory of the
        // session directory.
        val imagesDir = SessionBase(input.getSessionDir(), "screenshots")
        val screenshot = target as Screenshot
        val screenshotFile = File(imagesDir, screenshot.name)
        return runCatching {
            // Create the target directory "screenshots" if it doesn't exist
            screenshotFile.parentFile?.let {
                // The directory is created if absent and checked again; if it still does not
                // exist, f is thrown before any file is opened.
                if (!it.exists()) ServiceProvider.createDirectories(it)
                if (!it.exists()) throw f("${it} Doesn't exist.")
            }
            // A null image leaves an empty file behind; if compression fails, the partial file is
            // deleted and the failure is rethrown.
            BufferedOutputStream(FileOutputStream(screenshotFile)).use { os ->
                screenshot.image?.let { image ->
                    runCatching { (handler as MultiHandler).compress(image, os) }.onFailure {
                        ServiceProvider.deleteFile(screenshotFile)
                    }.getOrThrow()
                }
            }
            // The bitmap reference is cleared only after a successful write.
            screenshot.image = null
            if (!screenshotFile.exists()) throw e_2("${screenshotFile} Doesn't exist.")
            Uri.fromFile(screenshotFile).path
            // The byte length of the written file is returned; every failure above, including the
            // existence checks, ends in a thrown h_2 that is given the original throwable.
            screenshotFile.length()
        }.onFailure { throw h_2("553", "Failed to store SR screenshot.", it) }.getOrThrow()
    }

}
