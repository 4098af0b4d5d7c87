/*
 * Stores replay session metadata in the "session_replay_metadata" table through DatabaseTable.
 * Reads pass the returned cursor to readSessionMetadata, which maps each row to a SessionMetadata.
 * Writes are built from RequestParams, either via toContentValues or a single status field, and
 * are filtered by suuid where needed. Every operation runs inside runCatching, and the read
 * methods fall back to an empty list.
 */
package app.norlavo

import app.cursor.getStringColumn
import app.query.DatabaseTable
import app.query.ParamPair
import app.query.QueryCursor
import app.query.RequestParams
import app.query.executeQuery
import app.query.joinWithParens
import app.query.queryWithDefaults
import app.query.toPairList
import com.google.crypto.tink.aead.d
import com.google.crypto.tink.aead.j

class SessionMetadataDatabase(
    val database: DatabaseTable,
) : SessionRepository {

    /**
     * A null cursor also gives an empty list; use closes the cursor once reading ends, even on
     * error.
     */
    override fun getAllSessions(): List<SessionMetadata> = runCatching {
        database.queryWithDefaults(
            tableName = "session_replay_metadata",
        )?.use(::readSessionMetadata) ?: emptyList()
    }.d(
        message = "Failed to query SR sessions",
        defaultValue = emptyList()
    )

    /**
     * Reads forward until moveToNext fails, so an empty cursor yields an empty list. Columns are
     * looked up by name, and a missing one throws, which the caller's runCatching turns into the
     * fallback.
     */
    fun readSessionMetadata(cursor: QueryCursor): ArrayList<SessionMetadata> =
        ArrayList<SessionMetadata>().apply {
            while (cursor.delegate.moveToNext()) {
                val sessionUuid = getStringColumn(cursor, "suuid")
                // Narrowing to Int undoes the unsigned mask from toContentValues: -1 is stored as
                // 4294967295 and reads back as -1.
                val partialId =
                    cursor.getLong(cursor.getColumnIndexOrThrow("partial_id"))
                        .toInt()
                val sessionStartTime =
                    cursor.getLong(cursor.getColumnIndexOrThrow("start_time"))
                val status = getStringColumn(cursor, "status")
                add(
                    SessionMetadata(
                        uuid = sessionUuid,
                        status = status,
                        startTime = sessionStartTime,
                        partialId = partialId
                    )
                )
            }
        }

    /**
     * The uuid is bound as the parameter of "suuid = ?", so it is never spliced into the SQL text.
     */
    override fun deleteSession(uuid: String) {
        runCatching {
            database.executeQuery(
                tableName = "session_replay_metadata",
                selection = "suuid = ?",
                arg = listOf(ParamPair(uuid, true))
            )
        }.j(
            message = "Failed to delete SR session metadata"
        )
    }

    override fun getSessionsByStatus(vararg statuses: String): List<SessionMetadata> =
        runCatching {
            // The same status list feeds both the IN clause text via joinWithParens and the
            // parameter pairs via toPairList.
            val statusString = listOf(*statuses)
            database.queryWithDefaults(
                tableName = "session_replay_metadata",
                selection = "status IN ${statusString.joinWithParens()}" to statusString.toPairList()
            )?.use(::readSessionMetadata) ?: emptyList()
        }.d(
            message = "Failed to query SR sessions metadata by status",
            defaultValue = emptyList(),
        )

    override fun insertSession(t: SessionMetadata) {
        runCatching {
            database.insert(
                tableName = "session_replay_metadata",
                dataMap = t.toContentValues()
            )
        }.j(
            message = "Failed to insert SR session metadata"
        )
    }

    /**
     * Only the status column is written; a null status is passed to putString unchanged.
     */
    override fun updateSessionStatus(uuid: String, s: String?) {
        runCatching {
            val statusParam = RequestParams()
            statusParam.putString(
                "status",
                s,
                true
            )
            database.update(
                tableName = "session_replay_metadata",
                dbParam = statusParam,
                selection = "suuid = ?",
                arg = listOf(ParamPair(uuid, true))
            )
        }.j(
            message = "Failed to update SR session metadata status"
        )
    }

    /**
     * Column names here must match those readSessionMetadata reads back.
     */
    fun SessionMetadata.toContentValues() = RequestParams().apply {
        putString(
            "suuid",
            uuid,
            true
        )
        putLong(
            "start_time",
            startTime,
            true
        )
        // Partial id is stored as an unsigned value
        putLong(
            "partial_id",
            partialId.toLong() and 0xffffffffL,
            true
        )
        putString(
            "status",
            status,
            true
        )
    }
}
