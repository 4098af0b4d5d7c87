/*
 * Stores and reads feature flags per session in a database table keyed by session serial.
 * persistSessionFeatureFlags writes the current flags from FlagsCallbacks as one JSON array
 * string, or deletes the session's rows when there are none. getFeatureFlags reads rows for a list
 * of session ids. Database errors on any path are reported as non-fatal diagnostics and logged
 * rather than thrown.
 */
package app.session3

import app.cursor.readSessionFeatureFlags
import app.diagnostics4.DiagnosticsLogger
import app.flags.FlagsCallbacks
import app.logging.SdkLogger
import app.query.DatabaseTable
import app.query.ParamPair
import app.query.RequestParams
import app.query.queryWithDefaults
import app.reporting.SdkServiceFactory
import app.selection.buildSelection
import org.json.JSONObject

internal class SessionFeatureFlagsStore(
        private val featureFlagsProvider: FlagsCallbacks,
        private val database: DatabaseTable
) : FeatureFlagsStore {

    override fun getFeatureFlags(sessionIds: ArrayList<String>): Map<String, String>? {
        // Both a thrown error and a null query result end in an empty map, so this never returns
        // null despite its declared type.
        return runCatching {
            queryWithDefaults(database, "session_features_flags_table", null, null, null, buildSelection(sessionIds))?.readSessionFeatureFlags()
        }.onFailure {
            val message = SdkServiceFactory.buildMessageWith("Something went wrong while querying features flags", it)
            DiagnosticsLogger.reportNonFatal(0, message, it)
            SdkLogger.logError("IBG-Core", message, it)
        }.getOrNull()
                ?: mapOf()
    }

    override fun persistSessionFeatureFlags(sessionSerial: Long) {
        // An empty flag map counts the same as null and leads to the delete branch.
        val featureFlags = featureFlagsProvider.fetchFlags(1.0f)?.takeIf { it.isNotEmpty() }
        if (featureFlags != null) {
            // Each entry becomes an object with "key" and "value". The list's toString then yields
            // JSON array text, for example [{"key":"a","value":"1"}].
            val featureFlagsJsonArray = featureFlags.toList().map { featureFlag ->
                JSONObject().apply {
                    put("key", featureFlag.key)
                    put("value", featureFlag.value)
                }
            }
            val cvSessionFeatureFlags = RequestParams()
            cvSessionFeatureFlags.putLong("session_serial", sessionSerial, true)
            cvSessionFeatureFlags.putString("features_flags_array", featureFlagsJsonArray.toString(), false)

            runCatching {
                database.insert("session_features_flags_table", cvSessionFeatureFlags)
            }.onFailure {
                val message = SdkServiceFactory.buildMessageWith("Something went wrong while inserting session features flags", it)
                DiagnosticsLogger.reportNonFatal(0, message, it)
                SdkLogger.logError("IBG-Core", message, it)
            }
        } else {
            // With no current flags, stored rows for this session serial are removed.
            runCatching {
                val whereArgs: MutableList<ParamPair> = arrayListOf()
                whereArgs.add(ParamPair(sessionSerial.toString(), true))
                database.delete("session_features_flags_table", "session_serial=? ", whereArgs)
            }.onFailure {
                val message = SdkServiceFactory.buildMessageWith("Something went wrong while clearing session features flags", it)
                DiagnosticsLogger.reportNonFatal(0, message, it)
                SdkLogger.logError("IBG-Core", message, it)
            }
        }
    }
}
