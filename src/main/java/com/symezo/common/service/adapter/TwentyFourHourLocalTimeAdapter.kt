package com.symezo.common.service.adapter

/**
 * Gson adapter for [LocalTime], HH:mm
 */
internal class TwentyFourHourLocalTimeAdapter : AbstractLocalTimeAdapter() {
    /**
     * 24-hour clock, e.g. 14:05, the same text as JobStartEndTimeAdapter.
     */
    override val pattern = "HH:mm"
}
