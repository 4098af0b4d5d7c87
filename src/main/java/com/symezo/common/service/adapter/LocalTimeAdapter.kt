package com.symezo.common.service.adapter

/**
 * Gson adapter for [LocalTime], hh:mm a
 */
internal class LocalTimeAdapter : AbstractLocalTimeAdapter() {
    /**
     * 12-hour clock with an AM/PM marker, e.g. 02:05 PM.
     */
    override val pattern = "hh:mm a"
}
