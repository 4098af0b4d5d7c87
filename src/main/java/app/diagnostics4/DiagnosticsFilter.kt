package app.diagnostics4

import app.view.bridge.AppContext

/**
 * Counts checks for the diagnostics database manager file and raises the
 * diagnostics flag of the app context once five of them have been seen.
 */
internal object DiagnosticsFilter {

    /**
     * Counts calls for one exact file name; nothing shown resets it, so it only grows.
     */
    @JvmField
    var checkCount = 0


    @JvmStatic
    fun enableForFile(fileName: String) {
        if (fileName == "DiagnosticsDbManager.kt") {
            checkCount++

            if (checkCount >= 5) {
                // Runs on the fifth matching call and again on every matching call after it.
                AppContext.instance().diagnosticsEnabled = true
            }
        }
    }
}
