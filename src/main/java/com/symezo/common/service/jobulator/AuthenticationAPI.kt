package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.ActivationCodeRequest
import com.symezo.common.model.jobulator.ActivationCodeRetrieveRequest
import com.symezo.common.model.jobulator.DeviceInformation
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every call takes a nullable request and returns Any, so callers must cast the result themselves.
 */
interface AuthenticationAPI {
    @POST("Jobulator/authentication/RetrieveActivationCode")
    suspend fun retrieveActivationCode(@Body request: ActivationCodeRetrieveRequest?): Any

    @POST("Jobulator/authentication/IsActivationCodeValid")
    suspend fun isActivationCodeValid(@Body request: ActivationCodeRequest?): Any

    @POST("Jobulator/authentication/UpdateDeviceInformation")
    suspend fun updateDeviceInformation(@Body request: DeviceInformation?): Any
}
