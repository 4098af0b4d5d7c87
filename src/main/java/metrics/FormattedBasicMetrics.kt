package metrics

/**
 * Basic metrics, i.e. device metrics, OS, app and geo location.
 */
data class FormattedBasicMetrics(
    val deviceMetrics : DeviceMetrics,
    val osMetrics : OperatingSystemMetrics,
    val appMetrics : AppMetrics,
    val geoLocationMetrics : GeoLocationMetrics?
)
