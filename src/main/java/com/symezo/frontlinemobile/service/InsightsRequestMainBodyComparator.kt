/*
 * Orders insights request bodies by data type first and then by their attributes. Null bodies sort
 * after non-null ones.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.InsightsRequestMainBody
import java.util.Comparator

object InsightsRequestMainBodyComparator : Comparator<InsightsRequestMainBody?> {
    override fun compare(a: InsightsRequestMainBody?, b: InsightsRequestMainBody?): Int {
        if (a == null){
            // Two nulls are equal, and a lone null sorts last.
            return if (b == null) 0 else 1
        }
        if (b == null){
            return -1
        }
        var result = a.data.type.compareTo(b.data.type)
        if (result != 0)
            return result
        // The type is equal here, so the attributes decide the order.
        result = InsightsRequestAttributesComparator.compare(a.data.attributes, b.data.attributes)
        return result
    }
}
