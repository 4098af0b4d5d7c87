package app.repro2

/**
A capability of recording that is composed of other capabilities.

We can send one config to a composite capability and it will apply it to its children.
 */
internal class CompositeCapability(private val capabilities: List<AnrRecorder>) : AnrRecorder {

    override fun applyConfig(configProvider: ReproConfigProvider) {
        capabilities.forEach { it.applyConfig(configProvider) }
    }

    /**
     * Active only when every child is active; an empty list counts as active.
     */
    override fun isActive(): Boolean = capabilities.all { it.isActive() }
}
