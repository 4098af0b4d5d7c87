/*
 * Holds an int kind and a companion of static helpers that need no instance. They map numeric
 * codes to store names and crash-state names and back, resolve theme attributes, and build
 * strings. The helpers share no state and can be called in any order. The string helpers either
 * start a new StringBuilder from a prefix or append into a builder the caller passes, which is
 * changed in place.
 */
package app.sessions3

import android.content.res.Resources
import android.util.TypedValue

/**
 * The theme and text helpers the app calls.
 */
class SessionTaskHandler(@JvmField val kind: Int) {
    companion object {
        @JvmStatic
        fun sessionStoreName(type: Int): String {
            // Codes other than 1 and 2 throw NullPointerException instead of returning a name.
            return when (type) {
                1 -> "v3_sessions"
                2 -> "session-replay"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun combineHash(localization: List<*>?, a: Int, b: Int): Int {
            // A null list throws NullPointerException; otherwise Int arithmetic wraps on overflow,
            // so hashCode 10, a 3 and b 31 give (10 + 3) * 31 = 403.
            return (localization!!.hashCode() + a) * b
        }

        @JvmStatic
        fun resolveAttribute(theme: Resources.Theme, attr: Int, resolveRefs: Boolean): TypedValue {
            // A fresh TypedValue is filled on each call; the Boolean telling whether the attribute
            // was found is not returned, so an unresolved attribute comes back unfilled.
            val value = TypedValue()
            theme.resolveAttribute(attr, value, resolveRefs)
            return value
        }

        @JvmStatic
        fun resolveThemeValue(theme: Resources.Theme, attr: Int, resolveRefs: Boolean): TypedValue =
            resolveAttribute(theme, attr, resolveRefs)

        @JvmStatic
        fun getFromEnd(offset: Int, list: ArrayList<*>): Any? {
            // The offset counts from the end: with size 5, offset 1 reads index 4 and offset 2
            // reads index 3; offset 0 or one above the size throws IndexOutOfBoundsException.
            return list[list.size - offset]
        }

        @JvmStatic
        fun concatInt(value: Int, prefix: String?): String {
            // StringBuilder(String) throws NullPointerException for a null prefix, while a null
            // passed to append is written as the text null; the later prefix helpers behave the
            // same.
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun concatAround(prefix: String?, value: Int, suffix: String?): String {
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        fun concat3(first: String?, second: String?, third: String?): String {
            return StringBuilder(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun appendIntAndChar(builder: StringBuilder, value: Int, c: Char): String {
            // Appends into the caller's builder, so the builder keeps the added text after the
            // returned snapshot.
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendIntAndStrings(builder: StringBuilder, value: Int, first: String?, second: String?, third: String?): String {
            builder.append(value)
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }

        @JvmStatic
        fun appendStrings(builder: StringBuilder, first: String?, second: String?): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun builderWithInt(prefix: String?, value: Int, suffix: String?): StringBuilder {
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun builderWithLong(prefix: String?, suffix: String?, value: Long): StringBuilder {
            // The value goes between prefix and suffix despite the parameter order: ("a", "b", 7)
            // builds a7b.
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun fail(obj: Any?) {
            // Throws for every argument, including non-null ones.
            throw NullPointerException()
        }

        @JvmStatic
        fun appendIntThenStrings(builder: StringBuilder, value: Int, first: String?, second: String?, third: String?) {
            // Like appendIntAndStrings but returns nothing; the caller reads the builder itself.
            builder.append(value)
            builder.append(first)
            builder.append(second)
            builder.append(third)
        }

        @JvmStatic
        fun appendFourStrings(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }

        // Maps a crash state number (1-5) to its name.
        @JvmStatic
        fun crashStateName(state: Int): String {
            return when (state) {
                1 -> "READY_TO_BE_SENT"
                2 -> "LOGS_READY_TO_BE_UPLOADED"
                3 -> "ATTACHMENTS_READY_TO_BE_UPLOADED"
                4 -> "NOT_AVAILABLE"
                5 -> "WAITING_FOR_SCREEN_RECORDING_TO_BE_TRIMMED"
                else -> throw NullPointerException()
            }
        }

        // Maps a crash state name back to its number (1-5).
        @JvmStatic
        fun crashStateValue(name: String?): Int {
            // Null gets its own message before matching; any other unknown name throws
            // IllegalArgumentException.
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            return when (name) {
                "READY_TO_BE_SENT" -> 1
                "LOGS_READY_TO_BE_UPLOADED" -> 2
                "ATTACHMENTS_READY_TO_BE_UPLOADED" -> 3
                "NOT_AVAILABLE" -> 4
                "WAITING_FOR_SCREEN_RECORDING_TO_BE_TRIMMED" -> 5
                else -> throw IllegalArgumentException("No enum constant com.instabug.crash.models.a.a.$name")
            }
        }
    }
}
