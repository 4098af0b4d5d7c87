/*
 * Lazily builds one JobAPI client through APIFactory the first time JobService uses it.
 */
@file:JvmName("JobsServiceKt")

package com.symezo.common.service.jobulator

import com.symezo.common.service.APIFactory

internal val jobAPI: JobAPI by lazy {
    APIFactory.create(JobAPI::class.java)
}
