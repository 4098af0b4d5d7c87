package metrics

/**
 * Operating system metrics
 *
 * @property name Operating system name
 * @property version Operating system version
 */
data class OperatingSystemMetrics(
    val name: String?,
    val version: String?,
)
