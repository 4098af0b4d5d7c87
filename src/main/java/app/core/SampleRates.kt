/*
 * Wraps a map keyed by rate and keeps lazily built constant sets of known rates, plus a map from
 * each known rate to a level. The level map reads allRates, so first use of levelMap also builds
 * allRates.
 */
package app.core

class SampleRates(rates: LinkedHashMap<Int, Int>) {
    /**
     * The given LinkedHashMap is exposed read-only but not copied, so later changes to it show
     * through rates.
     */
    val rates: Map<Int, Int> = rates

    object SampleRateSets {
        val allRates by lazy(AllRatesSupplier())
        private val defaultRates by lazy(DefaultRatesSupplier())
        val levelMap by lazy(RateLevelMapSupplier())

        private class AllRatesSupplier : () -> Set<Int> {
            override fun invoke(): Set<Int> = setOf(1, 4, 8, 6, 16, 32, 64)
        }

        private class DefaultRatesSupplier : () -> Set<Int> {
            override fun invoke(): Set<Int> = setOf(8, 6, 16, 32, 64)
        }

        // 1 and 4 map to level 3, the other known rates to level 1
        private class RateLevelMapSupplier : () -> Map<Int, Int> {
            override fun invoke(): Map<Int, Int> = allRates.associateWith { rate ->
                when (rate) {
                    1, 4 -> 3
                    6, 8, 16, 32, 64 -> 1
                    else -> 0
                }
            }
        }
    }
}
