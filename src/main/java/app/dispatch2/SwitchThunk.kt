/*
 * Lets one callable class carry several unrelated jobs: invoke casts payload to whatever type kind
 * expects, so a payload that does not match its kind throws ClassCastException instead of running.
 */
package app.dispatch2

import app.binding.ActionWrapper
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.A0_2
import androidx.compose.foundation.lazy.layout.J_2
import androidx.compose.foundation.text.b0_2
import androidx.compose.foundation.text.selection.M_2
import androidx.compose.runtime.Z0_2
import com.google.crypto.tink.aead.d
import app.lifecycle2.NetworkDiagnosticsManager
import geometry.PackedOffset
import handlers.ActionHandler
import app.data.hub.HubDataStore
import logging.SdkLogger
import services.ServiceBundle

// Runs one of several small tasks on [payload], selected by [kind].
class SwitchThunk(
    val payload: Any,
    val kind: Int,
) : () -> Any? {
    /**
     * Any kind other than 0 through 9, negatives included, treats payload as a Looper and returns
     * a new Handler.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (payload as AbsenceRequestService).run { fileResolver(inputProvider()) }
        1 -> (payload as NetworkDiagnosticsManager).run {
            // cancel(false) stops a pending dump without interrupting one already running, and the
            // field is cleared so later code sees no dump scheduled.
            scheduledDump?.cancel(false)
            scheduledDump = null
            persistDiagnostics()
            Unit
        }
        2 -> (payload as ServiceBundle).service
        3 -> ActionHandler((payload as ActionWrapper).action)
        4 -> (payload as HubDataStore).run {
            // An exception from logging or clearing is caught here and passed to d with false and
            // a message; success yields true.
            kotlin.runCatching {
                SdkLogger.log("[Hub] Cleansing $storeName data store")
                clearOldDirectories()
                true
            }.d(
                false,
                "[Hub] Error while cleansing $storeName data store.",
            )
        }
        5 -> (payload as A0_2).d.h().toFloat()
        6 -> (payload as J_2).b()
        7 -> (payload as M_2).b()
        8 -> (payload as b0_2).onStop()
        9 -> {
            // Builds a new PackedOffset from the packed value of the state's current offset.
            val value = (payload as Z0_2<*>).value as PackedOffset
            PackedOffset(value.packedValue)
        }
        else -> Handler(payload as Looper)
    }
}
