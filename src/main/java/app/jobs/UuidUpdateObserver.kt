/*
 * Ignores completion and logs any error raised while updating the UUID in the database.
 */
package app.jobs

import logs.LogHelper
import observers.BaseObserver

class UuidUpdateObserver(requestCode: Int) : BaseObserver(requestCode) {

    override fun onComplete() = Unit

    override fun onError(error: Throwable) {
        LogHelper.logError(
            "IBG-Core",
            StringBuilder("Error while updating UUID in db"),
            error
        )
    }
}
