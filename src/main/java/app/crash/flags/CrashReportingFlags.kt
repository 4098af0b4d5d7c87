/*
 * Holds crash-reporting switches, each read and written through the delegate that
 * CrashServiceLocator.crashPref returns for its CrashPrefs key. Setters write straight through,
 * and the availability checks combine flags so that non-fatal reporting depends on crash
 * reporting.
 */
package app.crash.flags

import app.crash.di.CrashServiceLocator
import app.crash.prefs.CrashPrefs

internal class CrashReportingFlags : CrashFlags {

    private var crashReportingAvailableFlag: Boolean by CrashServiceLocator.crashPref(CrashPrefs.CRASH_REPORTING_AVAILABLE)
    private var crashMetaDataCallbackEnabledFlag: Boolean by CrashServiceLocator.crashPref(CrashPrefs.CRASH_METADATA_CALLBACK_ENABLED)
    private var nonFatalReportingAvailableFlag: Boolean by CrashServiceLocator.crashPref(CrashPrefs.NON_FATAL_REPORTING_AVAILABLE)
    private var metadataImmediateSyncAvailableFlag: Boolean by CrashServiceLocator.crashPref(CrashPrefs.METADATA_IMMEDIATE_SYNC_AVAILABLE)
    private val enabled = true

    override fun setNonFatalReportingAvailable(z: Boolean) {
        nonFatalReportingAvailableFlag = z
    }

    override fun setMetadataImmediateSyncAvailable(z: Boolean) {
        metadataImmediateSyncAvailableFlag = z
    }

    override fun setCrashReportingAvailable(z: Boolean) {
        crashReportingAvailableFlag = z
    }

    /**
     * Since enabled is fixed at true, this currently equals the stored crash-reporting flag.
     */
    override fun isCrashReportingAvailable2(): Boolean = crashReportingAvailableFlag && enabled

    /**
     * True only when both stored flags are true, so non-fatal true with crash reporting false
     * gives false.
     */
    override fun isNonFatalReportingAvailable2(): Boolean = nonFatalReportingAvailableFlag && isCrashReportingAvailable2()

    override fun isMetadataImmediateSyncAvailable(): Boolean = metadataImmediateSyncAvailableFlag

    override fun isCrashMetaDataCallbackEnabled2(): Boolean = crashMetaDataCallbackEnabledFlag

    override fun setCrashMetaDataCallbackEnabled(z: Boolean) {
        crashMetaDataCallbackEnabledFlag = z
    }
}
