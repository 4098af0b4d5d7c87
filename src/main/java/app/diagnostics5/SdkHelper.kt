/*
 * Groups stateless helpers on the companion object: tag-fixed log forwarding, name formatting,
 * JSON and Cursor conversion, view lookup, reflection and bit packing. The only shared state is
 * the lazily created singleton in instance. Several helpers build on each other. Both full-name
 * formatters first run normalizeNullNames, so the name object is changed in place before
 * formatting. Both select helpers route failures through logFailure, which goes to logError. The
 * two pack helpers call packFloatBits with bit 32 set, and isFlagUnset tests a mask that includes
 * that bit.
 */
package app.diagnostics5

import android.app.AppOpsManager
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Binder
import android.os.Build
import android.os.Process
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.IHaveFirstAndLastName
import com.symezo.frontlinemobile.util.StringResolver
import app.fragment.FragmentSpansEvent
import app.welsaria.InstabugUtils
import app.tracing.cache.FragmentSpansEventCacheModel
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Objects
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.hypot
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject

/**
 * The view, name and small JSON/file helpers the app calls.
 */
class SdkHelper(@JvmField val id: Int) {

    companion object {
        /**
         * The field is public and mutable, so code outside ensureInstance can replace or clear the
         * singleton.
         */
        @JvmField
        var instance: SdkHelper? = null

        /**
         * Synchronized on the companion, so concurrent first calls create only one SdkHelper(0).
         * Later calls keep whatever instance is already set.
         */
        @JvmStatic
        @Synchronized
        fun ensureInstance() {
            instance = instance ?: SdkHelper(0)
        }

        /**
         * Passes the throwable through only when one is given. Every log helper here uses the same
         * fixed tag string.
         */
        @JvmStatic
        fun logError(message: String, e: Throwable?) {
            if (e != null) {
                InstabugUtils.logErrorWithThrowable("IBG-CR", message, e)
            } else {
                InstabugUtils.logError("IBG-CR", message)
            }
        }

        @JvmStatic fun logWarning(message: String) {
            InstabugUtils.logWarning("IBG-CR", message)
        }

        @JvmStatic fun logVerbose(message: String) {
            InstabugUtils.logVerbose("IBG-CR", message)
        }

        @JvmStatic fun logDebug(message: String) {
            InstabugUtils.logDebug("IBG-CR", message)
        }

        /**
         * first must be as long as second or exactly one character longer, otherwise this throws.
         * For example, "ace" and "bd" give "abcde", "ab" and "cd" give "acbd", and two empty
         * strings give "".
         */
        @JvmStatic fun interleave(first: String, second: String): String {
            // A positive difference of 0 or 1 means first drives the loop and second runs out no
            // later than first.
            val diff = (first.length).minus(second.length)
            if (diff < 0 || diff > 1) throw IllegalArgumentException("Invalid input received")
            val sB = StringBuilder(first.length + second.length)
            for (i in first.indices) {
                sB.append(first[i])
                if (second.length > i) sB.append(second[i])
            }
            return sB.toString()
        }

        /**
         * Only the low 32 bits of the float's bit pattern are kept, so a negative float does not
         * sign-extend over the high word. For example, 1.0f (0x3F800000) with highWord 4294967296 gives
         * 0x13F800000.
         */
        @JvmStatic fun packFloatBits(value: Float, highWord: Long) : Long {
            // floatToIntBits folds every NaN to one canonical bit pattern before packing.
            val bits = java.lang.Float.floatToIntBits(value).toLong()
            return highWord or (bits and 0xffffffffL)
        }

        @JvmStatic fun renameFile(file: File, newName: String) {
            // A File built from a bare name such as File("a.txt") has no parent, so nothing is
            // renamed. The new file keeps the old parent directory.
            file.parentFile?.let { parentFile ->
                file.renameTo(File(parentFile.absolutePath + File.separator + newName))
            }
        }

        /**
         * On success nothing is logged. On failure logError gets the throwable only when
         * withThrowable is true. The logged text is message followed
         * directly by the exception message, with no separator, and a null message adds nothing.
         */
        @JvmStatic
        fun <T> logFailure(result: Result<T>, message: String, withThrowable: Boolean) {
            result.exceptionOrNull()?.let {
                // For example, message "Load failed: " with an exception message "timeout" logs
                // "Load failed: timeout".
                val fullMessage = message + it.message.orEmpty()
                val throwable = if (withThrowable) it else null
                logError(fullMessage, throwable)
            }
        }

        /**
         * Changes the passed object in place. A null object is left alone and nothing is thrown.
         */
        @JvmStatic fun normalizeNullNames(iHaveFirstAndLastName: IHaveFirstAndLastName?) {
            if (iHaveFirstAndLastName?.firstName == null) {
                iHaveFirstAndLastName?.firstName = ""
            }
            if (iHaveFirstAndLastName?.lastName == null) {
                iHaveFirstAndLastName?.lastName = ""
            }
        }

        /**
         * Values are copied as org.json returns them, so nested objects stay JSONObject or
         * JSONArray. The LinkedHashMap keeps the order in which keys() yielded them.
         */
        @JvmStatic fun jsonToLinkedMap(json: JSONObject): LinkedHashMap<String, Any> {
            val map = LinkedHashMap<String, Any>()
            for (key in json.keys()) {
                map[key] = json.get(key)
            }
            return map
        }

        @JvmStatic fun saveSerializable(file: File, savable: Serializable) {
            // runCatching catches any exception from opening or writing the file and does not
            // rethrow it. use closes the object stream after writeObject.
            kotlin.runCatching {
                val outputStream = ObjectOutputStream(FileOutputStream(file))
                outputStream.use { output ->
                    output.writeObject(savable)
                }
            }
        }

        /**
         * Reads only the cursor's current row and does not move it. getColumnIndexOrThrow throws
         * IllegalArgumentException when a named column is absent. The constructor takes fragmentId
         * last, not in read order.
         */
        @JvmStatic fun readFragmentEvent(cursor: Cursor): FragmentSpansEventCacheModel {
            val id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
            val fragmentId =
                cursor.getLong(cursor.getColumnIndexOrThrow("fragment_id"))
            val eventName =
                cursor.getString(cursor.getColumnIndexOrThrow("event_name"))
            val startTime =
                cursor.getLong(cursor.getColumnIndexOrThrow("start_time"))
            val duration =
                cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
            return FragmentSpansEventCacheModel(id, eventName, startTime, duration, fragmentId)
        }

        /**
         * For a non-null owner the output is the class's simple name, then '{', then the identity
         * hash in hex, for example MainActivity{1b6d3586.
         */
        @JvmStatic fun appendLifecycleOwner(lifecycleOwner: LifecycleOwner?, builder: StringBuilder) {
            if (lifecycleOwner == null) {
                builder.append("null")
                return
            }
            this.appendSimpleName(lifecycleOwner.javaClass, builder)
            builder.append('{')
            builder.append(Integer.toHexString(System.identityHashCode(lifecycleOwner)))
        }

        /**
         * Anonymous classes report an empty simple name. In that case the text after the last dot
         * of the binary name is used, so com.x.Foo$1 gives Foo$1. A name with no dot past index 0
         * is appended whole.
         */
        private fun appendSimpleName(cls: Class<*>, builder: StringBuilder) {
            val simpleName = cls.simpleName
            if (simpleName == null || simpleName.isEmpty()) {
                val fullName = cls.name
                val end = fullName.lastIndexOf('.')
                if (end > 0) {
                    builder.append(fullName.substring(end + 1))
                    return
                } else {
                    builder.append(fullName)
                    return
                }
            } else {
                builder.append(simpleName)
                return
            }
        }

        /**
         * Returns normally for any non-null argument and throws NullPointerException otherwise.
         */
        @JvmStatic fun requireProvidedNotNull(injector: Any?) {
            if (injector == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic fun requireProvidedNotNullValue(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * hypot avoids overflow in the squared terms. For example, (0,0) to (3,4) gives 5.0f.
         */
        @JvmStatic fun distance2D(x1: Float, y1: Float, x2: Float, y2: Float) = hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()

        /**
         * Expects an array of objects with "key" and "value" entries. optString turns a missing
         * entry into an empty string. A repeated key keeps the last value.
         */
        @JvmStatic fun pairsToJsonObject(attributes: JSONArray) : JSONObject {
            val resultsMap = JSONObject()
            for (j in 0 until attributes.length()) {
                val keyValuePair = attributes.optJSONObject(j)
                resultsMap.put(keyValuePair.optString("key"), keyValuePair.optString("value"))
            }
            return resultsMap
        }

        /**
         * Searches only the children of a ViewGroup, so the root view's own id never matches.
         * Non-group or null input yields null. Children are tried in index order, and the first
         * match wins.
         */
        @JvmStatic fun findDescendantView(view: View?, id: Int): View? {
            if (view !is ViewGroup) return null
            for (i in 0 until view.childCount) {
                view.getChildAt(i).findViewById<View>(id)?.let {
                    return it
                }
            }
            return null
        }

        @JvmStatic fun findChildViewById(view: View?, id: Int): View? = findDescendantView(view, id)

        @JvmStatic fun getTrimmedFullName(iHaveFirstAndLastName: IHaveFirstAndLastName?): String {
            normalizeNullNames(iHaveFirstAndLastName)
            // After normalizing, an empty first name such as "" and "Doe" gives " Doe". The trim
            // then removes the leading space.
            val fullName = "${iHaveFirstAndLastName?.firstName} ${iHaveFirstAndLastName?.lastName}"
            // Trims every leading and trailing character at or below the space character,
            // including control characters.
            return fullName.trim { it <= ' ' }
        }

        @JvmStatic fun getFormattedFullName(iHaveFirstAndLastName: IHaveFirstAndLastName?, stringProvider: StringResolver): String {
            normalizeNullNames(iHaveFirstAndLastName)
            // The order and placement of the names come from the full_name_format string resource.
            // The default locale drives any locale-sensitive formatting.
            val fullName = String.format(
                Locale.getDefault(),
                stringProvider.getString(R.string.full_name_format),
                iHaveFirstAndLastName?.firstName,
                iHaveFirstAndLastName?.lastName
            )
            return fullName.trim { it <= ' ' }
        }

        /**
         * The cast relies on the KClass implementation also being a
         * ClassBasedDeclarationContainer; otherwise it throws ClassCastException.
         */
        @JvmStatic fun getJavaClass(kClass: KClass<*>): Class<*> = (kClass as ClassBasedDeclarationContainer).jClass

        /**
         * For example, Int::class.java is the primitive int, which this maps to java.lang.Integer.
         * Non-primitive classes are returned unchanged.
         */
        @JvmStatic fun <T : Any> toBoxedClass(kClass: KClass<T>): Class<T> {
            val jClass: Class<T> = kClass.java
            if (!jClass.isPrimitive) {
                return jClass
            }
            @Suppress("UNCHECKED_CAST")
            return when (jClass.name) {
                "boolean" -> Boolean::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.java
                else -> jClass
            } as Class<T>
        }

        /**
         * Accepts numeric or textual revisions. The string "12.7" parses as a double and truncates
         * to 12. A missing key, JSONObject.NULL or any other type gives null.
         */
        @JvmStatic fun getRevision(data: JSONObject): Long? {
            return data.opt("revision").let { rev ->
                when (rev) {
                    is Long -> rev
                    is Number -> rev.toLong()
                    is String -> rev.toDoubleOrNull()?.toLong()
                    else -> null
                }
            }
        }

        /**
         * Logs only a failed primary. A successful result returns its value, which may itself be
         * null, and the fallback is ignored.
         */
        @JvmStatic fun selectOnFailure(primary: Result<Any?>, fallback: Any?, message: String, withThrowable: Boolean): Any? {
            logFailure(primary, message, withThrowable)
            return if (primary.isSuccess) {
                primary.getOrNull()
            } else {
                fallback
            }
        }

        /**
         * Behaves like selectOnFailure with withThrowable false, but takes the message first.
         */
        @JvmStatic fun selectFallbackOnError(message: String, primary: Result<Any?>, fallback: Any?): Any? {
            logFailure(primary, message, false)
            return if (primary.isSuccess) {
                primary.getOrNull()
            } else {
                fallback
            }
        }

        /**
         * The double is narrowed to float first, so precision beyond float range is lost. For
         * example, 1.0 packs to 0x13F800000.
         */
        @JvmStatic fun packDoubleAsFloat(value: Double): Long = packFloatBits(value.toFloat(), 4294967296L)

        /**
         * Ints above 2^24 in magnitude may round in the float conversion. For example, 16777217
         * packs the bits of 16777216f.
         */
        @JvmStatic fun packIntAsFloat(value: Int): Long = packFloatBits(value.toFloat(), 4294967296L)

        /**
         * Non-string values such as the number 5 become "5" through toString. Only a missing key
         * gives null.
         */
        @JvmStatic fun optStringOrNull(json: JSONObject, key: String): String? {
            val value = json.opt(key)
            return if (value is String) {
                value
            } else {
                value?.toString()
            }
        }

        /**
         * Tests bits 32 through 39. Results from packDoubleAsFloat and packIntAsFloat have bit 32
         * set, so they return false. A raw value with an empty high word returns true.
         */
        @JvmStatic fun isFlagUnset(flag: Long): Boolean {
            return (flag and 0xFF00000000L) == 0L
        }

    }

}
