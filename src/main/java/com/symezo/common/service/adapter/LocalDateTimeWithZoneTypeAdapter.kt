package com.symezo.common.service.adapter

/**
 * Gson adapter for [java.util.Date], YYYY-MM-dd'T'HH:mm:ssZ
 */
internal class LocalDateTimeWithZoneTypeAdapter : AbstractDateTypeAdapter() {
    /**
     * A single Z writes the offset without a colon, e.g. +0200.
     */
    override val pattern = "YYYY-MM-dd'T'HH:mm:ssZ"
}
