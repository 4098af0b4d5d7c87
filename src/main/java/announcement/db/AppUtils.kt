/*
 * Helpers for stored session experiments and a few unrelated utilities. sessionToValues writes a
 * session's serial, encoded experiments and dropped count under three column names, and
 * cursorToSessions reads the same three columns back into a map. The other functions each stand
 * alone: a JSON form of a session, an asset path update, a filter that rethrows fatal errors, gzip
 * compression, MD5 hex hashing and a foreground-process check.
 */
package announcement.db

import app.welsaria.InstabugUtils
import app.query.QueryCursor
import app.query.RequestParams
import app.crash3.CrashSupport
import app.mapping2.SdkCore
import session.SessionStartListener
import experiments.ExperimentsCodec
import experiments.SessionExperiments
import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.os.Process
import androidx.compose.ui.modifier.c_2
import androidx.compose.ui.modifier.i_2
import database.DatabaseManager
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.GZIPOutputStream
import org.json.JSONArray
import org.json.JSONObject

abstract class AppUtils {
    abstract fun contains(key: c_2): Boolean

    abstract fun get(key: i_2): Any?
}

val Context.activityManager: ActivityManager
    get() = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

/**
 * Each experiment is encoded on its own and the results are joined with commas. The column names
 * must match the ones cursorToSessions reads.
 */
fun sessionToValues(session: SessionExperiments): RequestParams {
    val experiments = session.experiments
    val params = RequestParams()
    params.addLong("session_serial", session.serial, true)
    params.addString(
        "experiment_array",
        experiments.joinToString(
            separator = ",",
            transform = ExperimentsCodec::encode
        ),
        false
    )
    params.addInt("experiments_dropped_count", session.droppedCount, false)
    return params
}

/**
 * Builds a map keyed by session serial, so a later row with the same serial replaces an earlier
 * one. An empty cursor gives an empty map. use closes the cursor even when a column lookup throws.
 */
fun cursorToSessions(cursor: QueryCursor): HashMap<Long, SessionExperiments> {
    cursor.use { cursor ->
        var session: SessionExperiments
        val sessions = HashMap<Long, SessionExperiments>()
        while (cursor.cursor.moveToNext()) {
            val serial = cursor.getLong(cursor.getColumnIndexOrThrow("session_serial"))
            val serializedExperiments = CrashSupport.getStringColumn(cursor, "experiment_array")
            val experiments = ExperimentsCodec.decode(serializedExperiments)
            val dropped = cursor.getInt(cursor.cursor.getColumnIndexOrThrow("experiments_dropped_count"))
            session = SessionExperiments(serial, experiments, dropped)
            sessions[serial] = session
        }
        return sessions
    }
}

fun registerListener(listener: SessionStartListener) {
    SdkCore.getInstance().listeners.add(listener)
}

/**
 * Returns null only when the list is empty and droppedCount is zero or negative. An empty list
 * with droppedCount 3 still gives an object: an empty "expl" array and "dxsl" set to 3.
 */
val SessionExperiments.json: String?
    get() {
        val experiments: List<String> = experiments
        if (experiments.isEmpty() && droppedCount <= 0) {
            return null
        }
        val thisJson = JSONObject()
        thisJson.put("expl", JSONArray(experiments))
        if (droppedCount > 0) {
            thisJson.put("dxsl", droppedCount)
        }
        return thisJson.toString()
    }

@Synchronized
fun saveAssetPath(
    assetPath: String?,
    announcementId: Long,
    assetId: Long
) {
    val db = DatabaseManager.getInstance().connection
    val args = arrayOf(assetId.toString())
    db.beginTransaction()
    try {
        val values = ContentValues()
        values.put("asset_id", assetId)
        values.put("announcement_item_id", announcementId)
        values.put("asset_path", assetPath)
        db.update("announcement_assets_table", values, "asset_id=? ", args)
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
    // Waits until no other thread holds the connection's lock
    synchronized(db) {}
}

/**
 * Only virtual machine errors, ThreadDeath and linkage errors are rethrown. Any other throwable
 * returns normally, so callers can go on and handle it themselves.
 */
fun rethrowFatal(t: Throwable) {
    if (t is VirtualMachineError) {
        throw t
    }
    if (t is ThreadDeath) {
        throw t
    }
    if (t is LinkageError) {
        throw t
    }
}

/**
 * The GZIP stream must be closed before the buffer is read, because close writes the remaining
 * compressed data and the trailer; reading earlier gives truncated output. The input length only
 * sets the buffer's starting size.
 */
@Throws(IOException::class)
fun gzip(input: String): ByteArray {
// Use a ByteArrayOutputStream to build the gzipped byte array
    val baos = ByteArrayOutputStream(input.length)

// Use a GZIPOutputStream to compress the input string
    val gzos = GZIPOutputStream(baos)
    gzos.write(input.toByteArray(charset("UTF-8")))
    gzos.close()

// Return the gzipped byte array
    val result = baos.toByteArray()
    baos.close()
    return result
}


/**
 * A null receiver gives null. Each digest byte is masked with 0xFF so that negative bytes print as
 * two hex digits; for example, -1 becomes "ff", and the 16 bytes give 32 characters. If MD5 is
 * unavailable, the error is logged only when it has a message, and null is returned.
 */
@Throws(UnsupportedEncodingException::class)
 fun String?.md5Hex(): String? {
    if (this == null) {
        return null
    }
    try {
        val messageDigest = MessageDigest.getInstance("MD5")
        val bytes = toByteArray(charset("UTF-8"))
        messageDigest.update(bytes, 0, bytes.size)
        val messageDigestBytes = messageDigest.digest()
        val stringBuilder = StringBuilder()
        for (i in messageDigestBytes.indices) {
            stringBuilder.append(String.format("%02x", messageDigestBytes[i].toInt() and 0xFF))
        }
        return stringBuilder.toString()
    } catch (e: NoSuchAlgorithmException) {
        if (e.message != null)
            InstabugUtils.logErrorWithThrowable("IBG-Core", "Couldn't hash data", e)
    }
    return null
}
/**
 * Looks up this process by pid. A null process list or no match gives false, and only
 * IMPORTANCE_FOREGROUND gives true.
 */
val Context.isAppInForeground: Boolean
    get() {
        val runningProcesses = activityManager.runningAppProcesses
        var myProcess: ActivityManager.RunningAppProcessInfo? = null
        if (runningProcesses != null) {
            myProcess =
                runningProcesses.firstOrNull { processInfo ->
                    processInfo.pid == Process.myPid()
                }
        }
        return myProcess != null && myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
