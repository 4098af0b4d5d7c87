/*
 * Immutable value pairing an optional name with an optional spans JSON string.
 */
package compose.spans

data class ComposeSpansCacheModel(val name: String?, val spansJsonString: String?)
