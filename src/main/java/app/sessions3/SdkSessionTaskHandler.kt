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

// The members of SessionTaskHandler that served the bug-reporting SDK and lowered library code
// (its interface kinds, composer updates, key-value editors); the app's members stand in SessionTaskHandler.kt.
// Kept out of the build (compile-excludes.txt).
/**
 * One class serves many roles, chosen by kind. accept branches on 7, 8 and everything else, and b
 * treats 21 specially.
 */
class SdkSessionTaskHandler(@JvmField val kind: Int) : TextProvider, BackgroundJob.Listener, ValueConsumer, ValueMapper,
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
        fun applyUpdate(groupKey: Int, composer: i_2, value: Int, block: g_2.a_2.a) {
            composer.z(groupKey)
            composer.t(value, block)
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

    }
}

