/*
 * Declares the Retrofit endpoints for activation codes and device information: fetching a code,
 * checking whether a code is valid, and updating the device's details. Each is an HTTP POST under
 * Jobulator/authentication. As suspend functions they must be called from a coroutine, and a
 * non-2xx reply is thrown as an HttpException instead of being returned.
 */
package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.ActivationCode
import com.symezo.common.model.jobulator.ActivationCodeValidityRequest
import com.symezo.common.model.jobulator.DeviceInformationRequest
import com.symezo.common.model.jobulator.IsActivationCodeValidResponse
import com.symezo.common.model.jobulator.RetrieveActivationCodeRequest
import com.symezo.common.model.jobulator.UpdateDeviceInformationResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every call takes a nullable request and returns the response model, which Gson reads from the body.
 */
interface AuthenticationAPI {
    /**
     * The relative path has no leading slash, so Retrofit resolves it against the base URL's path
     * instead of the host root; the same holds for the other two calls.
     */
    @POST("Jobulator/authentication/RetrieveActivationCode")
    suspend fun retrieveActivationCode(@Body request: RetrieveActivationCodeRequest?): ActivationCode

    @POST("Jobulator/authentication/IsActivationCodeValid")
    suspend fun isActivationCodeValid(@Body request: ActivationCodeValidityRequest?): IsActivationCodeValidResponse

    @POST("Jobulator/authentication/UpdateDeviceInformation")
    suspend fun updateDeviceInformation(@Body request: DeviceInformationRequest?): UpdateDeviceInformationResponse
}
