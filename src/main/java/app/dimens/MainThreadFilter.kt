/*
 * Tests a thread by passing it to DatabaseMigrator.isMainThread and returning its answer.
 */
package app.dimens

import app.migration.DatabaseMigrator

object MainThreadFilter : Function1<Thread, Boolean> {
    override fun invoke(thread: Thread): Boolean {
        return DatabaseMigrator.isMainThread(thread)
    }
}
