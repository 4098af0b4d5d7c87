/*
 * Device details for enrichment; only the rooted flag is never null.
 */
package metrics

data class DeviceMetrics(
    val screenWidth : Int?,
    val screenHeight : Int?,
    val manufacturer : String?,
    val modelIdentifier: String?,
    val isRooted : Boolean,
    val orientation : String?,
    val batteryLevel : Int?
)
