/*
 * Runs one of six session-file operations picked by mode, behind a single ThrowingFunction, with
 * the collaborators held untyped in source and argument. Mode 0 appends a HubLog as one JSON line;
 * this is the writer FileOperation2 uses for batching. Mode 1 reads such JSON lines into a
 * JsonConvertible, and mode 3 overwrites a selected file with SrAnalytics JSON. Mode 2 maps an
 * operation over selected spans, mode 4 runs two operations over a list of directories, and mode 5
 * builds those directories from names and hands them to a nested store. Most paths wrap their work
 * in runCatching and pass the result to c_2.
 */
package app.data.hub

import cytelin.SrAnalytics
import app.crash3.ServiceProvider
import app.logging.SdkLogger
import app.session.ExportFunction
import app.session.FileFunction
import app.session.FileSession
import app.session.FileOperationFactory
import app.session.JsonConvertible
import app.session.SessionBase
import app.session.ThrowingFunction
import app.norlavo.SessionDefaults
import app.norlavo.SessionDirectory
import com.google.crypto.tink.aead.c_2
import java.io.File
import java.io.FileOutputStream
import org.json.JSONException
import org.json.JSONObject

internal class HubFileStore private constructor(
    private val mode: Int,
    private val source: Any,
    private val argument: Any
) : ThrowingFunction {

    /**
     * mode is taken as given, so any value outside 0 to 4 reaches the else branch of invoke, which
     * expects source to be a List<String>.
     */
    constructor(fileSelector: FileFunction, argument: Any, mode: Int) : this(mode, fileSelector, argument)

    constructor(log: HubLog, fileName: String) : this(0, log, fileName)

    /**
     * Mode 4 with SessionDefaults.DEFAULT and FileOperationFactory(3) as the two per-directory
     * operations.
     */
    constructor() : this(4, SessionDefaults.DEFAULT, FileOperationFactory(3))

    constructor(spansSelector: ExportFunction, operation: ThrowingFunction) : this(2, spansSelector, operation)

    constructor(target: ArrayList<String>, operation: HubFileStore) : this(5, target, operation)

    /**
     * THIS FUNCTION ONLY OVERWRITES THE CONTENT OF A FILE
     */
    private fun overwriteFile(input: SessionBase) {
        // A null at any step of the chain, whether no selection, a missing file or a null JSON,
        // ends at the elvis below and logs that the file doesn't exist.
        val result = input.runCatching {
            SdkLogger.logVerbose("[File Op] Overwriting file in parent directory $this")
            (source as FileFunction).invoke(this)
                ?.also { SdkLogger.logDebug("[File Op] Selected $it for operations") }
                ?.let { ServiceProvider.existingOrNull(it) }
                ?.let { file ->
                    FileOutputStream(file).use { os ->
                        val stream = (argument as SrAnalytics).toJson()?.toString()?.toByteArray()?.also { os.write(it) }
                        stream
                    }
                } ?: SdkLogger.logError("[File Op] Selected file doesn't exist", "IBG-Core")
        }
        c_2.j(SdkLogger.formatMessage("[File Op] Error while overwriting file."), null, 6, result)
    }

    fun readJsonFile(input: SessionBase) =
        with(argument as JsonConvertible) {
            // The model is captured before reading and passed to c_2.d together with the read
            // result.
            val model = this.toModel()
            input.runCatching {
                SdkLogger.logVerbose("[File Op] Reading JSON from file in parent directory $this")
                val result = (source as FileFunction).invoke(this)?.also { SdkLogger.logDebug("[File Op] Selected $it for operations") }?.let {
                    val file = ServiceProvider.existingOrNull(it) ?: return@let false
                    // Each line must hold one complete JSON object, matching what writeHubLog
                    // appends, and lines are fed to fromJson in file order. A malformed line
                    // throws JSONException, which runCatching captures.
                    file.bufferedReader().use { reader ->
                        while (true) {
                            val line = reader.readLine() ?: break
                            this@with.fromJson(JSONObject(line))
                        }
                    }; true
                } == true
                // result is true only when a file was selected and existed; the model is returned
                // either way.
                if (!result) SdkLogger.logError("[File Op] Selected file for operations doesn't exist", "IBG-Core")
                this@with.toModel()
            }.let { c_2.d(it, model, SdkLogger.formatMessage("[File Op] Error while Reading JSON from file"), null, 12) }
        }

    fun writeHubLog(input: SessionBase) =
        runCatching {
            val file = File(input, argument as String)
            SdkLogger.logVerbose("[File Op] Writing hub log on file $file")
            // The file must already exist, since the append stream is opened only on an existing
            // file. A null toJson writes nothing but still yields Unit, while a missing file
            // yields null, which storeOnBatch treats as a failure.
            ServiceProvider.existingOrNull(file)?.let { f ->
                FileOutputStream(f, true).use {
                    (source as HubLog).toJson()?.toString()?.toByteArray()?.let { bytes ->
                        it.write(bytes)
                        it.write('\n'.code)
                    }
                }
                Unit
            } ?: null.also { SdkLogger.logError("[File Op] File to write on does not exist", "IBG-Core") }
        }.let { c_2.d(it, null, "[File Op] Failed to write log on file (Hub Op).", null, 12) as Unit? }

    fun operateOnSpans(input: FileSession) = input.runCatching {
        SdkLogger.logVerbose("[File Op] Operating on multi spans from parent $this")
        // The mapped results keep the order of the selected spans.
        val filesList = (source as ExportFunction).invoke(this).also {
            SdkLogger.logDebug("[File Op] Selected ${it.size} spans for operations")
        }
        val fileOperation = argument as ThrowingFunction
        filesList.map { fileOperation.invoke(it) }
    }.let { c_2.d(it, emptyList<Any?>(), SdkLogger.formatMessage("[File Op] Error while operating on multi spans"), null, 12) as List<*> }

    // Runs both operations on every directory and returns the directories' ids
    private fun operateOnDirectories(input: List<SessionDirectory>): List<Any?> {
        // All source operations finish before any argument operation starts; nothing here catches
        // errors, so the first exception stops the rest and reaches the caller.
        input.forEach { (source as ThrowingFunction).invoke(it) }
        input.forEach { (argument as ThrowingFunction).invoke(it) }
        return input.map { it.id }
    }

    @Throws(
        com.instabug.library.sessionreplay.monitoring.c_2::class,
        com.instabug.library.sessionreplay.monitoring.i_2::class,
        com.instabug.library.sessionreplay.monitoring.j_2::class,
        JSONException::class
    )
    override fun invoke(input: Any) = when(mode) {
        0 -> writeHubLog(input as SessionBase)
        1 -> readJsonFile(input as SessionBase)
        2 -> operateOnSpans(input as FileSession)
        3 -> overwriteFile(input as SessionBase)
        4 -> operateOnDirectories(input as List<SessionDirectory>)
        else -> (input as File).let { dir -> (argument as ThrowingFunction).invoke((source as List<String>).map { n -> SessionDirectory(dir, n) }) as List<*> }
    }
}
