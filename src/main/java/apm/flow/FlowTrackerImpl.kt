/*
 * Tracks app flows for one app launch on top of FlowRepository, passing every repository call the
 * launch id this instance generates once. Most methods first check areAttributesEnabled and return
 * null when it is off, so null means the feature is disabled rather than that the call failed.
 * Otherwise, repository row counts and row ids become Booleans: rows > 0 or row id != -1.
 * Session-related methods read the current APM and core session from configProvider, and checkPair
 * also trims stored flows using the limits in featureSettings.
 */
package apm.flow

import app.apm.config.FeatureSettings
import app.exceptions.ExceptionHandler
import app.flow.AppLaunchEvent
import app.logging.ErrorLogger
import app.sessions.FlowLogger
import session.ConfigProvider
import java.util.UUID

internal class FlowTrackerImpl(
    private val flowRepository: FlowRepository,
    private val flowLogger: FlowLogger,
    private val configProvider: ConfigProvider,
    private val featureSettings: FeatureSettings,
    private val errorLogger: ErrorLogger,
) : FlowTracker {
    /**
     * Returns the subset of the given core session ids that have open flows in this launch.
     */
    override fun matchAgainst(
        strings: List<String>,
    ): List<String>? {
        if (featureSettings.areAttributesEnabled()) {
            return flowRepository.hasKey(appLaunchId, strings)
        }
        return null
    }

    override fun updateTimestamp(
        endTimestamp: Long,
        flowName: String,
    ): Boolean? {
        if (featureSettings.areAttributesEnabled()) {
            val endedFlows =
                flowRepository.updateTimestamp(flowName, appLaunchId, endTimestamp)
            return endedFlows > 0
        }

        return null
    }

    override fun endAbandonedFlows(
        startTimestamp: Long,
        endTimestamp: Long,
    ): Boolean? {
        if (featureSettings.areAttributesEnabled()) {
            // A flow counts as idle only when the gap strictly exceeds the threshold. For example,
            // with threshold 30 and start 100, end 131 gives 31 > 30, so open flows with
            // end_reason 1 are ended, while end 130 does not. The result reports the idle check,
            // not whether any row changed.
            val isIdle = endTimestamp - startTimestamp > featureSettings.idleTimeThreshold
            if (isIdle) {
                flowRepository.decrement(appLaunchId)
            }
            return isIdle
        }
        return null
    }

    override fun updateBackgroundState(): Boolean? {
        if (featureSettings.areAttributesEnabled()) {
            val updatedFlows =
                flowRepository.isActive(appLaunchId)
            return updatedFlows > 0
        }

        return null
    }

    /**
     * Created on first use and fixed for this instance's lifetime, so every flow this tracker
     * writes or matches shares one launch id. Flows stored under earlier ids no longer match the
     * launch filters and are later removed by flush once they have no session.
     */
    val appLaunchId: String by lazy {
        UUID.randomUUID().toString()
    }

    override fun migrateFlows(sessionId: String): Int? {
        if (featureSettings.areAttributesEnabled()) {
            // The core session id is attached only when one exists. The APM session id is assigned
            // in either case, and its updated row count is returned.
            val coreSessionId = configProvider.coreSession?.coreSessionId
            if (coreSessionId != null) {
                flowRepository.getCount(coreSessionId, appLaunchId)
            }

            return flowRepository.update(sessionId, appLaunchId)
        } else {
            return null
        }
    }

    override fun onWindowFocusChanged(
        name: String,
        startTimestamp: Long,
        endTimestamp: Long,
        isColdStart: Boolean,
    ): Boolean? {
        if (featureSettings.areAttributesEnabled()) {
            // Builds a new flow from the current APM and core session ids, either of which may be
            // null. It returns true when the insert didn't give -1.
            val appLaunchEvent =
                AppLaunchEvent(
                    name,
                    appLaunchId,
                    configProvider.getCurrentSession()?.id,
                    configProvider.coreSession?.coreSessionId,
                    startTimestamp,
                    endTimestamp,
                    isColdStart,
                )

            return flowRepository.savePayload(appLaunchEvent) != -1L
        }

        return null
    }

    override fun registerFlag(
        isBackground: Boolean?,
        endReason: Int,
    ): Boolean? {
        if (featureSettings.areAttributesEnabled()) {
            // A null isBackground reaches the repository as is, so the stored background flag is
            // left unchanged.
            val endedFlows =
                flowRepository.setFlag(endReason, isBackground, appLaunchId)
            return endedFlows > 0
        } else {
            return null
        }
    }

    override fun checkPair(
        coreSessionId: String?,
        apmSessionId: String?,
    ): Boolean? {
        if (featureSettings.areAttributesEnabled()) {
            // fall back to the session cached for the core session
            val currentSessionId =
                apmSessionId ?: run {
                    val sessionCache = configProvider.sessionCache
                    val executor = sessionCache.executor
                    val session = try {
                        sessionCache.getSession(coreSessionId)
                    } catch (e: Exception) {
                        (executor.b as ExceptionHandler).handle(e)
                        null
                    }
                    session?.id
                }

            return if (currentSessionId != null) {
                // The count of all the session's flows is logged before trimming. Flows beyond the
                // request limit are then deleted, keeping the newest by id, and a positive drop
                // count is also reported to both loggers.
                val flowsCount = flowRepository.hasOpenFlows(currentSessionId)
                flowLogger.logFlowsCount(flowsCount, currentSessionId)
                val removedFlows =
                    flowRepository.indexOfKey(featureSettings.getRequestLimit(), currentSessionId)
                if (removedFlows > 0) {
                    flowLogger.logDroppedFlows(
                        removedFlows,
                        currentSessionId,
                    )
                    "Flows dropped count: %R".replace("%R", removedFlows.toString())
                    errorLogger.log(4)
                }
                // trim app flows of other sessions beyond the store limit
                val storeLimit = featureSettings.storeLimit.toLong()
                flowRepository.limitByCount(
                    featureSettings.limitCalculator.calculate(storeLimit).toInt(),
                    currentSessionId,
                )
                true
            } else {
                false
            }
        }

        return null
    }

    /**
     * Runs without the feature check, so stored flows are wiped even while the feature is off;
     * getFlows below reads them the same way.
     */
    override fun clear() {
        flowRepository.clear()
    }

    override fun getFlows(sessionId: String): List<Any?> {
        return flowRepository.queryByIndex(sessionId)
    }

    /**
     * Unlike clear, this removes only session-less flows that are ended or belong to another
     * launch, and only while the feature is on.
     */
    override fun flush() {
        if (featureSettings.areAttributesEnabled()) {
            // we retain the flows that are part of this app launch
            flowRepository.removeByType(appLaunchId)
        }
    }

    override fun matchesAll(
        name: String,
        key: String,
        value: String,
    ): Boolean? {
        if (featureSettings.areAttributesEnabled()) {
            // The attribute goes onto the newest open flow of that name, and false means no such
            // flow existed or the insert failed.
            val rowId = flowRepository.insertAttribute(name, key, value, appLaunchId)
            return rowId != -1L
        } else {
            return null
        }
    }

    override fun hasKeyValue(name: String, key: String): Boolean? {
        if (featureSettings.areAttributesEnabled()) {
            // Reports true only if an attribute with that key existed on the newest open flow of
            // that name.
            val rowsAffected = flowRepository.deleteAttribute(name, key, appLaunchId)
            return rowsAffected > 0
        }

        return null
    }

    override fun applyFilters(name: String): Int? {
        if (featureSettings.areAttributesEnabled()) {
            // Returns the attribute count of that newest open flow; nothing is deleted.
            return flowRepository.clearAttributes(name, appLaunchId)
        }

        return null
    }

    override fun isActive(flowName: String, key: String, value: String): Boolean? {
        if (featureSettings.areAttributesEnabled()) {
            // The attribute must already exist, since the update never creates a missing key.
            val rowsAffected = flowRepository.updateAttribute(flowName, key, value, appLaunchId)
            return rowsAffected > 0
        }

        return null
    }

    override fun removeFlag(name: String): Boolean? {
        if (featureSettings.areAttributesEnabled()) {
            // True when at least one open flow of that name was ended with end_reason 2.
            val isExpired =
                flowRepository.getSymbolicator(name, appLaunchId)

            return isExpired > 0
        }

        return null
    }
}
