/*
 * When invoked, posts a TaskRunner built from 8, the owner and the report target to the background
 * executor.
 */
package app.activity

import app.dispatch2.TaskRunner
import app.executor.BackgroundExecutor
import app.report.ReportTarget

class OwnerTask(
    private val owner: TaskOwner,
    private val target: ReportTarget,
) : () -> Unit {
    override fun invoke() {
        BackgroundExecutor.post(TaskRunner(8, owner, target))
    }
}
