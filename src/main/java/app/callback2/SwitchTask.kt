/*
 * Runs one of several unrelated actions chosen by kind, casting first and second to whatever that
 * branch needs. The branches register a subscriber, insert a hub log entry, compute a point on a
 * selection handle's text line, hand each item of a set to a receiver, attach a window insets
 * helper, dispatch an SDK event to the IO executor, or update ANR recording state. Arguments of
 * the wrong type throw ClassCastException. Only kind 2 produces a meaningful result, a
 * PackedOffset; the other branches run for their effects.
 */
package app.callback2

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.text.selection.U_2
import androidx.compose.runtime.collection.IdentityArraySet
import androidx.compose.runtime.f0_2
import androidx.compose.runtime.z_2
import app.data.hub.FileOperation2
import app.data.hub.HubDataStore
import app.data.hub.LogEntry
import app.diagnostics4.DiagnosticsLogger
import app.insets.RatingDialogDetection
import app.insets.WindowInsetsAttacher
import app.repro2.AnrRecorder
import app.reporting.SdkServiceFactory
import app.session.ReplayTask
import app.util2.CoreHelpers
import app.util3.AppDataHelper
import app.util3.FileUtils
import app.locator.ServiceLocator
import app.corelog.InstabugLog
import com.symezo.frontlinemobile.feature.absences.create.activity.SwitchRunnable
import com.google.crypto.tink.aead.c_2
import sdkevent.SDKEvent
import app.geometry.PackedOffset
import app.layout.PositionValue
import app.logging.SdkLogger
import app.features.CoreFeatures
import app.analytics.AnalyticsTracker
import java.lang.ref.WeakReference
import kotlin.NoWhenBranchMatchedException
import kotlin.math.abs

