/*
 * Function object that extracts the data property from a SessionData.
 */
package app.sessions.sync

import app.sessions.model.SessionData

internal object SessionDataSelector : Function1<SessionData, Any?> {
    override fun invoke(p1: SessionData): Any? = p1.data
}
