/*
 * Gathers many small one-argument bodies, such as thread tests, a clamped scroll step, an SQLite
 * insert and analytics counters, behind one Function1 type.
 */
package app.dimens

import android.database.sqlite.SQLiteStatement
import androidx.compose.foundation.lazy.layout.Q_2
import androidx.compose.foundation.text.b0_2
import androidx.compose.foundation.text.selection.q_2
import androidx.compose.foundation.text.y0_2
import androidx.compose.runtime.saveable.g_2
import androidx.compose.ui.graphics.E_2
import androidx.compose.ui.layout.p_2
import androidx.compose.ui.layout.x_2
import app.migration.DatabaseMigrator
import density.DensityScope
import eventtype.EventTypeProvider
import geometry.PackedOffset
import listener.ButtonClickListener
import model.Item
import sdkevent.SDKEvent
import cytelin.SrAnalytics
import java.util.ArrayList
import kotlin.jvm.internal.Ref

// Several single-argument function bodies in one class; [kind] selects the body to run.
class SwitchLambda(@JvmField val captured: Any?, @JvmField val kind: Int) :
    Function1<Any?, Any?> {
    /**
     * With no arguments the object runs kind 11, testing whether its argument is an Item.Target.
     */
    constructor() : this(Item.Target::class.java, 11)

    override fun invoke(it: Any?): Any? {
        return when (kind) {
            0 -> {
                val thread = it as Thread
                // True for a thread that DatabaseMigrator treats as main, or for the very thread
                // object held in captured.
                DatabaseMigrator.isMainThread(thread) || thread === captured as Thread
            }
            1 -> {
                (it as Number).toInt()
                captured
            }
            2 -> {
                val itemProvider = it as Map<*, *>
                Q_2(
                    captured as g_2,
                    itemProvider
                )
            }
            3 -> {
                val rawOffset = it as PackedOffset
                (captured as b0_2).b(rawOffset.value)
                Unit
            }
            4 -> {
                val focusState = (it as E_2).a
                val layoutCoordinatesFor = (captured as p_2?)!!
                x_2.c(layoutCoordinatesFor).G(layoutCoordinatesFor, focusState)
                Unit
            }
            5 -> {
                val offset = (it as Number).toFloat()
                val position = captured as y0_2
                // Example: current 3, maximum 10. Offset 9 gives add 12, so delta is 7 and the
                // value becomes 10. Offset -5 gives add -2, so delta is -3 and the value becomes
                // 0. The applied delta is returned, not the requested one.
                val add = position.a_5.f() + offset
                // Clamp the delta so the new value stays between 0 and the maximum.
                val delta: Float
                delta = if (add > position.b_4.f()) {
                    position.b_4.f() - position.a_5.f()
                } else if (add < 0f) {
                    -position.a_5.f()
                } else {
                    offset
                }
                position.a_5.e(position.a_5.f() + delta)
                delta
            }
            6 -> {
                // Sets the captured flag to false only when the nested text is non-empty. An empty
                // text leaves the flag as it was.
                if ((it as q_2).f.a.a.a.length > 0) {
                    (captured as Ref.BooleanRef).element = false
                }
                Unit
            }
            7 -> {
                val scope = it as DensityScope
                // Reads a fresh value from the captured supplier on each call and returns it
                // wrapped in a new PackedOffset.
                val offset: Long = ((captured as Function0<*>).invoke() as PackedOffset).value
                PackedOffset(offset)
            }
            8 -> {
                (captured as androidx.compose.runtime.z_2).a(it)
                Unit
            }
            9 -> {
                val error = it as Throwable
                (captured as ButtonClickListener as io.reactivex.internal.operators.observable.c_2.a_2).c(error)
                Unit
            }
            10 -> {
                // Adds each string to the captured list, so every caller holding that list sees
                // the additions.
                val names = captured as ArrayList<String>
                names.add(it as String)
                Unit
            }
            11 -> {
                (captured as Class<*>).isInstance(it) }
            12 -> {
                val stmt = it as SQLiteStatement
                val transaction = captured as SDKEvent
                // The key is bound to both the first and second parameters and the count to the
                // third as text. The row id from executeInsert is the result.
                stmt.bindString(1, transaction.key)
                stmt.bindString(2, transaction.key)
                stmt.bindString(3, transaction.count.toString())
                stmt.executeInsert()
            }
            else -> {
                // Kind 13 and any value not matched above land here. A type string not listed
                // leaves every counter unchanged. Each listed type adds exactly one to its own
                // counter.
                val analytics = it as SrAnalytics
                when ((captured as EventTypeProvider).type()) {
                    "NETWORK_LOG" -> analytics.networkLogsCount = analytics.networkLogsCount + 1L
                    "IBG_LOG" -> analytics.ibgLogsCount = analytics.ibgLogsCount + 1L
                    "USER_STEP" -> analytics.userStepsCount = analytics.userStepsCount + 1L
                    "SCREENSHOT" -> analytics.screenshotsMetadataCount =
                        analytics.screenshotsMetadataCount + 1L
                }
                Unit
            }
        }
    }
}
