/*
 * Finishes the edit screen when run, whatever kind it was built with, so it can be posted to a
 * view or handler to close the screen later.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

class FinishActivityRunnable(
    private val activity: EditTimeEntryActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                EditTimeEntryActivity.DEFAULT_INDEX
                activity.finish()
            }
            else -> {
                EditTimeEntryActivity.DEFAULT_INDEX
                activity.finish()
            }
        }
    }
}
