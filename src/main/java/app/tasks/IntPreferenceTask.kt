/*
 * One holder of an int, an owner and an argument serves two callbacks, and the one that runs
 * decides how owner and argument are cast. As a guarded section it asks the EventUploader's work
 * scheduler to schedule the context with the int plus one. As a runnable it reads an int
 * preference, using the int as the fallback.
 */
package app.tasks

import components.EventContext
import guard.Guard
import prefs.ExecutorSharedPreferences
import runner.ReturnableRunnable

class IntPreferenceTask(
    @JvmField val defaultValue: Int,
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
) : Guard.CriticalSection<Any?>,
    ReturnableRunnable<Any?> {

    override fun execute(): Any? {
        val owner = this@IntPreferenceTask.owner as EventUploader
        val argument = this@IntPreferenceTask.argument as EventContext?
        val newValue = defaultValue + 1

        // With defaultValue 3 the context is scheduled with 4, and a null context is passed on
        // unchanged.
        owner.workScheduler.schedule(argument, newValue)
        return null
    }

    override fun run(): Any? {
        val owner = this@IntPreferenceTask.owner as ExecutorSharedPreferences
        // A missing key yields defaultValue itself, not the incremented value that execute uses.
        val keyName = this@IntPreferenceTask.argument as String?

        return owner.preferences.getInt(keyName, defaultValue)
    }
}
