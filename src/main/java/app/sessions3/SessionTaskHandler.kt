package app.sessions3

import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.foundation.text.selection.P
import androidx.compose.foundation.text.selection.k_2
import androidx.compose.foundation.text.selection.r_2
import androidx.compose.foundation.text.selection.s_2
import androidx.compose.foundation.text.selection.v_2
import androidx.compose.runtime.i_2
import androidx.compose.ui.graphics.colorspace.h_2
import androidx.compose.ui.node.g_2
import app.asyncvalues.CallableValue
import app.asyncvalues.FailedValue
import app.welsaria.InstabugUtils
import app.core.AppContextHolder
import app.core.BackgroundJob
import app.core.FeatureState2
import app.core.Holder
import app.diagnostics.SessionUtils
import app.executor.BackgroundExecutor
import app.functions.ValueConsumer
import app.functions.ValueMapper
import app.keyvalue.FailureListener
import app.keyvalue.KeyValue
import app.keyvalue.KeyValueStore
import app.provider.TextProvider
import app.task.DelayedTask
import app.timing.SessionTimer
import com.instabug.library.model.session.NullSessionException
import com.instabug.library.model.session.SessionLocalEntity

/**
 * One class serves many roles, chosen by kind. accept branches on 7, 8 and everything else, and b
 * treats 21 specially.
 */
