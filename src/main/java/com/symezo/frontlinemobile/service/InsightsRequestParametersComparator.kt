/*
 * Orders insights request parameter sets for cache matching. Null sets sort after non-null ones. A
 * set limited to the user's organization sorts before one that is not. After that, sets are
 * compared by name, then start date, then end date, and finally by their states, sizes and
 * subjects lists. The lists are compared first by their lengths and then by their pooled contents,
 * sorted, so only the multiset of strings matters and not which list each string sits in. For
 * example, states [x] with sizes [y] equals states [y] with sizes [x], since both pool to [x, y].
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.InsightsRequestParameters
import java.util.ArrayList
import java.util.Comparator
import kotlin.math.sign

object InsightsRequestParametersComparator : Comparator<InsightsRequestParameters?> {
    override fun compare(a: InsightsRequestParameters?, b: InsightsRequestParameters?): Int {
        when {
            // Two nulls give 0, a null a gives 1 and a null b gives -1.
            a == null || b == null -> {
                return when {
                    a == null ->
                        if (b == null) 0 else 1
                    else ->
                        -1
                }
            }
            else -> {
                when {
                    // A set with useMyOrganizationOnly true sorts before one with it false.
                    a.useMyOrganizationOnly && !b.useMyOrganizationOnly -> return -1
                    !a.useMyOrganizationOnly && b.useMyOrganizationOnly -> return 1
                }
                // The stages run in order, and each returns as soon as it finds a difference.
                for (stage in 0..3) {
                    when (stage) {
                        0 -> {
                            val result = a.name.compareTo(b.name)
                            if (result != 0)
                                return result
                        }
                        1 -> {
                            val result = a.startDate.compareTo(b.startDate)
                            if (result != 0)
                                return result
                        }
                        2 -> {
                            val result = a.endDate.compareTo(b.endDate)
                            if (result != 0)
                                return result
                        }
                        3 -> {
                            // The difference of the sizes is reduced to its sign, so the result is
                            // -1, 0 or 1.
                            val result1 = (a.states.size - b.states.size).sign
                            if (result1 != 0)
                                return result1
                            val result2 = (a.sizes.size - b.sizes.size).sign
                            if (result2 != 0)
                                return result2
                            val result3 = (a.subjects.size - b.subjects.size).sign
                            if (result3 != 0)
                                return result3
                            // The three lists are pooled per side so their contents can be
                            // compared as one list.
                            val aList: MutableList<String> = ArrayList<String>()
                            val bList: MutableList<String> = ArrayList<String>()

                            aList.addAll(a.states)
                            aList.addAll(a.sizes)
                            aList.addAll(a.subjects)

                            bList.addAll(b.states)
                            bList.addAll(b.sizes)
                            bList.addAll(b.subjects)

                            // Sorting makes the order in which strings were added irrelevant.
                            aList.sort()
                            bList.sort()
                            var fresult = 0
                             // All three lengths already match here, so bList is as long as aList
                             // and bList[rindex] stays in range.
                             for ((rindex, rstr) in aList.withIndex()) {
                                fresult = rstr.compareTo(bList[rindex])
                                if (fresult != 0)
                                    break
                            }
                            // When the pooled lists are equal element by element, this returns 0.
                            return fresult
                        }
                    }
                }
            }
        }
        // Never reached at runtime, because stage 3 always returns.
        return 0
    }
}
