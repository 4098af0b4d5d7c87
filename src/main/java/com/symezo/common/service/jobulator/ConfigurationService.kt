/*
 * Fetches the configuration through a lazily created Retrofit ConfigurationAPI and returns the
 * response unchanged.
 */
package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.Configuration
import com.symezo.common.service.APIFactory

private val configurationAPI: ConfigurationAPI by lazy {
    APIFactory.create(ConfigurationAPI::class.java)
}

object ConfigurationService {

    suspend fun getConfiguration(): Configuration =
            configurationAPI.getConfiguration()

}