class SwitchTask(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : () -> Any {
    override fun invoke(): Any {
        // The else branch handles every kind not listed here, including negative kinds and kinds
        // above 6.
        return when (kind) {
            0 -> {
                val registry = first as SubscriberRegistry<Any>
                val consumer = second as Consumer2<Any>
                // The consumer is registered only when absent, so subscribing the same consumer
                // twice keeps its existing Unsubscriber.
                if (registry.subscribers[consumer] == null) {
                    registry.subscribers[consumer] = Unsubscriber(registry, consumer)
                }
                Unit
            }
            1 -> {
                val f1 = first as HubDataStore
                val b1 = second as LogEntry
                // runCatching keeps a failing aggregate from propagating; the Result goes to c_2.j
                // together with an error message that names the store.
                val result = kotlin.runCatching {
                    SdkLogger.log("[Hub] Inserting log in ${f1.getStoreName()} data store")
                    f1.aggregate(FileOperation2(b1, f1.storeState), ReplayTask(0))
                }
                c_2.j(
                    "[Hub] Error while store log in ${f1.getStoreName()} data store.",
                    null,
                    6,
                    result
                )
                Unit
            }
            2 -> {
                // second holds a PositionValue whose high 32 bits are used as the width w further
                // down.
                val m = (second as f0_2<*>).value as PositionValue
                val u = first as U_2
                // Point centered on the dragged handle's line, or unspecified when too far from it
                val offset = u.i()?.let { startPoint ->
                    u.d?.takeIf { it.a?.a?.a?.isNotEmpty() == true }?.let { layoutResultWithSelectionRect ->
                        val index = u.n.value?.ordinal?.plus(1) ?: -1
                        when (index) {
                            1, 2 -> {
                                // For these handles the line number is the high 32 bits of k().b,
                                // while the other branch uses the low 32 bits. For example, b = (5
                                // shl 32) or 9 gives 5 here and 9 there.
                                val lineNumber = u.k().b shr 32
                                (u.d)?.d()?.let {
                                    // The offset taken from b_4 is clamped to 0..textLength so
                                    // that layout.g is never given a position outside the text.
                                    u.d?.a?.a?.a?.length?.let { textLength ->
                                        u.b_4.b(lineNumber.toInt()).coerceIn(0, textLength)
                                            .let { textLength1 ->
                                                val x1 = PackedOffset.getX(it.e(startPoint.packedValue))
                                                val layout = it.c()
                                                val lineForOffset = layout.g(textLength1)
                                                val w = m.packedValue shr 32
                                                val lineLeft = layout.i(lineForOffset)
                                                val lineRight = layout.j(lineForOffset)
                                                // The two edges are ordered here so the clamp works
                                                // whichever edge is larger.
                                                val min = minOf(lineLeft, lineRight)
                                                val max = maxOf(lineLeft, lineRight)
                                                val coerceIn = x1.coerceIn(min, max)
                                                // x is clamped onto the line; if it lay more than
                                                // half of w outside, no point is given. With edges
                                                // 10..100 and w = 40, x = 130 is 30 away, which
                                                // exceeds 20, so the result is UNSPECIFIED; x = 115
                                                // is 15 away, so it is kept as 100.
                                                if (abs(x1 - coerceIn) > w.toInt() / 2) {
                                                    PackedOffset.UNSPECIFIED
                                                } else {
                                                    // The vertical position is halfway between layout.l
                                                    // and layout.e for the line; for example, l = 40 and
                                                    // e = 60 give 50.
                                                    val l = layout.l(lineForOffset)
                                                    // The clamped x and the mid-line y are packed into a
                                                    // single Long.
                                                    CoreHelpers.packFloats(
                                                        coerceIn,
                                                        (layout.e(lineForOffset) - l) / 2 + l
                                                    )
                                                }
                                            }
                                    } ?: PackedOffset.UNSPECIFIED
                                } ?: PackedOffset.UNSPECIFIED
                            }
                            3 -> {
                                // This branch repeats the one above, except that the line number
                                // is taken from the low 32 bits of k().b.
                                val lineNumber = u.k().b and 4294967295L
                                (u.d)?.d()?.let {
                                    u.d?.a?.a?.a?.length?.let { textLength ->
                                        u.b_4.b(lineNumber.toInt()).coerceIn(0, textLength)
                                            .let { textLength1 ->
                                                val x1 = PackedOffset.getX(it.e(startPoint.packedValue))
                                                val layout = it.c()
                                                val lineForOffset = layout.g(textLength1)
                                                val w = m.packedValue shr 32
                                                val lineLeft = layout.i(lineForOffset)
                                                val lineRight = layout.j(lineForOffset)
                                                val min = minOf(lineLeft, lineRight)
                                                val max = maxOf(lineLeft, lineRight)
                                                val coerceIn = x1.coerceIn(min, max)
                                                if (abs(x1 - coerceIn) > w.toInt() / 2) {
                                                    PackedOffset.UNSPECIFIED
                                                } else {
                                                    val l = layout.l(lineForOffset)
                                                    CoreHelpers.packFloats(
                                                        coerceIn,
                                                        (layout.e(lineForOffset) - l) / 2 + l
                                                    )
                                                }
                                            }
                                    } ?: PackedOffset.UNSPECIFIED
                                } ?: PackedOffset.UNSPECIFIED
                            }
                            -1 -> PackedOffset.UNSPECIFIED
                            else -> throw NoWhenBranchMatchedException()
                        }
                    } ?: PackedOffset.UNSPECIFIED
                } ?: PackedOffset.UNSPECIFIED
                // UNSPECIFIED covers every fallback: no start point, empty text, null layout data
                // or index -1.
                PackedOffset(offset)
            }
            3 -> {
                val list = first as IdentityArraySet<Any>
                // The cast of second happens inside the loop, so an empty set never casts it.
                list.forEach { (second as z_2).q(it) }
            }
            4 -> {
                val j = first as RatingDialogDetection
                val activity = second as Activity
                val result = kotlin.runCatching {
                    // Detection runs only on API 30 and later; older versions only log a debug
                    // message.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val state = j.state
                        val reference = state.d as WeakReference<*>?
                        if (reference?.get() == null) {
                            state.d = WeakReference(WindowInsetsAttacher(activity, state))
                        }
                    } else {
                        InstabugLog.logDebug("IBG-Core", "Skipping keyboard duration detection")
                    }
                }
                // A failure is recorded to diagnostics and logged rather than rethrown, so the
                // caller continues.
                result.exceptionOrNull()?.let {
                    val errorMessage =
                        SdkServiceFactory.buildMessageWith("Error while initializing RatingDialogDetection ", it)
                    DiagnosticsLogger.record(0, errorMessage, it)
                    InstabugLog.logErrorWithThrowable("IBG-Core", errorMessage, it)
                }
                Unit
            }
            5 -> {
                val f1 = ServiceLocator.getDataHelper()
                val a = second as SDKEvent
                // The event and the data helper from the service locator are handed to
                // SwitchRunnable 21 on the IO executor, off the calling thread.
                AppDataHelper.getIoExecutor().execute(SwitchRunnable(21, f1, a))
            }
            else -> {
                // Any other kind expects first to be a FileUtils and second to be a String.
                val o = first as FileUtils
                val value = o.recorder.value as AnrRecorder
                // The recorder is updated with the current core features before the string is
                // tracked and the files are refreshed.
                value.update(CoreFeatures.getCurrent())
                (CoreFeatures.tracker.value as AnalyticsTracker).record(second as String)
                FileUtils.refresh(o)
                Unit
            }
        }
    }
}
