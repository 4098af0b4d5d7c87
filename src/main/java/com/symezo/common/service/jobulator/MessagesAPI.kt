package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.ConfirmNotificationRequest
import com.symezo.common.model.jobulator.GetMessagesRequest
import ed.a_2
import ed.o_2
import okhttp3.y_2

interface MessagesAPI {
    /**
     * Unlike every other call in these interfaces, this one returns y_2 rather than Any.
     */
    @o_2("Jobulator/messages/GetAllJobulatorMessages")
    suspend fun getAllJobulatorMessages(@a_2 request: GetMessagesRequest?): y_2

    @o_2("Jobulator/messages/ConfirmNotification")
    suspend fun confirmNotification(@a_2 dto: ConfirmNotificationRequest?): Any
}
