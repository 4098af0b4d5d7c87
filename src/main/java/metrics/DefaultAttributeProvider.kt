/*
 * Turns one source object into a list of enrichment attributes, with kind choosing how source is
 * read: 0 reads a FormattedBasicMetrics snapshot into device, OS, app and geo keys, 1 reads the
 * network collector behind a NetworkMetricsProvider, and any other value reads an e_2 instance.
 * The list is rebuilt on every read of attributes, so it reflects the source at that moment. A
 * source whose type does not fit kind throws ClassCastException on each read.
 */
package metrics

import collector.NetworkMetricsCollector
import com.dynatrace.android.agent.mixed.e_2
import enrichment.addJsonField
import enrichment.addJsonFieldIfNotNull
import network.NetworkMetricsProvider

class DefaultAttributeProvider(val source: Any, val kind: Int): AttributeProvider {

    /**
     * Network shortcut: wraps the provider with kind 1.
     */
    constructor(networkMetricsProvider: NetworkMetricsProvider) : this(networkMetricsProvider, 1)

    override val attributes: List<EnrichmentAttribute>
        get() = when (kind) {
            // metrics
            0 -> { val b = source as FormattedBasicMetrics

                val deviceMetrics = b.deviceMetrics
                val response = buildList<EnrichmentAttribute> {
                    // Nullable device fields go through addJsonFieldIfNotNull, while manufacturer,
                    // model and the root flag go through addJsonField.
                    addJsonFieldIfNotNull("device.screen.width", deviceMetrics.screenWidth)
                    addJsonFieldIfNotNull("device.screen.height", deviceMetrics.screenHeight)
                    addJsonField("device.manufacturer", deviceMetrics.manufacturer)
                    addJsonField("device.model.identifier", deviceMetrics.modelIdentifier)
                    addJsonField("device.is_rooted", deviceMetrics.isRooted)
                    addJsonFieldIfNotNull("device.orientation", deviceMetrics.orientation)
                    addJsonFieldIfNotNull("device.battery.level", deviceMetrics.batteryLevel)

                    b.osMetrics.let { osMetrics ->
                        addJsonField("os.name", osMetrics.name)
                        addJsonField("os.version", osMetrics.version)
                    }

                    // When appVersionFormatted is null neither version key is added, but
                    // app.bundle still is.
                    b.appMetrics.let { appMetrics ->

                        appMetrics.appVersionFormatted?.let {
                            addJsonField("app.version", it.version)
                            addJsonField("app.short_version", it.shortVersion)
                        }
                        addJsonField("app.bundle", appMetrics.bundle)
                    }

                    // Geo keys appear only when a location is present, and then both are added
                    // together.
                    b.geoLocationMetrics?.let { geoLocationMetrics ->
                        addJsonField("geo.location.lat", geoLocationMetrics.latitude)
                        addJsonField("geo.location.lon", geoLocationMetrics.longitude)
                    }
                }
                response
            }

            // network
            1 -> {
                val response = buildList<EnrichmentAttribute> {
                // The provider's owner must be a NetworkMetricsCollector, or this cast throws.
                val b = (source as NetworkMetricsProvider).owner as NetworkMetricsCollector
                // Relies on the declaration order of the connection type enum: ordinal 2 gives
                // "wired", reordering that enum changes the reported text, and an ordinal above 4
                // throws.
                val networkStateString = when (b.connectivity.connectionType().ordinal) {
                    0 -> "wifi"
                    1 -> "cell"
                    2 -> "wired"
                    3 -> "unknown"
                    4 -> "unavailable"
                    else -> throw NoWhenBranchMatchedException()
                }
                addJsonFieldIfNotNull("network.connection.type", networkStateString)
            }
                response
            }
            else -> { val e = source as e_2
                val response = buildList<EnrichmentAttribute> {
                    // String templates turn each value into text, so a null becomes "null" rather
                    // than being skipped.
                    addJsonField("dt.rum.instance.id", "${e.a}")
                    addJsonField("dt.rum.sid", "${e.b}")
                }
                response
            }
        }
}
