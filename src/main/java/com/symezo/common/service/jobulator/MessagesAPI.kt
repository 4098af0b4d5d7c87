package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.ConfirmNotificationRequest
import com.symezo.common.model.jobulator.ConfirmNotificationResponse
import com.symezo.common.model.jobulator.GetMessagesRequest
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.ResponseBody

interface MessagesAPI {
    /**
     * Unlike every other call in these interfaces, this one returns the raw ResponseBody rather
     * than a response model.
     */
    @POST("Jobulator/messages/GetAllJobulatorMessages")
    suspend fun getAllJobulatorMessages(@Body request: GetMessagesRequest?): ResponseBody

    @POST("Jobulator/messages/ConfirmNotification")
    suspend fun confirmNotification(@Body dto: ConfirmNotificationRequest?): ConfirmNotificationResponse
}
