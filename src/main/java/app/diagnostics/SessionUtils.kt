/*
 * Gathers static helpers: code-to-name mappings for session, sync, severity and queue values and
 * their reverse parsers; configuration checks for session caching and disabling; hash and
 * string-building helpers; and thin wrappers over Compose composer calls. An instance also
 * implements several callback interfaces, and its variant field is read on every call to b to pick
 * how a selection result is built. The remaining callbacks reset stored session patterns, log when
 * a list is non-empty, read a settings string, or perform a logout step.
 */
package app.diagnostics

import androidx.compose.foundation.text.selection.P
import androidx.compose.foundation.text.selection.k_2
import androidx.compose.foundation.text.selection.r_2
import androidx.compose.foundation.text.selection.s_2
import androidx.compose.foundation.text.selection.v_2
import androidx.compose.runtime.I0_2
import androidx.compose.runtime.v0_2
import androidx.compose.ui.node.g_2
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.instabug.library.networkv2.RequestResponse
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.F_2

class SessionUtils(@JvmField val variant: Int) : Q9.a_2, J7.e_2, ec.a_2, g9.b_2, s_2 {
    companion object {
        @JvmStatic
        fun syncStatusName(statusId: Int): String {
            // Maps 1, 2 and 3 to names, and throws NullPointerException for anything else.
            return when (statusId) {
                1 -> "READY_TO_SEND"
                2 -> "NOT_AVAILABLE"
                3 -> "SYNCED"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun sessionTypeName(typeId: Int): String {
            // Unknown ids give the literal text "null" instead of throwing; severityName below
            // does the same.
            return when (typeId) {
                1 -> "SESSION_LEAD"
                2 -> "STITCHED"
                3 -> "BACKGROUND_SESSION"
                else -> "null"
            }
        }

        @JvmStatic
        fun severityName(severityId: Int): String {
            return when (severityId) {
                1 -> "INFO"
                2 -> "WARNING"
                3 -> "ERROR"
                4 -> "CRITICAL"
                else -> "null"
            }
        }

        @JvmStatic
        fun sessionStateName(sessionStateId: Int): String {
            // Uses the same names as sessionTypeName but throws for ids outside 1–3.
            return when (sessionStateId) {
                1 -> "SESSION_LEAD"
                2 -> "STITCHED"
                3 -> "BACKGROUND_SESSION"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun queueStateName(queueStateId: Int): String {
            return when (queueStateId) {
                1 -> "DEQUEUED"
                2 -> "COMPLETED"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun parseSessionType(name: String?): Int {
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            // Inverse of sessionTypeName: parseSessionType("STITCHED") gives 2, and
            // sessionTypeName(2) gives "STITCHED" again. Unknown names throw
            // IllegalArgumentException.
            return when (name) {
                "SESSION_LEAD" -> 1
                "STITCHED" -> 2
                "BACKGROUND_SESSION" -> 3
                else -> throw IllegalArgumentException("No enum constant com.instabug.library.model.v3Session.l.$name")
            }
        }

        @JvmStatic
        fun parseSyncStatus(name: String?): Int {
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            // Inverse of syncStatusName; null throws NullPointerException and an unknown name
            // throws IllegalArgumentException.
            return when (name) {
                "READY_TO_SEND" -> 1
                "NOT_AVAILABLE" -> 2
                "SYNCED" -> 3
                else -> throw IllegalArgumentException("No enum constant com.instabug.survey.common.models.f.$name")
            }
        }

        @JvmStatic
        fun getCacheDurationMillis(durationParamValue: Int): Long {
            val instabugSessionConfiguration = b9.a_2.a().b as com.instabug.library.model.m_2?

            // Falls back to seven days when no configuration is present
            val configLength = instabugSessionConfiguration?.b ?: 7

            // With the default of 7 days this gives 7 × 86,400,000 = 604,800,000 ms.
            val durationMillisLong = TimeUnit.DAYS.toMillis(configLength.toLong())

            return durationMillisLong
        }

        @JvmStatic
        fun isSessionDisabled(state: Int): Boolean {
            // A missing configuration makes both checks false, so the session counts as enabled.
            // It is disabled when the config's a is 0, or when the I7 state equals DISABLED and
            // the config's u is false.
            val instabugSessionConfig = b9.a_2.a().b as com.instabug.library.model.m_2?

            val isServerSideDisabled = instabugSessionConfig != null && instabugSessionConfig.a == 0

            val isClientSideDisabled = (I7.l_2.p().b as I7.k_2? == I7.k_2.DISABLED)
                    && instabugSessionConfig != null && !instabugSessionConfig.u

            val isDisabled = isServerSideDisabled || isClientSideDisabled
            return isDisabled
        }

        @JvmStatic
        fun isHandledCode(code: Int): Boolean {
            // The ranges cover 1–48 with no gaps: for example 20 gives true, 30 gives false, and 0
            // or 49 throws.
            return when (code) {
                in 1..17 -> {
                    false
                }
                in 18..25 -> {
                    true
                }
                in 26..43 -> {
                    false
                }
                in 44..48 -> {
                    true
                }
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun hashWithString(accumulator: Int, multiplier: Int, value: String): Int {
            // Computes (hashCode + accumulator) × multiplier with wrapping Int arithmetic. The two
            // overloads below use the same formula; for example true has hashCode 1231, so with
            // accumulator 0 and multiplier 31 the result is 38161.
            return (value.hashCode() + accumulator) * multiplier
        }

        @JvmStatic
        fun hashWithBoolean(accumulator: Int, multiplier: Int, value: Boolean): Int {
            return (value.hashCode() + accumulator) * multiplier
        }

        @JvmStatic
        fun hashWithLong(value: Long, accumulator: Int, multiplier: Int): Int {
            return (value.hashCode() + accumulator) * multiplier
        }

        @JvmStatic
        fun changedFourFlags(
            composer: androidx.compose.runtime.j_2,
            first: Boolean,
            second: Boolean,
            third: Boolean,
            fourth: Boolean
        ): v0_2? {
            // Calls R once per flag in argument order, then returns whatever V() gives.
            composer.R(first)
            composer.R(second)
            composer.R(third)
            composer.R(fourth)
            return composer.V()
        }

        @JvmStatic
        fun protoField(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
            // Attaches the tag number to the field as an AtProtobuf annotation.
            return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()
        }

        @JvmStatic
        fun appendLongAndText(value: Long, text: String, builder: StringBuilder): String {
            // Mutates the caller's builder and returns its whole text: "id=" plus 5 and "ms" gives
            // "id=5ms".
            builder.append(value)
            builder.append(text)
            return builder.toString()
        }

        @JvmStatic
        fun buildTwoNumberText(prefix: String, middle: String, first: Int, second: Int, suffix: String): String {
            // ("w=", "x", 3, 4, "!") gives "w=3x4!".
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
        }

        @JvmStatic
        fun joinWithComma(list: List<*>): String {
            val builder = StringBuilder()
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                while (true) {
                    // Each element must be a CharSequence or null, and a null element appends
                    // "null". An empty list gives "", and ["a", "b"] gives "a,b" with no trailing
                    // comma.
                    builder.append(iterator.next() as CharSequence?)
                    if (!iterator.hasNext()) {
                        break
                    }
                    builder.append(",")
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun logResponseCode(
            response: RequestResponse,
            builder: StringBuilder,
            tag: String,
            nextPrefix: String
        ): StringBuilder {
            // The given builder keeps the finished text. A new builder seeded with nextPrefix is
            // returned so the caller can start the next message.
            builder.append(response.responseCode)
            Ea.a_2.b(tag, builder.toString())
            return StringBuilder(nextPrefix)
        }

        @JvmStatic
        fun concatToBuilder(first: String, second: String, third: String): StringBuilder {
            // Returns the builder instead of a String so the caller can keep appending.
            return StringBuilder(first).append(second).append(third)
        }

        @JvmStatic
        fun newPropertyReference(
            owner: Class<*>,
            name: String,
            signature: String,
            flags: Int,
            factory: F_2
        ): kotlin.jvm.internal.p_2 {
            val reference = kotlin.jvm.internal.p_2(owner, name, signature, flags)
            return reference
        }

        @JvmStatic
        fun sessionSettings(): va.d_2 {
            // The !! check runs before the settings are read, so a null result from g() throws
            // NullPointerException and va.d_2.a() is never reached.
            va.a_2.g()!!
            return va.d_2.a()
        }

        @JvmStatic
        fun failForClass(first: Int, second: Int, type: Class<*>) {
            // Throws for any arguments; failForObject below does the same.
            throw NullPointerException()
        }

        @JvmStatic
        fun applyCompositeKey(
            key: Int,
            composer: androidx.compose.runtime.j_2,
            hash: Int,
            setter: g_2.a_2.a
        ) {
            // z(key) runs before t(hash, setter).
            composer.z(key)
            composer.t(hash, setter)
        }

        @JvmStatic
        fun invokeContent(
            changed: Int,
            content: androidx.compose.runtime.internal.a_2,
            scope: I0_2,
            composer: androidx.compose.runtime.i_2,
            key: Int
        ) {
            // The changed flags are boxed before invoking, and e(key) runs only after the content
            // returns. invokeContentImpl repeats this for a j_2 composer.
            content.invoke(scope, composer, Integer.valueOf(changed))
            composer.e(key)
        }

        @JvmStatic
        fun invokeContentImpl(
            changed: Int,
            content: androidx.compose.runtime.internal.a_2,
            scope: I0_2,
            composer: androidx.compose.runtime.j_2,
            key: Int
        ) {
            content.invoke(scope, composer, Integer.valueOf(changed))
            composer.e(key)
        }

        @JvmStatic
        fun appendColor(value: Long, text: String, builder: StringBuilder) {
            // Appends the object returned by r_2.i through its string form, then the text.
            builder.append(androidx.compose.ui.graphics.r_2.i(value) as Any?)
            builder.append(text)
        }

        @JvmStatic
        fun failForObject(value: Any?, first: Int, second: Int, third: Int) {
            throw NullPointerException()
        }
    }

    /**
     * Does nothing when the stored list is empty. Otherwise each element is given a new Za.h_2(0)
     * that keeps its old c with c.f reset to an empty list, and the changed list is written back
     * through Pa.c_2.m. The loop casts the list to ArrayList.
     */
    override fun a(value: String) {
        val list = Pa.c_2.n()
        if (!list.isEmpty()) {
            l9.a_2.h(value, list)
            for (sessionPattern in list as ArrayList<Qa.a_2>) {
                val sessionInfo = sessionPattern.p.c
                sessionInfo.f = ArrayList()
                sessionPattern.p = Za.h_2(0).apply {
                    c = sessionInfo
                }
            }
            Pa.c_2.m(list)
        }
    }

    override fun accept(o: Any?) {
        // A null or empty list logs nothing, and any non-list argument fails the cast.
        val list = o as List<*>?

        if (list != null && !list.isEmpty()) {
            Ea.a_2.e(
                "IBG-Core",
                "Can't delete external visual user steps directory"
            )
        }
    }

    override fun b(p: P): r_2 {
        // Variant 27 builds r_2 from p.e, with the third value true only when b() equals CROSSED.
        // Every other variant delegates to v_2.a.
        return when (variant) {
            27 -> {
                val selectionInfo = p.e
                r_2(
                    selectionInfo.a(selectionInfo.c),
                    selectionInfo.a(selectionInfo.d),
                    selectionInfo.b() == k_2.CROSSED
                )
            }
            else -> v_2.a(p, s_2.a_2.a.a)
        }
    }

    override fun h(): String {
        // Goes through sessionSettings, so it throws in the same way when g() returns null.
        return sessionSettings().s
    }

    override fun run_2() {
        // The b(true) call happens before the "logoutUser" line is logged.
        Ba.k_2.b(true)

        Ea.a_2.b("IBG-Core", "logoutUser")
    }
}
