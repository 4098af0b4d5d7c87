/*
 * When invoked, passes every item except the first, along with the owner, activity and callback,
 * to a BackgroundTask submitted to the shared executor.
 */
package app.activity

import android.app.Activity
import app.executor.BackgroundExecutor
import instabug.tasks.BackgroundTask

class ListTailTask(
    private val owner: TaskOwner,
    private val activity: Activity,
    private val items: List<Any>,
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // This needs at least one item: on an empty list, subList(1, 0) throws.
        val list = items.subList(1, items.size)
        BackgroundExecutor.submit(BackgroundTask(owner, list, activity, callback, 4, false))
    }
}
