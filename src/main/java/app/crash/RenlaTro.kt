/*
 * Implements `AnrFeatureFlags`. Three flags (ANR availability, ANR v2 availability and the last
 * early-migration time) are persisted through preference delegates, and two toggles (fields and
 * repro steps) live only in memory. `isAnrAvailableV2` is the base gate; ANR v2, fields
 * availability and `isEnabled` all require it in addition to their own conditions.
 */
package app.crash

import app.crashdi.CrashServiceLocator
import app.crashprefs.CrashPreferences
import app.database.AppDatabaseHelper
import app.screenshot.FeatureFlags

class RenlaTro : AnrFeatureFlags {

    @JvmField
    val enabled: Boolean = true
    /**
     * Delegated through the preference, so every read and write goes to stored crash preferences
     * rather than a field.
     */
    private var isAnrAvailable: Boolean by CrashServiceLocator.preference(CrashPreferences.ANR_AVAILABILITY)
    private var lastEarlyAnrMigrationMillis: Long by CrashServiceLocator.preference(CrashPreferences.LAST_EARLY_ANR_MIGRATION)
    private var isAnrV2Available: Boolean by CrashServiceLocator.preference(CrashPreferences.ANR_V2_AVAILABILITY)

    @JvmField
    var fieldsEnabled: Boolean = true

    @JvmField
    var reproStepsEnabled: Boolean = true

    override fun getPriority(): Int = 6

    override fun setIsAnrV2Enabled(value: Boolean) {
        isAnrV2Available = value
    }

    override fun setReproStepsEnabled(value: Boolean) {
        reproStepsEnabled = value
    }

    override fun isFieldsEnabled(): Boolean = fieldsEnabled

    override fun isReproStepsEnabled(): Boolean = reproStepsEnabled

    override fun isAnrV2AvailableV2(): Boolean =
        isAnrV2Available && isAnrAvailableV2()

    override fun getLastEarlyAnrMigrationMillisV2(): Long =
        lastEarlyAnrMigrationMillis

    /**
     * Uses non-short-circuit `and`, so `isCoreFeatureEnabled` is called even when the other two
     * operands are false.
     */
    override fun isAnrAvailableV2(): Boolean =
        AppDatabaseHelper.isCoreFeatureEnabled() and enabled and isAnrAvailable

    override fun setIsAnrEnabled(value: Boolean) {
        isAnrAvailable = value
    }

    override fun setLastEarlyAnrMigrationMillisV2(value: Long) {
        lastEarlyAnrMigrationMillis = value
    }

    override fun isDebugEnabled(): Boolean = AppDatabaseHelper.isFlagEnabled()

    /**
     * Unlike `isFieldsEnabled`, which returns the raw toggle, this also requires the flag check,
     * the REPRO_STEPS feature and ANR availability.
     */
    override fun isFieldsAvailable(): Boolean = fieldsEnabled
            && AppDatabaseHelper.isFlagEnabled()
            && FeatureFlags.isFeatureEnabled("REPRO_STEPS")
            && isAnrAvailableV2()

    override fun setFieldsEnabled(value: Boolean) {
        fieldsEnabled = value
    }

    override fun isEnabled(): Boolean =
        reproStepsEnabled && FeatureFlags.isFeatureEnabled("REPRO_STEPS") && isAnrAvailableV2()

    override fun setBanDisabled(value: Boolean) {
        throw NullPointerException()
    }
}
