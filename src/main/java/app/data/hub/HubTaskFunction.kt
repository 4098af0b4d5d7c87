/*
 * Runs one of four jobs chosen by type when invoked. Type 0 fetches data from a HubDataStore;
 * types 1 and 2 ask a log store or network log store for its logs as a JSON array and write the
 * text into a State field; other types pass Compose list values to o_2. Jobs 0 to 2 wrap their
 * work in runCatching and hand the result, a default, a message and the number 12 to c_2.d.
 */
package app.data.hub

import androidx.compose.foundation.lazy.C_2
import androidx.compose.foundation.lazy.layout.X
import androidx.compose.runtime.Z0_2
import app.logging.SdkLogger
import app.session.JsonConvertible
import app.session.SpanChannel
import com.google.crypto.tink.aead.c_2
import com.instabug.library.model.State
import org.greenrobot.eventbus.g_2
import org.json.JSONArray

internal class HubTaskFunction(
    private val context: Any,
    private val state: Any,
    private val target: Any,
    private val type: Int
) : () -> Any? {

    /**
     * Takes target before state and reorders them into the primary constructor.
     */
    constructor(context: HubDataStore, target: SpanChannel, state: State, type: Int) :
        this(context, state, target, type)

    override fun invoke(): Any? =
        when (type) {
            0 -> {
                c_2.d(
                    (context as HubDataStore).runCatching {
                        SdkLogger.debug("[Hub] Retrieving data from ${getStoreName()} data store")
                        // Here state must be a JsonConvertible and target a SpanChannel, or the
                        // casts throw inside runCatching.
                        fetchData(state as JsonConvertible, target as SpanChannel)
                    },
                    null,
                    "[Hub] Error while retrieving data from ${context.getStoreName()} data store.",
                    null,
                    12
                )
            }

            1 -> {
                c_2.d(
                    (context as IbgLogStore).runCatching {
                        SdkLogger.debug("[Hub] $label is being asked to contribute to report")
                        (
                            fetchData(
                                g_2(9),
                                target as SpanChannel
                            ) as JSONArray?
                            )
                            ?.also { SdkLogger.verbose("[Hub] Found ${it.length()} logs in $label for report contribution") }
                            ?.toString()
                            ?.let { (state as State).K = it }
                            ?: run {
                                // Reached when the store returns no array, so K is set to an empty
                                // array, the text []; a two-entry array would instead be stored as
                                // its own JSON text.
                                SdkLogger.debug("[Hub] Contribution from $label to report produced null, falling back to default.")
                                (state as State).K = JSONArray().toString()
                            }
                        // True is the success value, while false is given to c_2.d as the default.
                        true
                    },
                    false,
                    "[Hub] ${context.label} store wasn't able to contribute to report.",
                    null,
                    12
                ) as Boolean
            }

            2 -> {
                c_2.d(
                    (context as NetworkLogStore).runCatching {
                        SdkLogger.debug("[Hub] $label is being asked to contribute to report")
                        (
                            fetchData(
                                g_2(9),
                                target as SpanChannel
                            ) as JSONArray?
                            )
                            ?.also { SdkLogger.verbose("[Hub] Found ${it.length()} logs in $label for report contribution") }
                            ?.toString()
                            ?.let { (state as State).V = it }
                            ?: run {
                                // Same fallback as the log-store branch, writing [] into V.
                                SdkLogger.debug("[Hub] Contribution from $label to report produced null, falling back to default.")
                                (state as State).V = JSONArray().toString()
                            }
                        true
                    },
                    false,
                    "[Hub] ${context.label} store wasn't able to contribute to report.",
                    null,
                    12
                ) as Boolean
            }

            else -> {
                // Casts context to Z0_2 and reads its value, which is then passed with the list
                // state, target and index map X to o_2.
                val value = (context as Z0_2<*>).value as androidx.compose.foundation.lazy.h_2
                val listState = state as C_2
                val indexMap = X(listState.c.e.value, value)
                androidx.compose.foundation.lazy.o_2(
                    listState,
                    value,
                    target as androidx.compose.foundation.lazy.c_2,
                    indexMap
                )
            }
        }
}
