/*
 * Carries app version details and a bundle value, both possibly null.
 */
package metrics

data class AppMetrics(
    val appVersionFormatted : AppVersionMetrics?,
    val bundle : String?
)
