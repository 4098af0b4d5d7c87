/*
 * Holds many small deferred operations in one function object. invoke() casts the payload to the
 * type its kind expects, runs the matching step and returns its result or Unit. A payload that
 * does not match its kind fails with ClassCastException. The kinds cover reading exit traces,
 * resolving trace files, reading the app identifier, shutting down a data store, several UI state
 * reads, resetting a rate limiter and applying consent.
 */
package app.lifecycle

import android.app.ApplicationExitInfo
import androidx.compose.foundation.A0_2
import androidx.compose.foundation.lazy.layout.J_2
import androidx.compose.foundation.text.b0_2
import androidx.compose.foundation.text.selection.M_2
import androidx.compose.runtime.Z0_2
import androidx.compose.runtime.f0_2
import androidx.compose.ui.focus.FocusTargetNode
import callbacks.DefaultCallback
import cleansing.CleansingServices
import config.ConfigHolder
import consent.ConsentDialog
import core.AppInfo
import datahub.HubStore
import datahub.HubTask
import exitinfo.TraceFileResolver
import hublog.HubLogger
import java.io.File
import kotlin.jvm.internal.Lambda
import limits.RateLimiter
import optional.ValueType
import privacy.PrivacyServices
import prompt.ConsentPrompt
import provider.ValueSourceImpl

// The kind selects which deferred operation is run against the payload.
class DeferredAction(@JvmField val payload: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The no-argument form reads the app identifier from AppInfo.
     */
    constructor() : this(AppInfo, 2)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> (payload as ApplicationExitInfo).traceInputStream
            1 -> {
                val resolver = payload as TraceFileResolver
                // The base directory is computed first, then the file factory is applied to it,
                // and the result must be a File.
                resolver.fileFactory.invoke(resolver.baseDirectory.invoke()) as File
            }

            2 -> (payload as AppInfo).identifier

            3 -> {
                val hub = payload as HubStore
                // Shutdown runs a task on the store, cleans up and clears the controller. The
                // check below also clears the controller when any step throws, so a failed
                // shutdown does not keep it.
                val result = runCatching {
                    HubLogger.debug("[Hub] Shutting down " + hub.storeName() + " data store")
                    val store = hub.store
                    val callback = DefaultCallback(0)
                    hub.execute(HubTask(store, 0), callback)
                    hub.cleanUp()
                    hub.controller = null
                    true
                }
                if (result.exceptionOrNull() != null) {
                    hub.controller = null
                }
                // The outcome goes, with an error message naming the store, to a helper whose
                // result is cast to Boolean and returned.
                com.google.crypto.tink.aead.c_2.d(
                    result,
                    false,
                    "[Hub] Error while shutting down " + hub.storeName() + " data store.",
                    null,
                    12
                ) as Boolean
            }

            4 -> (payload as A0_2).a_5.h().toFloat()
            5 -> androidx.compose.foundation.lazy.h_2((payload as Z0_2<*>).value as Function1<Any?, Unit>)
            6 -> (payload as J_2).g()
            7 -> (payload as f0_2<*>).value as List<*>
            8 -> (payload as M_2).b()
            9 -> {
                (payload as b0_2).a()
                Unit
            }

            10 -> {
                val node = payload as FocusTargetNode
                node.w1()
                Unit
            }

            11 -> ValueType(((payload as ConfigHolder).source as ValueSourceImpl).read())
            12 -> {
                val limiter = payload as RateLimiter
                // Both fields are reset together, the timestamp to 0 and the limited flag to
                // false.
                limiter.lastTimestamp.set(0L)
                limiter.isLimited.set(false)
                Unit
            }

            13 -> {
                payload as ConsentDialog
                // Kind 13 only type-checks the dialog payload. It records consent with
                // updateConsent(3, 1) and passes 3 to the crash, sessions and logs cleansing
                // handlers.
                PrivacyServices.getStateManager().updateConsent(3, 1)
                PrivacyServices.getCrashHandler().consentOnCleansing(3)
                CleansingServices.getSessionsHandler().consentOnCleansing(3)
                CleansingServices.getLogsHandler().consentOnCleansing(3)
                Unit
            }

            else -> {
                val prompt = payload as ConsentPrompt
                // Every kind above 13 completes the prompt with true and passes 2 to the same
                // three cleansing handlers.
                prompt.complete(true)
                PrivacyServices.getCrashHandler().consentOnCleansing(2)
                CleansingServices.getSessionsHandler().consentOnCleansing(2)
                CleansingServices.getLogsHandler().consentOnCleansing(2)
                Unit
            }
        }
    }
}
