/*
 * A key paired with a non-null value, produced by attribute providers.
 */
package metrics

data class EnrichmentAttribute(val key : String, val value : Any)
