/*
 * Hub data store for SDK logs, kept under an "ibg-logs" directory and driven by the
 * "INSTABUG_LOGS" feature flag. Feature events reach invoke and are handled on the store's
 * executor through submitAsync. Only a FeaturesFetchedState leads to work: with the flag on, old
 * directories are pruned; with it off, the stored data is deleted. Reports join through
 * submitReport, which submits a StoreReportTask to the same executor.
 */
package app.data.hub

import com.instabug.library.model.State
import app.executor.TaskExecutor
import app.screenshot.FeatureFlags
import statekeys.StateKey
import app.session.SpanChannel
import app.session.DeleteOperation
import app.session.ReplayFunction
import app.util.arrays.SdkLogger
import java.util.concurrent.FutureTask

internal class IbgLogStore(executor: TaskExecutor, storeState: SessionRepository) : HubDataStore(executor, storeState), ReportContributor, HubDataStore.Listener {
    /**
     * Kind 0 makes the factory map each root to its "ibg-logs" child directory.
     */
    private val directoryFactory = LogDirectoryFactory(0)
    private val logStoreName = "IBG logs"

    override val directorySelector: ReplayFunction
        get() = directoryFactory

    override val storeName: String
        get() = logStoreName

    override val threadName: String
        get() = "dh-ibg-logs-store-exec"

    /**
     * Runs on the store's executor, not the caller's thread. Any failure while handling the flag
     * is caught and passed to the logging helper, so it never reaches the sender of the event.
     */
    override fun invoke(featureState: StateKey) {
        submitAsync {
            SdkLogger.logVerbose("[Hub] $logStoreName data store received event $featureState")
            if (featureState is StateKey.FeaturesFetchedState) {
                runCatching {
                    if (FeatureFlags.isFeatureEnabled("INSTABUG_LOGS")) {
                        SdkLogger.logDebug("[Hub] ${logStoreName}feature is enabled, initializing")
                        this.deleteOldDirectories()
                    } else {
                        SdkLogger.logDebug("[Hub] $logStoreName feature is disabled, deleting ...")
                        operate(StoreDirectorySelector(storeState, 0), DeleteOperation(0))
                    }
                }.logMessageWithDefaultTag("[Hub] Error while handing $logStoreName feature state changes.")
            }
        }
    }

    /**
     * The last argument, 1, selects this store's report task kind. NetworkLogStore passes 2.
     */
    override fun submitReport(report: State, logEntry: SpanChannel): FutureTask<*>? =
        submit(StoreReportTask(this, logEntry, report, 1))

    /**
     * Returns without pruning while "INSTABUG_LOGS" is off. In that state the disabled branch of
     * invoke deletes the data instead.
     */
    override fun deleteOldDirectories() {
        if (!FeatureFlags.isFeatureEnabled("INSTABUG_LOGS")) {
            return
        }
        super.deleteOldDirectories()
    }
}
