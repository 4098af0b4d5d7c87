/*
 * Exposes suspend calls for activation codes and device information. Each call returns a single
 * field of the response from a Retrofit-generated AuthenticationAPI.
 */
package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.ActivationCodeValidityRequest
import com.symezo.common.model.jobulator.DeviceInformationRequest
import com.symezo.common.model.jobulator.RetrieveActivationCodeRequest
import com.symezo.common.service.APIFactory

/**
 * Created on first use from the shared Retrofit instance and then reused by every call.
 */
private val authenticationAPI: AuthenticationAPI by lazy {
    APIFactory.create(AuthenticationAPI::class.java)
}

object AuthenticationService {

    suspend fun retrieveActivationCode(request: RetrieveActivationCodeRequest) =
            authenticationAPI.retrieveActivationCode(request).activationCode

    suspend fun isActivationCodeValid(request: ActivationCodeValidityRequest) =
            authenticationAPI.isActivationCodeValid(request).isValid

    suspend fun updateDeviceInformation(request: DeviceInformationRequest) =
            authenticationAPI.updateDeviceInformation(request).message

}
