package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.Configuration
import retrofit2.http.GET

/**
 * The only call here takes no request; Gson reads its result as a [Configuration].
 */
interface ConfigurationAPI {
    @GET("Configuration")
    suspend fun getConfiguration(): Configuration
}
