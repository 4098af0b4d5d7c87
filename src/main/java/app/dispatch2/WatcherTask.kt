/*
 * Records watcher ids in a CrashReportManager's consents map. Kind 0 registers an id with consent
 * false, and any other kind sets it to true and refreshes. ActionTask kind 0 removes the id.
 */
package app.dispatch2

import app.diagnostics5.SdkHelper

class WatcherTask(
    private val owner: CrashReportManager,
    private val id: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                with(owner) {
                    // Registration never overwrites an existing entry, so a consent already set to
                    // true survives a repeated add.
                    if (id !in consents) {
                        consents[id] = false
                        SdkHelper.logWarning("Watcher $id added to crashes dir")
                    }
                }
            }

            else -> {
                with(owner) {
                    consents[id] = true
                    SdkHelper.logWarning("Considered consent of id -> $id")
                    refresh()
                }
            }
        }
    }
}
