/*
 * Data class holding an optional composable name that defaults to null.
 */
package compose.spans

data class ComposeSpansModel(val composableName: String? = null)
