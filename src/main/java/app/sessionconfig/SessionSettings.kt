/*
 * Applies a remote JSON config to the session settings store and the feature rollout, reading
 * short keys with fallback defaults.
 */
package app.sessionconfig

import app.lifecycle5.TraceSettings
import app.rollout.FeatureRollout
import app.session4.SessionServices
import org.json.JSONObject

object SessionSettings {

    private val settingsLazy: Lazy<SettingsStore> = lazy { SessionServices.settingsStore }
    private val sessionLazy: Lazy<TraceSettings> = lazy { SessionServices.traceSettings }

    /**
     * Missing, non-numeric or negative values give 100, so -5 becomes 100, while 0 and 42 pass
     * through unchanged.
     */
    fun getNonNegativeInt(json: JSONObject, key: String): Int {
        val optInt = json.optInt(key, 100)
        val optInt2: Int? = if (optInt < 0) null else Integer.valueOf(optInt)
        return optInt2 ?: 100
    }

    /**
     * Only nf, anrc and fh pass through the non-negative guard; rl and sl take negative numbers as
     * sent, and e sets the V3_SESSION rollout percentage.
     */
    fun applyRemoteConfig(json: JSONObject) {
        val settings = settingsLazy.value
        FeatureRollout.setPercentage("V3_SESSION", json.optDouble("e", 0.0))
        settings.setVisible(json.optBoolean("dme", false))
        settings.setLastUpdated(json.optLong("i", 360L))
        settings.setOffset(json.optInt("rl", 10))
        settings.setLimit(json.optInt("sl", 100))
        settings.setPollInterval(getNonNegativeInt(json = json, key = "nf"))
        settings.setBatchSize(getNonNegativeInt(json = json, key = "anrc"))
        settings.setThreshold(getNonNegativeInt(json = json, key = "fh"))
    }
}
