/*
 * When invoked, wraps an OwnerTask for the same owner and target in a TaskRunnable with the
 * activity and posts it to the background executor.
 */
package app.activity

import android.app.Activity
import app.dispatch3.TaskRunnable
import app.executor.BackgroundExecutor
import app.report.ReportTarget

class OwnerDialogTask(
    private val owner: TaskOwner,
    private val activity: Activity,
    private val target: ReportTarget,
) : () -> Unit {
    override fun invoke() {
        val c = OwnerTask(owner, target)
        BackgroundExecutor.post(TaskRunnable(target, activity, c, 4))
    }
}
