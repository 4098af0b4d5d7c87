/*
 * Reads, clears and trims feature-flag rows kept in one database table. A read caps the row count
 * at a share of a configured maximum and turns each row's key and value columns into a
 * FeatureFlag. A trim deletes every row except the ones with the highest ids. Failures inside the
 * query and the delete are caught, so callers get an empty or partial list, or zero deleted rows.
 */
package app.featureflags

import app.query.DatabaseTable
import app.query.ParamPair
import app.query.QueryResult
import com.google.crypto.tink.aead.c_2
import featureflag.FeatureFlag
import config.FeatureFlagsConfig
import app.crash3.CrashSupport
import kotlin.math.roundToInt

class FeatureFlagsDatabaseRepository(@JvmField val database: DatabaseTable) : FeatureFlagsRepository {

    companion object {
        private const val KEY_FEATURE_FLAG_ID = "features_flags_id"
        private const val KEY_FEATURE_FLAG_KEY = "features_flags_key"
        private const val KEY_FEATURE_FLAG_VALUE = "features_flags_value"
        private const val TABLE = "features_flags"
    }

    override fun readFeatureFlags(percentage: Float): ArrayList<FeatureFlag> {
        val flags = arrayListOf<FeatureFlag>()
        var cursor: QueryResult? = null
        // Turns the share into a row cap: 0.5 with a maximum of 200 gives 100, which goes to the
        // query as a string.
        val num = (percentage * FeatureFlagsConfig.getInstance().getMaxFeatureFlags()).roundToInt()
        try {
            cursor = database.query(TABLE, null, null, null, null, null, null, num.toString())

            if (cursor == null) return flags

            with(cursor.cursor) {
                if (moveToFirst()) {
                    do {
                        val name = cursor.getString(getColumnIndexOrThrow(KEY_FEATURE_FLAG_KEY))
                        val value = cursor.getString(getColumnIndexOrThrow(KEY_FEATURE_FLAG_VALUE))
                        flags.add(FeatureFlag(name, value))
                    } while (moveToNext())
                }
            }
            return flags
        } catch (e: Exception) {
            // Rows added before the failure stay in the list, so a failure midway returns a
            // partial result.
            CrashSupport.logError(
                "Error while getting Features flags from DB:  " + e.message, "IBG-Core",
                e
            )
        } finally {
            // Runs on every path, including the early return for a null result.
            cursor?.close()
        }
        return flags
    }

    override fun clearFeatureFlags() {
        database.delete(TABLE, null, null)
    }

    override fun trimFeatureFlags(maximumFeatureFlagsToStore: Int): Int {
        var rowsDeleted = 0
        runCatching {
            // The subquery sorts ids newest first and skips the first maximumFeatureFlagsToStore;
            // SQLite treats LIMIT -1 as no limit, so all older rows go. With ids 1 to 250 and a
            // maximum of 200, ids 50 down to 1 are deleted.
            rowsDeleted = database.delete(
                TABLE,
                "$KEY_FEATURE_FLAG_ID IN (SELECT ${KEY_FEATURE_FLAG_ID} \nFROM ${TABLE}\nORDER BY ${KEY_FEATURE_FLAG_ID} DESC LIMIT ? OFFSET ?)",
                listOf(
                    ParamPair((-1).toString(), true),
                    ParamPair(maximumFeatureFlagsToStore.toString(), true)
                )
            )

        }.let {
            // logs the failure of the delete, if any
            c_2.j("Delete features flags from DataBase when reached limit failed", "IBG-Core", 2, it)
        }
        // Stays 0 if the delete throws.
        return rowsDeleted
    }
}
