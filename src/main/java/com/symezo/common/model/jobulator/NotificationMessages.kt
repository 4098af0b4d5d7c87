/*
 * Carries one notification with its type, text, posting time, and nested notification and job
 * details.
 */
package com.symezo.common.model.jobulator

import com.symezo.common.service.adapter.LocalDateTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter
import org.joda.time.LocalDateTime

/**
 * Gson reads and writes datePosted only through LocalDateTimeTypeAdapter.
 */
data class NotificationMessages(

        var type: String,

        @JsonAdapter(LocalDateTimeTypeAdapter::class)
        var datePosted: LocalDateTime,

        var text: String,

        var notifInfo: NotificationInformation,

        var jobInfo: NotificationJobInformation


) {
}
