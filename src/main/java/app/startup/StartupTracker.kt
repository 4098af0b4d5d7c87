/*
 * Times app startup from lifecycle phases and reports it once a sequence ends. onPhase records a
 * phase only after the app has been seen in the background, and only while the phases arrive in
 * the fixed order of startupPhases. Any break in that order drops the partial sequence. When
 * ACTIVITY_RESUMED closes a sequence, the tracker logs the duration, builds JSON metadata with
 * per-phase offsets and passes it to rumEventDispatcher if the event config allows it. It then
 * resets its list and flag.
 */
package app.startup

import app.core.util.MultiHandler
import app.crash3.ServiceProvider
import app.dispatch2.SwitchThunk
import app.sessions3.SessionTaskHandler
import app.startup2.AppState
import app.startup2.AppStartupPhaseWithTiming
import app.startup2.AppStartupType
import app.startup2.StartupPhase
import app.time.TimeProvider
import org.json.JSONObject

internal class StartupTracker(
    private val timeProvider: TimeProvider,
    private val logger: ServiceProvider,
    private val rumEventDispatcher: com.dynatrace.agent.b_2,
    private val metricsProviders: MultiHandler,
    private val foregroundState: SwitchThunk
) {
    /**
     * Set when a phase arrives while foregroundState reports BACKGROUND. It is cleared only when a
     * sequence reaches ACTIVITY_RESUMED, so each measured startup needs a background state first.
     */
    private var wasBackgrounded: Boolean = false
    private val startupEvents: ArrayList<AppStartupPhaseWithTiming> = arrayListOf()
    /**
     * The expected order. A recorded phase must be followed by the next entry here, or the
     * sequence starts over.
     */
    private val startupPhases = listOf(
        StartupPhase.APPLICATION_CREATE,
        StartupPhase.ACTIVITY_CREATE,
        StartupPhase.ACTIVITY_START,
        StartupPhase.ACTIVITY_RESUMED
    )

    /**
     * The first recorded phase sets the type: APPLICATION_CREATE is cold, ACTIVITY_CREATE warm and
     * ACTIVITY_START hot. A sequence that begins at ACTIVITY_RESUMED has no type and logs nothing.
     * Callers only use this after an add, so the list is never empty here.
     */
    private fun getStartupType(): AppStartupType? {
        return when (startupEvents.first().phase) {
            StartupPhase.APPLICATION_CREATE -> AppStartupType.COLD
            StartupPhase.ACTIVITY_CREATE -> AppStartupType.WARM
            StartupPhase.ACTIVITY_START -> AppStartupType.HOT
            StartupPhase.ACTIVITY_RESUMED -> null
        }
    }

    fun onPhase(phase: StartupPhase) {
        if (foregroundState() == AppState.BACKGROUND) {
            wasBackgrounded = true
        }

        if (!wasBackgrounded) return

        // If the new phase does not directly follow the last recorded one, the old sequence is
        // reported as unfinished and dropped. For example, ACTIVITY_START after
        // APPLICATION_CREATE, or any phase after ACTIVITY_RESUMED, counts as a break.
        if (startupEvents.isNotEmpty()) {
            val index = startupPhases.indexOf(startupEvents.last().phase)
            if (index == startupPhases.lastIndex ||
                startupPhases[index + 1] != phase
            ) {
                getStartupType()?.let { type ->
                    logger.info("App startup type ${type.name} was not finished")
                }
                startupEvents.clear()
            }
        }

        startupEvents.add(AppStartupPhaseWithTiming(phase, timeProvider.now()))

        // A lone event logs the start time. Each later event logs the span from the previous phase
        // to this one.
        getStartupType()?.let { type ->
            if (startupEvents.size == 1) {
                // the first startup event, we take a start time for startup phase
                val startTime = startupEvents.first().start
                logger.info("App startup type ${type.name} begin at " + ServiceProvider.formatTimestamp(startTime))
            } else if (startupEvents.size > 1) {
                // we log what we captured so far
                val endPhase = SessionTaskHandler.getFromEnd(2, startupEvents).phase
                val startTime = SessionTaskHandler.getFromEnd(2, startupEvents).start
                val endTime = startupEvents.last().start
                logger.info(
                    "App startup type ${type.name}" +
                            " phase ${endPhase.name} " +
                            "[${ServiceProvider.formatTimestamp(startTime)}] -> " +
                            "[${ServiceProvider.formatTimestamp(endTime)}]"
                )

                // Worked example: APPLICATION_CREATE at 1000, ACTIVITY_CREATE at 1200,
                // ACTIVITY_START at 1300 and ACTIVITY_RESUMED at 1450 give a cold startup lasting
                // 450 ms.
                if (startupEvents.last().phase == StartupPhase.ACTIVITY_RESUMED) {
                    wasBackgrounded = false

                    val beginTime = startupEvents.first().start
                    val endTime = startupEvents.last().start
                    logger.info("App startup type ${type.name} " +
                            "duration: ${endTime - beginTime} ms")

                    val metadata = JSONObject().apply {
                        put("is_appstart", true)
                        put("appstart.type", type.label())

                        // add phases
                        for (index in startupEvents.indices) {
                            val currEvent = startupEvents[index]
                            val nextEvent = startupEvents.getOrNull(index + 1) ?: continue

                            val nextTimestamp = nextEvent.start
                            // ACTIVITY_RESUMED has no successor, so it adds no keys; it only marks
                            // the end time.
                            if (currEvent.phase == StartupPhase.ACTIVITY_RESUMED) continue
                            put(
                                "appstart.${
                                    currEvent.phase.label()
                                }_start",
                                currEvent.start - beginTime
                            )
                            put(
                                "appstart.${
                                    currEvent.phase.label()
                                }_end",
                                nextTimestamp - beginTime
                            )
                        }
                    }

                    // emit event
                    val config = metricsProviders.primary
                        .getEventConfig()
                    // The metadata goes to rumEventDispatcher only when config.c is true;
                    // otherwise the tracker just logs that it was not sent.
                    if (config.c) {
                        rumEventDispatcher.a(
                            metadata,
                            beginTime,
                            endTime - beginTime,
                            config,
                            false,
                            null
                        )
                    } else {
                        logger.info(
                            "startup event cannot be tracked, " +
                                    "isGrailEventsCanBeCaptured == false"
                        )
                    }
                    // The list is cleared whether or not the event was sent, so the next
                    // background-to-resume sequence starts fresh.
                    startupEvents.clear()
                }
            }
        }
    }
}
