/*
 * Orders nullable insights request attributes by their parameter lists for use in cache matching.
 * Attributes that are null or have no parameters sort after those that have them. When both sides
 * have parameters, each parameter set in a must have an equal set somewhere in b. The result is
 * zero when every set in a finds a match. Otherwise it is taken from the comparison with b's last
 * set.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.InsightsRequestAttributes
import java.util.Comparator

object InsightsRequestAttributesComparator : Comparator<InsightsRequestAttributes?> {
    override fun compare(a: InsightsRequestAttributes?, b: InsightsRequestAttributes?): Int {
        when {
            a != null && a.insightsRequestParameters.isNotEmpty() -> {
                when {
                    b != null && b.insightsRequestParameters.isNotEmpty() -> {
                        // Example: a=[p1], b=[p1,p2] gives 0 because p1 matches, even though b has
                        // an extra set.
                        for (aInsightsRequestParameters in a.insightsRequestParameters) {
                            // result of the last comparison, 0 once a matching parameter set is found
                            var presult = 0
                            for (bInsightsRequestParameters in b.insightsRequestParameters) {
                                presult = InsightsRequestParametersComparator.compare(aInsightsRequestParameters, bInsightsRequestParameters)
                                if (presult == 0) {
                                    break
                                }
                            }
                            if (presult != 0) {
                                // This nonzero value comes from comparing against b's last
                                // parameter set, since no set in b matched.
                                return presult
                            }
                        }
                    }
                    else -> {
                        // a has parameters and b does not, so a sorts first.
                        return -1
                    }
                }
            }
            b != null && b.insightsRequestParameters.isNotEmpty() -> {
                // Only b has parameters, so b sorts first.
                return 1
            }
            else -> {
                // neither has parameters
                return 0
            }
        }
        // Also reached when both sides have parameters and every set in a found a match.
        return 0
    }
}
