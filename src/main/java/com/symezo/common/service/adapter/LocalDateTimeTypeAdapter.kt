package com.symezo.common.service.adapter

/**
 * Gson adapter for [LocalDateTime], yyyy-MM-dd'T'HH:mm:ss
 */
internal class LocalDateTimeTypeAdapter : AbstractLocalDateTimeTypeAdapter() {
    /**
     * No offset is read or written, e.g. 2020-03-01T14:05:00.
     */
    override val pattern = "yyyy-MM-dd'T'HH:mm:ss"
}
