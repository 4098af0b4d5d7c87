/*
 * Defers SessionServices.getDefaultInstance() until first use, and pairs a "session_serial IN"
 * clause with the ids converted to strings.
 */
package app.session3

import app.query.joinWithParens
import app.query.toPairList
import app.session4.SessionServices

internal object SessionQueries {
    val storeLazy = lazy { SessionServices.getDefaultInstance() }

    @JvmStatic
    fun buildInClause(sessionsIds: ArrayList<Long>) = "session_serial IN ${ sessionsIds.joinWithParens() }" to
        sessionsIds.map { it.toString() }.toPairList()
}
