/*
 * Holds mutable positive, neutral and negative review tallies, each starting at zero.
 */
package com.symezo.frontlinemobile.feature.reviews

class ReviewCounts {
    var positiveCount: Int = 0
    var neutralCount: Int = 0
    var negativeCount: Int = 0
}
