/*
 * Sets the pattern of the shared date adapter to year-month-day, with no time part.
 */
package com.symezo.frontlinemobile.service.adapter

import com.symezo.common.service.adapter.AbstractDateTypeAdapter

internal class DateWithoutTimeTypeAdapter : AbstractDateTypeAdapter() {
    override val pattern: String
        get() = "yyyy-MM-dd"
}
