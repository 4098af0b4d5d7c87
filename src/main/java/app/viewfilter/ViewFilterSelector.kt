/*
 * Rebuilds the shared FILTERS list from public filter type numbers. It does this in two lookups,
 * first from public type to internal code, then from code to matcher. Unknown values are dropped,
 * duplicates collapse, and first-seen order is kept.
 */
package app.viewfilter

object ViewFilterSelector {

    @JvmField
    var FILTERS: List<ViewMatcher?> = emptyList()

    fun setFilterTypes(vararg types: Int) {
        val filterSet: Set<Int> = when (types.size) {
            0 -> emptySet()
            1 -> setOf(types[0])
            else -> types.toSet()
        }

        // No types, or only type 0, clears the filters
        when {
            filterSet.any { it != 0 } -> {
                filterSet
            }
            else -> null
        }
            // Public filter types to internal codes
            ?.mapNotNull {
                // Example: setFilterTypes(0, 2) passes {0, 2} on. Here 0 maps to null and is
                // dropped, and 2 becomes 4 and then TEXT_VIEW_FILTER, so FILTERS holds only that
                // matcher.
                when (it) {
                    1 -> 3
                    2 -> 4
                    3 -> 5
                    else -> {
                        null
                    }
                }
            }
            // Internal codes to matchers
            ?.mapNotNull {
                when (it) {
                    2 -> ViewFilter.PRIVATE_VIEW_FILTER
                    3 -> ViewFilterOption.IMAGE_FILTER
                    4 -> ViewFilter.TEXT_VIEW_FILTER
                    5 -> ViewFilterOption.RECTANGLE_FILTER
                    else -> null
                }
            }.also {
                FILTERS = it ?: emptyList()
            }
    }

}
