package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.ActivationCodeRequest
import com.symezo.common.model.jobulator.ActivationCodeRetrieveRequest
import com.symezo.common.model.jobulator.DeviceInformation
import ed.a_2
import ed.o_2

/**
 * Every call takes a nullable request and returns Any, so callers must cast the result themselves.
 */
interface AuthenticationAPI {
    @o_2("Jobulator/authentication/RetrieveActivationCode")
    suspend fun retrieveActivationCode(@a_2 request: ActivationCodeRetrieveRequest?): Any

    @o_2("Jobulator/authentication/IsActivationCodeValid")
    suspend fun isActivationCodeValid(@a_2 request: ActivationCodeRequest?): Any

    @o_2("Jobulator/authentication/UpdateDeviceInformation")
    suspend fun updateDeviceInformation(@a_2 request: DeviceInformation?): Any
}
