/*
 * Contract for anything that yields a list of enrichment key-value attributes.
 */
package metrics

interface AttributeProvider {
    val attributes : List<EnrichmentAttribute>
}
