package com.symezo.frontlinemobile.service.API

import com.symezo.frontlinemobile.feature.jobulator.model.DeviceResponse
import com.symezo.frontlinemobile.feature.jobulator.model.RegisterForDeviceRequestBody
import com.symezo.frontlinemobile.feature.jobulator.model.ResetNotificationRequest
import com.symezo.frontlinemobile.feature.jobulator.model.ResetNotificationResponse
import com.symezo.frontlinemobile.feature.jobulator.model.UnregisterDeviceRequestBody
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Registration of this installation for push notifications.
 *
 * Paths:
 * - POST /api/device/register            body RegisterForDeviceRequestBody -> DeviceResponse
 * - POST /api/device/unregister          body UnregisterDeviceRequestBody  -> empty
 * - POST /api/device/resetNotification   body ResetNotificationRequest     -> ResetNotificationResponse
 */
interface DeviceAPI {
    @POST("/api/device/register")
    fun registerForPushNotifications(
        @Header("authorization") authHeader: String,
        @Body body: RegisterForDeviceRequestBody
    ): Single<DeviceResponse>

    @POST("/api/device/unregister")
    fun unregisterForNotification(
        @Header("authorization") authHeader: String,
        @Body body: UnregisterDeviceRequestBody
    ): Completable

    @POST("/api/device/resetNotification")
    fun resetNotification(
        @Header("authorization") authHeader: String,
        @Body body: ResetNotificationRequest
    ): Single<ResetNotificationResponse>
}
