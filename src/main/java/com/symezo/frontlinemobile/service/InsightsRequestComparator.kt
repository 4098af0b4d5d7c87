/*
 * Gives insights request bodies an order for sorting or comparison. Bodies compare by data type,
 * and equal types fall back to InsightsRequestAttributesComparator.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.InsightsRequestMainBody

internal object InsightsRequestComparator : Comparator<InsightsRequestMainBody?>
{
    // null bodies sort last; otherwise by type, then by attributes
    override fun compare(a: InsightsRequestMainBody?, b: InsightsRequestMainBody?): Int
    {
        val value: Int
        if (a == null)
        {
            // Two nulls compare equal, and a null first argument against a non-null one gives 1.
            value = if (b != null) 1 else 0
        }
        else if (b == null)
        {
            value = -1
        }
        else
        {
            val typeOrder = a.data.type.compareTo(b.data.type)
            value = if (typeOrder != 0) typeOrder else InsightsRequestAttributesComparator.compare(a.data.attributes, b.data.attributes)
        }

        return value
    }
}
