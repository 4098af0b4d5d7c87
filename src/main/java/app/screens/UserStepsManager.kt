/*
 * Process-wide entry point for user steps. Construction builds a fan-out pipeline of a
 * SessionLogListener followed by the BoundedStepLog from ServiceLocator, and both task methods run
 * on the background executor under the "user_steps" key.
 */
package app.screens

import app.callback3.ReportTask
import app.cleansing.CompositeLogReceiver
import app.cleansing.ObjectCallback
import app.executor.BackgroundExecutor
import app.locator.ServiceLocator
import app.norlavo.SessionLogListener
import app.norlavo.SessionLogStore
import java.util.ArrayList
import java.util.concurrent.FutureTask

class UserStepsManager {
    val pipeline: CompositeLogReceiver

    init {
        ServiceLocator.userStepsHolderLazy
        val callbacks = arrayOf<ObjectCallback>(ServiceLocator.stepsLazy.value as BoundedStepLog)
        val list = ArrayList<ObjectCallback>(2)
        // The !! throws during construction, and so inside getInstance, if the store resolves to
        // null.
        list.add(SessionLogListener((ServiceLocator.storeLazy.value as SessionLogStore?)!!))
        if (callbacks.isNotEmpty()) {
            list.ensureCapacity(list.size + callbacks.size)
            list.addAll(callbacks)
        }
        this.pipeline = CompositeLogReceiver(list.toTypedArray<ObjectCallback>())
    }

    fun fetchUserSteps(event: String, cb: String): FutureTask<*>? {
        val eventTask = LogEventTask(this, cb, event)
        // Unlike saveUserSteps, this returns the FutureTask from the serial executor so callers
        // can wait on it.
        return BackgroundExecutor.getInstance().serialExecutor.submit("user_steps", eventTask)
    }

    fun saveUserSteps(data: String, cb: String, event: String) {
        BackgroundExecutor.execute("user_steps", ReportTask(this, event, data, cb))
    }

    companion object {
        @JvmField
        var instance: UserStepsManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): UserStepsManager {
            if (instance == null) {
                instance = UserStepsManager()
            }
            return instance!!
        }
    }
}
