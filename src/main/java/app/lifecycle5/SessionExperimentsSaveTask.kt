/*
 * Inserts one session's experiments into "session_experiment_table" when runtime capabilities
 * report experiments as enabled. The experiments come from the instances in ServiceCache, trimmed
 * to the configured maximum. An exception from the insert is caught and reported to
 * DiagnosticsLogger and the error log, so it never escapes run. When experiments are disabled, the
 * task only writes a debug message.
 */
package app.lifecycle5

import announcement.db.AppUtils
import app.welsaria.InstabugUtils
import app.diagnostics4.DiagnosticsLogger
import app.instance.ServiceCache
import app.query.DatabaseTable
import app.reporting.SdkServiceFactory
import app.session3.SessionQueries
import app.session4.SessionServices
import app.sessionconfig.RuntimeCapabilities
import app.sessionexp.SessionExperiments

class SessionExperimentsSaveTask(val sessionId: Long) : Runnable {
    override fun run() {
        val sessionServices: SessionServices = SessionServices.getInstance()
        val configurations: RuntimeCapabilities = RuntimeCapabilities.getConfigurations()

        var experiments: SessionExperiments? = null
        if (configurations.isEnabled()) {
            val maxExperiments: Int = configurations.getMaxExperiments()
            var startExperimentsIterator: Int
            // A null instance list counts as empty, so an enabled run still builds and inserts a
            // SessionExperiments with no entries and start index 0.
            val storedInstances = ServiceCache.getInstance().getInstances() ?: emptyList()
            // Only the newest entries are kept: with 7 stored and a maximum of 5, the start index
            // is 2, the first 2 are dropped, and the last 5 are saved.
            val status = storedInstances.size > maxExperiments
            val finalExperimentsList = if (status) {
                startExperimentsIterator = storedInstances.size - maxExperiments
                storedInstances.drop(startExperimentsIterator)
            } else {
                startExperimentsIterator = 0
                storedInstances
            }
            // The start index goes along with the trimmed list, so it records how many leading
            // instances were skipped.
            experiments = SessionExperiments(this.sessionId, finalExperimentsList, startExperimentsIterator)
        }

        experiments?.let {
            val queries: SessionQueries = ExperimentsServiceLocator.getFlowExecutorLazy().value as SessionQueries
            val store: DatabaseTable
            val database = queries
            store = database.storeLazy.value as DatabaseTable
            // runCatching catches any exception from the insert, so a failed write is logged below
            // and never thrown to whoever runs this task.
            val outcome = runCatching {
                store.insert(
                    "session_experiment_table",
                    AppUtils.sessionToValues(it)
                )
            }
            val operationError = outcome.exceptionOrNull()

            operationError?.let { err ->
                val errorMessage = SdkServiceFactory.buildMessageWith("something went wrong while inserting experiments", err)
                DiagnosticsLogger.report(0, errorMessage, err)
                InstabugUtils.logErrorWithThrowable("IBG-Core", errorMessage, err)
            }
            // Returning here ensures the disabled-account debug message is logged only when no
            // SessionExperiments was built.
            return
        }

        val replayController = ExperimentsServiceLocator.getInstance()
        val message = "experiments weren't saved as Experiments seems to be disabled for your Instabug company account. Please contact support for more information."
        InstabugUtils.logDebug("IBG-Core", message)
    }
}
