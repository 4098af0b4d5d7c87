package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.ConfirmNotificationRequest
import com.symezo.common.model.jobulator.ConfirmNotificationResponse
import com.symezo.common.model.jobulator.GetMessagesRequest
import java.io.IOException

object MessagesService {

    /**
     * To get all jobulator notification messages as a string by a call to the cloud API service [messagesAPI],
     * passing a [request]. Returns an empty string when the call or reading the body fails with an I/O error.
     *
     * Note API call is a suspending function and thus can be call from within another suspending function or coroutine.
     */
    suspend fun getAllJobulatorMessages(request: GetMessagesRequest) = try {
        // The whole body is read into memory as one string.
        messagesAPI.getAllJobulatorMessages(request).string()
    } catch (e: IOException) {
        // Null falls through to the empty string below; exceptions other than IOException still
        // reach the caller.
        null
    } ?: ""

    /**
     * To confirm notifications by a call to the cloud API service [messagesAPI], passing a [request],
     * and getting a confirm message response.
     *
     * Note API call is a suspending function and thus can be call from within another suspending function or coroutine.
     */
    suspend fun confirmNotification(request: ConfirmNotificationRequest): ConfirmNotificationResponse =
        messagesAPI.confirmNotification(request)
}
