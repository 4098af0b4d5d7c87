package events

import locator.CoreServiceLocator
import app.query.ParamPair
import app.util3.AppDataHelper

/**
 * Deletes stored SDK events under the events lock.
 * Mode 0 removes every row, any other mode removes only the rows whose count is zero.
 */
internal class EventsFlushTask(
    private val owner: AppDataHelper,
    private val mode: Int
) : Runnable {

    override fun run() {
        // Any mode other than 0, including negative values, takes the count-zero branch.
        when (mode) {
            /** erase everything */
            0 -> synchronized("sdk_events_lock") {
                   // Both branches lock the same interned literal, so the two modes never delete
                   // at once; a null database skips the delete.
                   CoreServiceLocator.databaseProvider().value.database?.delete("sdk_events", null, null)
               }

            /** delete the events whose count is zero */
            else -> synchronized("sdk_events_lock") {
                    CoreServiceLocator.databaseProvider().value.database?.delete("sdk_events",
                        "count=? ", listOf(ParamPair("0", true)))
                }
        }
    }
}
