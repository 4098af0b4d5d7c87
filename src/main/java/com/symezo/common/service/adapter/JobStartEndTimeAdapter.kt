package com.symezo.common.service.adapter

/**
 * Gson adapter for [LocalTime], HH:mm
 */
internal class JobStartEndTimeAdapter : AbstractLocalTimeAdapter() {
    /**
     * 24-hour clock without seconds, e.g. 09:30.
     */
    override val pattern = "HH:mm"
}
