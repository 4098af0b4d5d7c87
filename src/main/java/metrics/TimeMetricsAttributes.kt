/*
 * Turns time metrics into enrichment attributes: the start time as given, and the duration in
 * whole milliseconds, so 1.9 ms becomes 1.
 */
package metrics

import attributes.addJsonField

class TimeMetricsAttributes(private val metrics: TimeMetrics) : AttributeProvider {
    override fun getAttributes(): List<EnrichmentAttribute> {
        return buildList {
            addJsonField("start_time", metrics.startTime)
            addJsonField("duration", metrics.duration.inWholeMilliseconds)
        }
    }
}
