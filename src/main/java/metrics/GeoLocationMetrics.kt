/*
 * Latitude and longitude pair, both required, for the geo attributes.
 */
package metrics

data class GeoLocationMetrics(
    val latitude : Double,
    val longitude : Double
)
