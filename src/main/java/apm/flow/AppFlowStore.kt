/*
 * Stores app flows and their key/value attributes in the apm_flow and apm_flow_attribute tables,
 * turning each FlowRepository call into one SQL update, insert, delete or query. Rows are scoped
 * by app launch id, and most writes match only rows whose is_ended is 0, so a flow stops taking
 * changes once a call sets is_ended. Attribute calls target the newest open flow of a given name,
 * picked as the highest id. Each repository method wraps its database work in runCatching, reports
 * failures through logError, and returns a neutral value (0, -1, an empty list or nothing) instead
 * of throwing.
 */
package apm.flow

import android.content.ContentValues
import app.attributes.FlowAttributeValuesTransformer
import app.cursor.CursorMapper
import app.database.DatabaseManager
import app.database.DatabaseWrapper
import app.diagnostics4.DiagnosticsLogger
import app.flow.AppLaunchEvent
import app.flow.FlowAttributeRecord
import app.logging.ErrorLogger
import app.mapping.ValueTransformer
import app.parsers.AppFlowCursorMapper
import app.query.joinWithParens
import app.transformers.AppLaunchEventValuesTransformer

internal class AppFlowStore(
    private val databaseManager: DatabaseManager,
    private val errorLogger: ErrorLogger,
    flowValuesTransformer: AppLaunchEventValuesTransformer,
    flowAttributeValuesTransformer: FlowAttributeValuesTransformer,
    cursorMapper: AppFlowCursorMapper,
) : FlowRepository {
    /**
     * The constructor takes the concrete transformer and mapper types but keeps them as the
     * generic ValueTransformer and CursorMapper interfaces, so the rest of the class relies only
     * on transform and map.
     */
    private val flowValuesTransformer: ValueTransformer<AppLaunchEvent, ContentValues> = flowValuesTransformer
    private val flowAttributeValuesTransformer: ValueTransformer<FlowAttributeRecord, ContentValues> =
        flowAttributeValuesTransformer
    private val cursorMapper: CursorMapper = cursorMapper

    /**
     * Closes the open flow or flows with this name in this launch by writing the end time and
     * setting is_ended. It returns the number of rows changed, or 0 on failure, so 0 also covers
     * the case where no open flow of that name exists.
     */
    override fun updateTimestamp(
        flowName: String,
        appLaunchId: String,
        endTimestamp: Long,
    ): Int {
        return runCatching {
            db.update(
                "apm_flow",
                ContentValues().apply {
                    put("end_time_mu", endTimestamp)
                    put("is_ended", true)
                },
                "apm_flow.name = ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                arrayOf(flowName, appLaunchId),
            )
        }.onFailure {
            logError("end app flow with duration", it)
        }.getOrDefault(0)
    }

    /**
     * Writes the core session id onto open flows of this launch that don't have one yet. The IS
     * NULL guard keeps the first core session a flow was stamped with, so a later call with
     * another id changes nothing. Returns rows updated, or 0 on failure.
     */
    override fun getCount(coreSessionId: String, appLaunchId: String): Int {
        return runCatching {
            db.update(
                "apm_flow",
                ContentValues().apply {
                    put("first_core_session_id", coreSessionId)
                },
                "first_core_session_id IS NULL AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                arrayOf(appLaunchId),
            )
        }.onFailure {
            logError("set active flows coreSessionId", it)
        }.getOrDefault(0)
    }

    /**
     * Records an end reason on every open flow of the launch but leaves is_ended at 0, so these
     * rows still match later open-flow queries such as decrement. is_background is written only
     * when a value is given; null leaves the column as it was.
     */
    override fun setFlag(endReason: Int, isBackground: Boolean?, appLaunchId: String): Int {
        return runCatching {
            db.update(
                "apm_flow",
                ContentValues().apply {
                    put("end_reason", endReason)
                    isBackground?.let { put("is_background", it) }
                },
                "apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                arrayOf(appLaunchId),
            )
        }.onFailure {
            logError("set active app flows end reason", it)
        }.getOrDefault(0)
    }

    /**
     * Assigns the APM session id to all open flows of the launch, replacing any earlier value, and
     * returns the rows changed.
     */
    override fun update(sessionID: String, appLaunchId: String): Int {
        return runCatching {
            db.update(
                "apm_flow",
                ContentValues().apply {
                    put("apm_session_id", sessionID)
                },
                "apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                arrayOf(appLaunchId),
            )
        }.onFailure {
            logError("migrate app flows", it)
        }.getOrDefault(0)
    }

    /**
     * Returns those given core session ids that are linked through apm_session_table to at least
     * one open flow of this launch, each id once thanks to DISTINCT. Bind arguments are ordered as
     * the ids, then launchId, then "V3", which follows the order in which the query text places
     * its parameters. If the query fails or matches nothing, the list is empty.
     */
    override fun hasKey(launchId: String, coreSessionIds: List<String>): ArrayList<String> {
        val result = arrayListOf<String>()
        runCatching {
            val query = buildString {
                append(
                    "SELECT DISTINCT apm_session_table.core_session_id FROM apm_session_table",
                )
                append(" INNER JOIN apm_flow ON apm_flow.apm_session_id = apm_session_table.session_id")
                append(" WHERE apm_session_table.core_session_id IN ")
                append(joinWithParens(coreSessionIds))
                append(
                    " AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                )
                // only core sessions of version V3 are matched
                append(" AND apm_session_table.core_session_version = ? ")
            }
            db.rawQuery(
                query,
                coreSessionIds.plus(launchId).plus("V3").toTypedArray<String>(),
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        result.add(cursor.getString(0))
                    } while (cursor.moveToNext())
                }
            }
        }.onFailure {
            logError("get unready core session ids", it)
        }

        return result
    }

    /**
     * Works in two steps. First it finds the id of the newest open flow with this name in the
     * launch, then it inserts the attribute row pointing at that id. Returns the new row id, or -1
     * when no open flow matches or either step throws.
     */
    override fun insertAttribute(flowName: String, key: String, value: String, appLaunchId: String): Long {
        val id = runCatching {
            db.rawQuery(
                "SELECT id FROM apm_flow WHERE apm_flow.name = ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0 ORDER BY id DESC LIMIT 1",
                arrayOf(flowName, appLaunchId),
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return@use cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                }

                return@use null
            }
        }.onFailure {
            logError("get app flow by name", it)
        }.getOrNull()

        if (id != null) {
            runCatching {
                val rowId = db.insert(
                    "apm_flow_attribute",
                    flowAttributeValuesTransformer.transform(
                        FlowAttributeRecord(key = key, value = value, id),
                    ),
                )
                // This non-local return leaves insertAttribute with the row id. Falling through to
                // the -1 below means the flow lookup found nothing or an exception was caught.
                return rowId
            }.onFailure {
                logError("add app flow attribute", it)
            }
        }

        return -1
    }

    /**
     * Keeps only the newest `limit` flows of the session by id and deletes the rest. For example,
     * with limit 3 and ids 1 to 5 in the session, the subquery keeps 5, 4 and 3, and rows 1 and 2
     * are deleted. Returns the deleted count.
     */
    override fun indexOfKey(limit: Int, sessionID: String): Int {
        return runCatching {
            val where = "apm_session_id = ? AND id NOT IN (" +
                    "SELECT id FROM apm_flow WHERE apm_session_id = ? " +
                    "ORDER BY id DESC LIMIT ?" +
                    ")"
            db.delete(
                "apm_flow", where, arrayOf(sessionID, sessionID, limit.toString()),
            )
        }.onFailure {
            logError("trim app flows", it)
        }.getOrDefault(0)
    }

    /**
     * Loads every flow of the session together with its attributes through a LEFT JOIN. A flow
     * with n attributes yields n rows, and a flow with none yields one row with null key and
     * value. Rows come ordered by flow id for cursorMapper to turn into the result. The cursor is
     * closed in finally even when mapping throws, and any failure gives an empty list.
     */
    override fun queryByIndex(sessionId: String): List<Any?> {
        val query = buildString {
                append("SELECT apm_flow.*, apm_flow_attribute.key, apm_flow_attribute.value FROM apm_flow ")
                append("LEFT JOIN apm_flow_attribute ON ")
                append("apm_flow_attribute.flow_id = apm_flow.id ")
                append("WHERE apm_flow.apm_session_id = ? ORDER BY apm_flow.id")
            }

        return runCatching {
            val cursor = db.rawQuery(query, arrayOf(sessionId))
            try {
                cursorMapper.map(cursor)
            } finally {
                cursor?.close()
            }
        }
        .onFailure { logError("retrieve app flows", it) }
        .getOrNull() ?: listOf()
    }

    /**
     * Marks as ended the open flows of this launch whose end_reason is 1. Flows with another end
     * reason, or none, stay open. Returns rows changed.
     */
    override fun decrement(appLaunchId: String): Int {
        return runCatching {
            db.update(
                "apm_flow",
                ContentValues().apply {
                    put("is_ended", true)
                },
                "apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0 AND end_reason = ?",
                arrayOf(appLaunchId, 1.toString()),
            )
        }.onFailure {
            logError("end abandoned active app flows", it)
        }.getOrDefault(0)
    }

    /**
     * Counts all flows of the session, ended or not. It returns 0 when the cursor is null or
     * empty, or when the query fails.
     */
    override fun hasOpenFlows(sessionID: String): Int {
        return runCatching {
            db.rawQuery(
                "SELECT COUNT(*) FROM apm_flow WHERE apm_session_id = ?",
                arrayOf(sessionID),
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getInt(0)
                } else {
                    0
                }
            }
        }.onFailure {
            logError("get app flows count", it)
        }.getOrNull() ?: 0
    }

    /**
     * Clears is_background on open flows of the launch whose flag isn't already 0. Rows where the
     * column is NULL are skipped as well, since NULL != '0' is not true in SQL. Returns rows
     * changed, so 0 means no open flow had a non-zero flag.
     */
    override fun isActive(appLaunchId: String): Int {
        return runCatching {
            db.update(
                "apm_flow",
                ContentValues().apply {
                    put(COLUMN_IS_BACKGROUND, false)
                },
                "$COLUMN_IS_BACKGROUND != ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                arrayOf("0", appLaunchId),
            )
        }.onFailure {
            logError("set active flows background state", it)
        }.getOrDefault(0)
    }

    /**
     * Inserts a new flow row built by flowValuesTransformer and returns its row id through the
     * non-local return. -1 comes back when the insert throws.
     */
    override fun savePayload(flow: AppLaunchEvent): Long {
        return runCatching {
            val rowId = db.insert(
                "apm_flow",
                flowValuesTransformer.transform(flow),
            )
            return rowId
        }.onFailure {
            logError("insert new app flow", it)
        }.getOrDefault(-1)
    }

    /**
     * Trims flows of other sessions, meaning any apm_session_id different from sessionID as well
     * as NULL, down to the newest `limit` by id, leaving the given session's flows alone. For
     * example, limit 2 with other-session ids 1, 4 and 7 deletes row 1. Returns the deleted count.
     */
    override fun limitByCount(
        limit: Int,
        sessionID: String?,
    ): Int {
        return runCatching {
            val where =
                "(apm_session_id != ? OR apm_session_id IS NULL) " +
                    " AND id NOT IN (" +
                    "SELECT id FROM apm_flow WHERE (apm_session_id != ? OR apm_session_id IS NULL) " +
                    "ORDER BY id DESC LIMIT ?" +
                    ")"
            db.delete(
                "apm_flow",
                where,
                arrayOf(sessionID, sessionID, limit.toString()),
            )
        }.onFailure {
            logError("trim app flows", it)
        }.getOrDefault(0)
    }

    /**
     * Deletes every flow row. execSQL gives back no count, so the only feedback is the logged
     * failure.
     */
    override fun clear() {
        runCatching {
            db.execSQL("DELETE FROM apm_flow")
        }.onFailure {
            logError("clear app flows", it)
        }
    }

    /**
     * Removes the attribute with this key from the newest open flow of this name in the launch.
     * The LIMIT 1 subquery picks the same flow that insertAttribute writes to. Returns rows
     * deleted, so 0 means the key is absent or no open flow matches.
     */
    override fun deleteAttribute(flowName: String, key: String, appLaunchId: String): Int {
        return runCatching {
            db.delete(
                "apm_flow_attribute",
                "flow_id IN (" +
                        "SELECT id FROM apm_flow " +
                        "WHERE apm_flow.name = ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0 " +
                        "ORDER BY id DESC LIMIT 1)" + " AND key = ?",
                arrayOf(flowName, appLaunchId, key),
            )
        }.onFailure {
            logError("remove app flow attribute", it)
        }.getOrDefault(0)
    }

    /**
     * Counts the attributes of the newest open flow with this name in the launch. It gives 0 when
     * that flow has none, when no such flow exists, or when the query fails.
     */
    override fun clearAttributes(flowName: String, appLaunchId: String): Int {
        return runCatching {
            db.rawQuery(
                "SELECT COUNT(*) FROM apm_flow_attribute " +
                        "WHERE flow_id IN (" +
                        "SELECT id FROM apm_flow " +
                        "WHERE apm_flow.name = ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0 " +
                        "ORDER BY id DESC LIMIT 1)",
                arrayOf(flowName, appLaunchId),
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getInt(0)
                } else {
                    0
                }
            }
        }.onFailure {
            logError("getting attribute count", it)
        }.getOrNull() ?: 0
    }

    /**
     * Overwrites the value of an existing attribute on that same newest open flow. It never
     * inserts a missing key, so 0 rows means the key was absent.
     */
    override fun updateAttribute(flowName: String, key: String, value: String, appLaunchId: String): Int {
        return runCatching {
            val contentValues = ContentValues().apply {
                put("value", value)
            }

            db.update(
                "apm_flow_attribute",
                contentValues,
                "flow_id IN (" +
                        "SELECT id FROM apm_flow " +
                        "WHERE apm_flow.name = ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0 " +
                        "ORDER BY id DESC LIMIT 1)" + " AND key = ?",
                arrayOf(flowName, appLaunchId, key),
            )
        }.onFailure {
            logError("update app flow attribute", it)
        }.getOrDefault(0)
    }

    /**
     * Deletes flows with no APM session that either belong to another launch or are ended. Open,
     * session-less flows of launchId survive. For example, with launchId A, a NULL-session flow
     * from launch B is removed, while an open one from A stays.
     */
    override fun removeByType(launchId: String): Int {
        val where =
            "apm_session_id IS NULL AND (app_launch_id != ? OR is_ended == 1)"

        return runCatching {
            db.delete(
                "apm_flow",
                where,
                arrayOf(launchId),
            )
        }.onFailure {
            logError("drop dangling flows", it)
        }.getOrDefault(0)
    }

    /**
     * Ends the open flow or flows of this name in the launch with end_reason 2 and is_ended set.
     * No end time is written here, unlike updateTimestamp. Returns rows changed.
     */
    override fun getSymbolicator(name: String, appLaunchId: String): Int {
        return runCatching {
            db.update(
                "apm_flow",
                ContentValues().apply {
                    put("end_reason", 2)
                    put("is_ended", true)
                },
                "apm_flow.name = ? AND apm_flow.app_launch_id = ? AND apm_flow.is_ended = 0",
                arrayOf(name, appLaunchId),
            )
        }.onFailure {
            logError("end app flow with reason", it)
        }.getOrDefault(0)
    }

    /**
     * Sends every failure both to the injected error logger and to DiagnosticsLogger, under one
     * message that carries the operation label.
     */
    fun logError(operation: String, throwable: Throwable) {
        val message = "APM app flow database error : $operation"
        errorLogger.logError(message, throwable)
        DiagnosticsLogger.reportError(0, message, throwable)
    }

    /**
     * Read from databaseManager on every access, so each method asks openDatabase for its wrapper
     * instead of keeping one.
     */
    val db: DatabaseWrapper
        get() = databaseManager.openDatabase()

    private companion object {
        const val COLUMN_IS_BACKGROUND = "is_background"
    }
}
