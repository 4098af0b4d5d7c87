package app.util3

import actions.DelegateFactory
import android.app.ActivityManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.binding.ViewTextScanner
import app.welsaria.FileOrdering
import app.welsaria.InstabugUtils
import app.core.FeatureState2
import app.dialog.DismissClickListener
import app.diagnostics.SessionUtils
import app.diagnostics4.DiagnosticsLogger
import app.executor.BackgroundExecutor
import app.jobs.CrashReporter
import app.mapping2.ResultSupplier
import app.mapping2.SdkCore
import app.repro2.EventConsumer
import app.norlavo.SessionDirectory
import app.norlavo.SessionMetadata
import app.settings.ProactiveReportingDefaults
import app.settings.ReportingSettings
import app.singleton.DualHolder
import app.tracking.StringMapper
import app.user.UserActionTask
import app.user.UserIdentityTask
import app.view.bridge.ConfigProvider
import lanvalin.LanvaLinPrefs
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager
import com.symezo.frontlinemobile.logging.manager.LogMetaData
import com.instabug.library.encryption.iv.StaticIVProvider
import com.instabug.library.model.p_2
import com.instabug.library.util.TimeUtils
import config.ConfigListener
import database.DatabaseConnection
import database.DatabaseManager
import encryption.EncryptionKeyStore
import errors.ErrorLogger
import network.BugUploader
import network.Request
import org.json.JSONObject
import preferences.SharedPreferencesHolder
import query.QueryResult
import recording.StopMode
import sc.i_2
import sdkevent.SDKEvent
import services.ServiceLocator
import app.crash3.CrashSupport
import tasks.ThreadExecutor
import v.c_2
import v.d_2
import v.f
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.ThreadPoolExecutor
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import kotlin.Pair

// The members of AppDataHelper that served the bug-reporting SDK (uploads, encryption, user attributes,
// consent); the app's members stand in AppDataHelper.kt. Kept out of the build (compile-excludes.txt).
class SdkAppDataHelper : ResultSupplier, StringMapper, ErrorLogger, EventConsumer, BugUploader, ConfigListener
{
    override fun accept(value: Any?)
    {
        // Only these two states stop the recorder; any other state, or null, leaves it running. A
        // value that is not a FeatureState2 throws ClassCastException.
        when (value as FeatureState2?)
        {
            FeatureState2.DISABLED -> StopMode.STOP_DELETE
            FeatureState2.INVOKED -> StopMode.STOP_TRIM_KEEP
            else -> null
        }?.let { DualHolder.getSecondary().stop(it) }
    }

    override fun onError(e: Exception)
    {
        InstabugUtils.logErrorWithThrowable("IBG-Core", e::class.java.getSimpleName(), e)
    }

    override fun transform(path: String): String
    {
        // Keeps only the text after the last dot: "a.b.json" gives "json", "file." gives "", and a
        // path with no dot comes back unchanged.
        val startIndex = path.lastIndexOf(".")
        return if (startIndex >= 0) path.substring(startIndex + 1) else path
    }

    override fun getPrefix(): String
    {
        return SessionUtils.getDefaultInstance().prefix
    }

    override fun invoke(): Any
    {
        return SdkCore.getState()
    }