class SessionTaskHandler(@JvmField val kind: Int) : TextProvider, BackgroundJob.Listener, ValueConsumer, ValueMapper,
    FailureListener, s_2, h_2 {
    override fun accept(obj: Any?) {
        when (this.kind) {
            7 -> {
                val featureState = obj as FeatureState2
                when (featureState) {
                    FeatureState2.ENABLED -> {
                        val inst: SessionTimer? = SessionTimer.instance
                        // Launch traces are flushed only while enabled and while the timer is not
                        // already tracking.
                        if (AppContextHolder.isEnabled() && !SessionTimer.isTracking) {
                            InstabugUtils.logVerbose(
                                "IBG-Core",
                                "Instabug enabled, flushing launch traces"
                            )
                            BackgroundExecutor.execute(DelayedTask(inst, 22))
                        }
                    }

                    else -> {}
                }
            }

            8 -> {
            }

            else -> {
                // For the remaining kinds, a non-empty list is logged as a cleanup failure. A null
                // or empty list is silent.
                val list = obj as List<*>?
                if (list != null && !list.isEmpty()) {
                    InstabugUtils.logError(
                        "IBG-Core",
                        "Can't clean internal visual user steps directory"
                    )
                }
            }
        }
    }

    override fun apply(obj: Any?): Any? {
        // A null entity becomes a FailedValue carrying NullSessionException instead of a thrown
        // exception.
        val sessionLocalEntity = obj as SessionLocalEntity?
        return if (sessionLocalEntity != null) CallableValue(
            Holder(
                sessionLocalEntity,
                13
            )
        ) else FailedValue(
            NullSessionException("sessionLocalEntity can't be null!")
        )
    }

    // Moves the dragged edge of the previous selection and keeps the other one.
    override fun b(rootCoordinate: P): r_2 {
        when (this.kind) {
            // Kind 21 never looks at the previous selection.
            21 -> return v_2.a(rootCoordinate, s_2.a_2.b.a)
            else -> {}
        }
        val p = rootCoordinate.d
            ?: return v_2.a(rootCoordinate, s_2.a_2.b.a)
        val rootSpan = rootCoordinate.e
        val startSpan = rootCoordinate.a
        val endSpan = p.b
        val startEdge = p.a
        val verticalRuler: r_2.a_2
        val verticalRuler2: r_2.a_2
        val verticalRuler3: r_2.a_2
        val previousEdge: r_2.a_2
        // When startSpan is true the start edge is recomputed and the end edge is kept. Otherwise
        // the end edge is recomputed and the start edge is kept.
        if (startSpan) {
            verticalRuler = v_2.b(rootCoordinate, rootSpan, startEdge)
            verticalRuler2 = endSpan
            verticalRuler3 = verticalRuler
            previousEdge = startEdge
        } else {
            verticalRuler = v_2.b(rootCoordinate, rootSpan, endSpan)
            verticalRuler2 = verticalRuler
            verticalRuler3 = startEdge
            previousEdge = endSpan
        }
        // If the recomputed edge equals the previous one, the previous selection object is
        // returned as is.
        return if (verticalRuler == previousEdge) {
            p
        } else {
            v_2.e(
                r_2(
                    verticalRuler3,
                    verticalRuler2,
                    rootSpan.b() == k_2.CROSSED || (rootSpan.b() == k_2.COLLAPSED && verticalRuler3.b > verticalRuler2.b),
                ),
                rootCoordinate
            )
        }
    }

    override fun provideText(): String? {
        return SessionUtils.getDefaultInstance().identifier
    }

    override fun onFailure(e: Exception?) {
    }

    // sRGB transfer function: encoded value to linear.
    override fun g(value: Double): Double {
        val abs = Math.abs(value)
        // The constants are 1/1.055, 0.055/1.055 and 1/12.92. For example, 0.5 gives ((0.5 +
        // 0.055) / 1.055)^2.4 ≈ 0.214, and 0.04 gives 0.04 / 12.92 ≈ 0.0031.
        val linear = if (abs >= 0.04045) Math.pow(
            0.9478672985781991 * abs + 0.05213270142180095,
            2.4
        ) else abs * 0.07739938080495357
        // Negative inputs are mirrored, so -0.5 gives about -0.214.
        return Math.copySign(linear, value)
    }

    companion object {
        @JvmStatic
        fun sessionStoreName(type: Int): String {
            // Only types 1 and 2 are known. Any other type throws NullPointerException.
            return when (type) {
                1 -> "v3_sessions"
                2 -> "session-replay"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun combineHash(localization: List<*>?, a: Int, b: Int): Int {
            // A null list throws NullPointerException, and overflow wraps silently. An empty list
            // hashes to 1, so (empty, 2, 31) gives (1 + 2) * 31 = 93.
            return (localization!!.hashCode() + a) * b
        }

        @JvmStatic
        fun resolveAttribute(theme: Resources.Theme, attr: Int, resolveRefs: Boolean): TypedValue {
            val value = TypedValue()
            // The found/not-found result is not returned. When nothing resolves, the value keeps
            // its initial fields.
            theme.resolveAttribute(attr, value, resolveRefs)
            return value
        }

        @JvmStatic
        fun getFromEnd(offset: Int, list: ArrayList<*>): Any? {
            // Offset 1 is the last element, so size 5 with offset 2 reads index 3. An offset of 0
            // or above size throws IndexOutOfBoundsException.
            return list[list.size - offset]
        }

        @JvmStatic
        fun concatInt(value: Int, prefix: String?): String {
            // The prefix comes first despite the parameter order, so (7, "id") gives "id7".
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
            // The caller's builder is mutated, and its whole contents are returned, not only the
            // appended part.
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
            // The value goes between prefix and suffix although it is the last parameter, so ("a",
            // "b", 5L) gives "a5b".
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun applyUpdate(groupKey: Int, composer: i_2, value: Int, block: g_2.a_2.a) {
            composer.z(groupKey)
            composer.t(value, block)
        }

        @JvmStatic
        fun fail(obj: Any?) {
            // Always throws. The argument is never read.
            throw NullPointerException()
        }

        @JvmStatic
        fun addPair(key: String?, value: String?, editor: KeyValueStore.Editor) {
            editor.put(KeyValue(key, value))
        }

        @JvmStatic
        fun logErrorWithMessage(tag: String?, builder: StringBuilder, e: Throwable) {
            // Mutates the caller's builder. A null message appends "null".
            builder.append(e.message)
            InstabugUtils.logError(tag, builder.toString())
        }

        @JvmStatic
        fun appendIntThenStrings(builder: StringBuilder, value: Int, first: String?, second: String?, third: String?) {
            // Unlike appendIntAndStrings, this returns nothing.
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
            if (name == null) {
                // Unknown names throw IllegalArgumentException instead.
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
