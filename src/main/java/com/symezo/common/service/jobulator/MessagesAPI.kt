package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.ConfirmNotificationRequest
import com.symezo.common.model.jobulator.GetMessagesRequest
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.y_2

interface MessagesAPI {
    /**
     * Unlike every other call in these interfaces, this one returns y_2 rather than Any.
     */
    @POST("Jobulator/messages/GetAllJobulatorMessages")
    suspend fun getAllJobulatorMessages(@Body request: GetMessagesRequest?): y_2

    @POST("Jobulator/messages/ConfirmNotification")
    suspend fun confirmNotification(@Body dto: ConfirmNotificationRequest?): Any
}
