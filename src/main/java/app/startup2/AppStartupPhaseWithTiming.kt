/*
 * Pairs a StartupPhase with the Long start value recorded for it.
 */
package app.startup2

data class AppStartupPhaseWithTiming(
    val phase: StartupPhase,
    val start: Long
)
