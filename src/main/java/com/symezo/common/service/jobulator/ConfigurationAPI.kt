package com.symezo.common.service.jobulator

import retrofit2.http.GET

/**
 * The only call here takes no request, and its result is untyped.
 */
interface ConfigurationAPI {
    @GET("Configuration")
    suspend fun getConfiguration(): Any
}
