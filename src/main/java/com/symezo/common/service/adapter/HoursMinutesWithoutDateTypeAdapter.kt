package com.symezo.common.service.adapter

/**
 * Gson adapter for [LocalTime], HH:mm
 */
internal class HoursMinutesWithoutDateTypeAdapter : AbstractLocalTimeAdapter() {
    /**
     * 24-hour clock with minutes only, e.g. 14:05. Seconds are dropped.
     */
    override val pattern: String
        get() = "HH:mm"
}
