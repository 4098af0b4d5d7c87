package com.symezo.common.service.adapter

/**
 * Gson adapter for [DateTime], YYYY-MM-dd'T'HH:mm:ssZZ
 */
internal class JobDateTimeWithZoneAdapter : AbstractDateTimeTypeAdapter() {
    /**
     * ZZ writes the offset with a colon, e.g. +02:00.
     */
    override val pattern = "YYYY-MM-dd'T'HH:mm:ssZZ"
}
