package metrics

import org.json.JSONObject

/**
 * Holds the enriched json together with the [overriddenAttributes].
 */
data class EnrichedJsonContainer(val enrichedJson : JSONObject, val overriddenAttributes : List<EnrichmentAttribute>)
