package com.symezo.common.service.adapter

/**
 * Gson adapter for [java.util.Date], yyyy-MM-dd'T'HH:mm:ss
 */
internal class DateWithTimeTypeAdapter : AbstractDateTypeAdapter() {
    /**
     * Local fields with no offset, e.g. 2020-03-01T14:05:00.
     */
    override val pattern: String
        get() = "yyyy-MM-dd'T'HH:mm:ss"
}
