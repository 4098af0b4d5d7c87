/*
 * Pairs a full version string with a short one, either possibly null.
 */
package metrics

data class AppVersionMetrics(
    val version : String?,
    val shortVersion : String?
)
