/*
 * Tracks, per selection id of a config provider, whether a capability is enabled, with the id set
 * touched through a named executor queue. applyConfig adds or removes the provider's current id
 * based on the subclass's selector. It then calls the subclass hook onSelectionChanged on that
 * same queue, so the hook sees the updated set.
 */
package app.repro2

import app.executor.TaskExecutor

/**
Base for a repro recording capability that is enabled per selection id of the config provider.
 */
internal abstract class BaseReproCapability(
    private val executor: TaskExecutor,
    protected val queueName: String
) : AnrRecorder {

    private val enabledIds = mutableSetOf<Int>()

    override fun applyConfig(configProvider: ReproConfigProvider) {
        executor.execute(queueName) {
            if (getEnabledSelector()(configProvider)) {
                enabledIds.run {
                    val id = configProvider.selectionId()
                    if (!contains(id)) {
                        add(id)
                    }
                }
            } else {
                enabledIds.run {
                    val id = configProvider.selectionId()
                    if (contains(id)) {
                        remove(id)
                    }
                }
            }
            onSelectionChanged()
        }
    }

    /**
     * Submits to the queue and blocks on get, so the answer reflects every applyConfig task queued
     * before it.
     */
    override fun isActive(): Boolean = executor.submit(queueName) { hasEnabledSteps() }.get()

    protected fun hasEnabledSteps(): Boolean = enabledIds.isNotEmpty()

    protected abstract fun getEnabledSelector(): (ReproConfigProvider) -> Boolean
    protected abstract fun onSelectionChanged()
}
