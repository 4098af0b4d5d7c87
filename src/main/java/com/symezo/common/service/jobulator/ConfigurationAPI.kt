package com.symezo.common.service.jobulator

import ed.f

/**
 * The only call here takes no request, and its result is untyped.
 */
interface ConfigurationAPI {
    @f("Configuration")
    suspend fun getConfiguration(): Any
}