    companion object
    {
        @JvmField
        var cachedIv: ByteArray? = null

        @JvmStatic
        fun buildFileUploadRequest(
            sessionAndDir: Pair<SessionMetadata, SessionDirectory>,
            fileGetter: Function1<SessionDirectory, File?>, urlFormat: String
        ): Request?
        {
            // The session id has the form prefix-startTime-id, and every ":session_id" in
            // urlFormat is replaced with it.
            val metadata = sessionAndDir.first
            val dir = sessionAndDir.second
            val prefix = SessionUtils.getDefaultInstance().prefix
            val sessionId =
                prefix + '-' + metadata.startTime + '-' + i_2.a(metadata.partialId)
            val url = Pattern.compile(":session_id").matcher(urlFormat).replaceAll(sessionId)
            // Any exception from fileGetter, or a null file, yields no path and no name, so the
            // method returns null instead of a request.
            val filePathAndName = runCatching {
                val file = fileGetter(dir)
                val fileUri = Uri.parse(file!!.absolutePath)
                val path = fileUri.path
                val name = fileUri.lastPathSegment
                path to name
            }.getOrDefault(null to null)
            val path = filePathAndName.component1()
            val name = filePathAndName.component2()
            if (path == null || name == null) return null
            // The MIME type is an empty string when the extension is missing or unknown.
            val mimeType = MimeTypeMap.getFileExtensionFromUrl(name)
                ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) } ?: ""
            return Request.RequestBuilder().apply {
                this.method = "POST"
                this.endpoint = url
                target = 2
                filePart = ViewTextScanner("file", name, path, mimeType)
            }.build()
        }

        @JvmStatic
        fun getEncryptionIv(): ByteArray
        {
            // The IV is worked out once per process and cached; later calls return the cached
            // bytes.
            if (cachedIv == null)
            {
                val encryptedIvString =
                    SharedPreferencesHolder.prefs?.getString("ib_encryption_iv", "") ?: ""
                // A new IV is made only when none is stored. If encrypting it returns null, an
                // empty string is stored and the next uncached call makes a new one.
                if (encryptedIvString.isEmpty())
                { // creating new encrypted IV key
                    synchronized(EncryptionKeyStore)
                    {
                        // another caller may have stored an IV while this one waited for the lock
                        if ((SharedPreferencesHolder.prefs?.getString("ib_encryption_iv", "") ?: "").isEmpty())
                        {
                        // the IV is stored encrypted with a keystore RSA key
                        val keyStore = EncryptionKeyStore.keyStore
                        if (keyStore != null && !keyStore.containsAlias("iv_rsa_keys"))
                        {
                            EncryptionKeyStore.createKeys()
                        }
                        // The 12 random bytes are stored only in RSA-encrypted form, never in
                        // plain.
                        val iv = ByteArray(12)
                        val sr = SecureRandom()
                        sr.nextBytes(iv)
                        val str = EncryptionKeyStore.encrypt(iv) ?: ""
                        SharedPreferencesHolder.editor?.apply {
                            putString("ib_encryption_iv", str)
                            apply()
                        }
                        }
                    }
                }
                // This reads the preference again so that a value written just above is the one
                // decrypted.
                val encryptedIvString2 =
                    SharedPreferencesHolder.prefs?.getString("ib_encryption_iv", "") ?: ""
                val keyStore = EncryptionKeyStore.keyStore
                var iv =
                    if (keyStore == null) null else try
                    {
                        val encryptedBytes = Base64.decode(encryptedIvString2, Base64.DEFAULT)
                        val privateKeyEntry =
                            keyStore.getEntry(
                                "iv_rsa_keys",
                                null
                            ) as KeyStore.PrivateKeyEntry
                        val output = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                        // Mode 2 is Cipher.DECRYPT_MODE.
                        output.init(2, privateKeyEntry.privateKey)
                        val cipherInputStream =
                            CipherInputStream(ByteArrayInputStream(encryptedBytes), output)
                        val values = ArrayList<Byte>()
                        var nextByte: Int
                        while (cipherInputStream.read()
                                .also { nextByte = it } != -1
                        ) values.add(nextByte.toByte())
                        val bytes = ByteArray(values.size)
                        values.indices.forEach { i -> bytes[i] = values[i] }
                        bytes
                    } catch (e: Exception)
                    {
                        InstabugUtils.logErrorWithThrowable(
                            "IBG-Core",
                            "Error while decrypting encryption IV using RSA",
                            e
                        )
                        DiagnosticsLogger.log(
                            0,
                            "Error while decrypting encryption IV using RSA",
                            e
                        )
                        null
                    } catch (e: OutOfMemoryError)
                    {
                        InstabugUtils.logErrorWithThrowable(
                            "IBG-Core",
                            "OOM while decrypting IV using RSA",
                            e
                        )
                        DiagnosticsLogger.log(
                            0,
                            "OOM while decrypting encryption IV using RSA",
                            e
                        )
                        null
                    }
                // An empty decryption result counts as a failure, the same as an exception.
                if (iv == null || iv.isEmpty())
                {
                    iv = null
                }
                // If no keystore is available, or RSA decryption fails, the static IV from
                // StaticIVProvider is used.
                if (iv == null)
                { // fall back to the native static IV
                    var ivLength = 0
                    try
                    {
                        val staticIvString = StaticIVProvider.getIVString()
                        ivLength = staticIvString.length
                        iv = ByteArray(ivLength)
                        System.arraycopy(staticIvString.toByteArray(), 0, iv, 0, ivLength)
                    } catch (e: Exception)
                    {
                        InstabugUtils.logErrorWithThrowable(
                            "StaticIVProvider",
                            "Error loading native initialization vector",
                            e
                        )
                        // If loading fails, this keeps whatever length was read before the
                        // failure, or 0.
                        iv = ByteArray(ivLength)
                    }
                }
                cachedIv = iv
            }

            return cachedIv!!
        }

        @JvmStatic
        fun createTimestampedFile(dir: File?): File?
        {
            // The file is named after the current time in milliseconds, such as "123.txt". An
            // existing file with that name is reused. A failed create, or a null dir, gives null.
            return if (dir != null)
            {
                val file = File("${dir.absolutePath}/${TimeUtils.currentTimeMillis()}.txt")
                if (!file.exists()) if (file.createNewFile()) file else null else file
            }
            else null
        }

        @JvmStatic
        fun getUserAttributeType(key: String): Int
        {
            // The key is matched whole (LIKE, no wildcards), so "age" does not match "page", and the
            // first row returned wins. The result is -1 when no row matches or the query fails.
            val userUUid: String? = CrashReporter.currentUuid()
            val database = DatabaseManager.getInstance().getConnection()
            var c: Cursor? = null
            var type = -1
            try
            {
                //get type where key like key and uuid = user uuid
                c = database.query(
                    "user_attributes_table",
                    arrayOf("type"),
                    "key LIKE ? AND uuid =? ",
                    arrayOf(key, userUUid),
                    null
                )
                if (c != null && c.count > 0)
                {
                    c.moveToFirst()
                    val typeCol = c.getColumnIndex("type")
                    type = c.getInt(typeCol)
                }
            } catch (e: java.lang.Exception)
            {
                CrashSupport.logError(
                    "Failed to get UserAttribute type due to: " + e.message,
                    "IBG-Core",
                    e
                )
            } finally
            {
                // Both the cursor and the connection are closed on every path.
                c?.close()
                database.close()
            }
            return type
        }

        @JvmStatic
        fun getUserAttributes(): HashMap<String, String?>
        {
            val userUuid: String? = CrashReporter.currentUuid()
            var cursor: Cursor? = null
            var database: DatabaseConnection? = null
            try
            {
                database = DatabaseManager.getInstance().getConnection()
                cursor = database.query(
                    "user_attributes_table",
                    arrayOf("key", "value"),
                    "uuid =? ",
                    arrayOf(userUuid),
                    null
                )
                // A null cursor or any exception gives an empty map, never null. If a key appears
                // twice, the later row overwrites the earlier one.
                if (cursor == null)
                {
                    return HashMap()
                }
                val attributes = HashMap<String, String?>()
                val keyCol = cursor.getColumnIndex("key")
                val valueCol = cursor.getColumnIndex("value")
                if (cursor.moveToFirst())
                {
                    do
                    {
                        attributes[cursor.getString(keyCol)] = cursor.getString(valueCol)
                    } while (cursor.moveToNext())
                }
                return attributes
            } catch (e: Exception)
            {
                InstabugUtils.logErrorWithThrowable(
                    "IBG-Core",
                    "an exception has occurred while retrieving user attributes",
                    e
                )
            } finally
            {
                cursor?.close()
                database?.close()
            }
            return HashMap()
        }

        @JvmStatic
        fun readKeyCounts(cursor: QueryResult): ArrayList<SDKEvent>?
        {
            val rawCursor = cursor.cursor
            try
            {
                val sdkEvents = ArrayList<SDKEvent>()

                // A missing "key" or "count" column throws from getColumnIndexOrThrow. The
                // QueryResult is still closed in every case.
                while (rawCursor.moveToNext())
                {
                    val key = cursor.getString(rawCursor.getColumnIndexOrThrow("key"))
                    val count = cursor.getInt(rawCursor.getColumnIndexOrThrow("count"))
                    sdkEvents.add(SDKEvent(key, count))
                }

                // A result with no rows gives null, not an empty list.
                return sdkEvents.ifEmpty { null }
            } finally
            {
                cursor.close()
            }
        }

        @JvmStatic
        fun trackUserAction(action: String, username: String)
        {
            // Nothing is recorded or queued when DelegateFactory.shouldTrack rejects the action.
            if (!DelegateFactory.shouldTrack(action, username)) return

            val uuid = CrashReporter.currentUuid()

            p_2(
                action,
                username,
                uuid,
                !CrashReporter.isProduction(),
                0
            ).also {
                // Each call builds a new executor, with the identity task queued ahead of the
                // action task.
                ThreadExecutor(BackgroundExecutor.createExecutor("user-actions-executor"))
                    .addTask(UserIdentityTask(uuid, ConfigProvider.getInstance().getCount()))
                    .addTask(UserActionTask(it, 3))
                    .execute()
            }
        }

        @JvmStatic
        fun rectFromOffsetAndSize(offset: Long, size: Long) = d_2(
            c_2.d(offset),
            c_2.e(offset),
            c_2.d(offset) + f.d(size),
            c_2.e(offset) + f.b(size)
        )

        @JvmStatic
        fun applyProactiveReportingConfig(featuresObject: JSONObject)
        {
            // If "bugs" or "proactive_reporting" is missing, the current settings are left
            // unchanged. A missing field inside falls back to true or to the
            // ProactiveReportingDefaults value.
            featuresObject.optJSONObject("bugs")
                ?.optJSONObject("proactive_reporting")
                ?.let { proactiveObj ->
                    ReportingSettings.proactiveReportingDelegate =
                        proactiveObj.optBoolean("enabled", true)
                    ReportingSettings.shouldDropLogsDelegate =
                        proactiveObj.optBoolean("drop_state_logs", true)
                    ReportingSettings.modalsGapDelegate =
                        proactiveObj.optLong(
                            ProactiveReportingDefaults.modalsGap.first,
                            ProactiveReportingDefaults.modalsGap.second
                        )
                    ReportingSettings.detectionGapDelegate =
                        proactiveObj.optLong(
                            ProactiveReportingDefaults.detectionGap.first,
                            ProactiveReportingDefaults.detectionGap.second
                        )
                }
        }

        @JvmStatic
        fun applyUserConsentConfig(featuresObject: JSONObject)
        {
            // If the fields are absent, consent defaults to true and the limit to 6.
            LanvaLinPrefs.setPreferencesEditor()?.putBoolean(
                "user_consent",
                featuresObject.optBoolean("user_consent", true)
            )?.apply()
            LanvaLinPrefs.consentsLimitProperty = featuresObject.optInt(
                "user_consent_limit",
                6
            )
        }

        @JvmStatic
        fun resetW3cFlags()
        {
            val configurationHolder = SdkCore.getConfigurationHolder()
            configurationHolder.sync()
            configurationHolder.remove("GENERATED_W3C_ATTACHING_AVAILABLE")
            configurationHolder.sync()
            configurationHolder.remove("CAPTURED_W3C_ATTACHING_AVAILABLE")
            configurationHolder.sync()
        }

        @JvmStatic
        fun deleteOldestFile(dir: File?)
        {
            // A null dir or an empty dir is ignored. Otherwise this deletes whichever file
            // FileOrdering.sort puts first, and does not check whether the delete succeeded.
            val files = dir?.listFiles()
            if (files != null && files.isNotEmpty())
            {
                val fileList = arrayListOf(*files)
                FileOrdering.sort(fileList)
                fileList[0].delete()
            }
        }

        @JvmStatic
        fun getIoExecutor(): ThreadPoolExecutor = synchronized(ServiceLocator)
        {
            BackgroundExecutor.getInstance().ioExecutor
        }

    }
}

